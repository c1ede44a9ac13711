/*
 * Fills CompletedMatchViewHolder's six text fields by finding each id in the row view and checking
 * that it is a TextView, and clears them again in unbind(). One instance serves one holder, and
 * unbind() may run only once.
 */
package com.fendaria.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendaria.R;

public class CompletedMatchViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind() sets it to null to mark the binding as spent.
   */
  private CompletedMatchViewHolder target;

  public CompletedMatchViewHolder_ViewBinding(CompletedMatchViewHolder target, View source) {
    this.target = target;

    // Ids are looked up in this order. The first one that is missing or not a TextView throws
    // IllegalStateException, with the field's name in the message.
    target.tvMatchTitle = Utils.findRequiredViewAsType(source, R.id.tvMatchTitle, "field 'tvMatchTitle'", TextView.class);
    target.tvTeam1 = Utils.findRequiredViewAsType(source, R.id.tvTeam1, "field 'tvTeam1'", TextView.class);
    target.tvTeam2 = Utils.findRequiredViewAsType(source, R.id.tvTeam2, "field 'tvTeam2'", TextView.class);
    target.tvTeam1Points = Utils.findRequiredViewAsType(source, R.id.tvTeam1Points, "field 'tvTeam1Points'", TextView.class);
    target.tvTeam2Points = Utils.findRequiredViewAsType(source, R.id.tvTeam2Points, "field 'tvTeam2Points'", TextView.class);
    target.tvNotes = Utils.findRequiredViewAsType(source, R.id.tvNotes, "field 'tvNotes'", TextView.class);
  }

  @Override
  public void unbind() {
    CompletedMatchViewHolder target = this.target;
    // A second unbind() finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMatchTitle = null;
    target.tvTeam1 = null;
    target.tvTeam2 = null;
    target.tvTeam1Points = null;
    target.tvTeam2Points = null;
    target.tvNotes = null;
  }
}
