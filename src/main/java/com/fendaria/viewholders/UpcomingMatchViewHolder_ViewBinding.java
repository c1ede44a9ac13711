/*
 * Fills UpcomingMatchViewHolder's six text views and its start-game button from the row view, then
 * nulls them in unbind(). Unlike the activity's binder it sets no click listeners, so unbind() has
 * nothing to detach.
 */
package com.fendaria.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.fendaria.R;

public class UpcomingMatchViewHolder_ViewBinding implements Unbinder {
  private UpcomingMatchViewHolder target;

  public UpcomingMatchViewHolder_ViewBinding(UpcomingMatchViewHolder target, View source) {
    this.target = target;

    // The six text lookups match the completed-match binder one for one, so both row layouts must
    // carry the same text ids.
    target.tvMatchTitle = Utils.findRequiredViewAsType(source, R.id.tvMatchTitle, "field 'tvMatchTitle'", TextView.class);
    target.tvTeam1 = Utils.findRequiredViewAsType(source, R.id.tvTeam1, "field 'tvTeam1'", TextView.class);
    target.tvTeam2 = Utils.findRequiredViewAsType(source, R.id.tvTeam2, "field 'tvTeam2'", TextView.class);
    target.tvTeam1Points = Utils.findRequiredViewAsType(source, R.id.tvTeam1Points, "field 'tvTeam1Points'", TextView.class);
    target.tvTeam2Points = Utils.findRequiredViewAsType(source, R.id.tvTeam2Points, "field 'tvTeam2Points'", TextView.class);
    target.tvNotes = Utils.findRequiredViewAsType(source, R.id.tvNotes, "field 'tvNotes'", TextView.class);
    // The view is checked against MaterialButton, so a plain Button under this id in the row
    // layout throws IllegalStateException here.
    target.btnStartGame = Utils.findRequiredViewAsType(source, R.id.btnStartGame, "field 'btnStartGame'", MaterialButton.class);
  }

  @Override
  public void unbind() {
    UpcomingMatchViewHolder target = this.target;
    // Guard against double unbinding. target is null only after a previous unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMatchTitle = null;
    target.tvTeam1 = null;
    target.tvTeam2 = null;
    target.tvTeam1Points = null;
    target.tvTeam2Points = null;
    target.tvNotes = null;
    target.btnStartGame = null;
  }
}
