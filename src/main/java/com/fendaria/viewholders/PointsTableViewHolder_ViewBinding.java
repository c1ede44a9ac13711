/*
 * Binds and unbinds PointsTableViewHolder's nine TextView fields. The constructor looks up each id
 * in the row view in declaration order and throws IllegalStateException at the first id that is
 * missing or not a TextView. unbind() nulls all nine fields and marks this binder as spent.
 */
package com.fendaria.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendaria.R;

public class PointsTableViewHolder_ViewBinding implements Unbinder {
  /**
   * The only state this binder keeps. It becomes null once unbind() has run.
   */
  private PointsTableViewHolder target;

  public PointsTableViewHolder_ViewBinding(PointsTableViewHolder target, View source) {
    this.target = target;

    // Every field here is required. There is no optional lookup, so all nine ids must exist in
    // each row layout this holder is used with.
    target.tvSno = Utils.findRequiredViewAsType(source, R.id.tvSno, "field 'tvSno'", TextView.class);
    target.tvTeam = Utils.findRequiredViewAsType(source, R.id.tvTeam, "field 'tvTeam'", TextView.class);
    target.tvPlayed = Utils.findRequiredViewAsType(source, R.id.tvPlayed, "field 'tvPlayed'", TextView.class);
    target.tvWon = Utils.findRequiredViewAsType(source, R.id.tvWon, "field 'tvWon'", TextView.class);
    target.tvLoss = Utils.findRequiredViewAsType(source, R.id.tvLoss, "field 'tvLoss'", TextView.class);
    target.tvPoints = Utils.findRequiredViewAsType(source, R.id.tvPoints, "field 'tvPoints'", TextView.class);
    target.tvPointsScored = Utils.findRequiredViewAsType(source, R.id.tvPointsScored, "field 'tvPointsScored'", TextView.class);
    target.tvPointsGiven = Utils.findRequiredViewAsType(source, R.id.tvPointsGiven, "field 'tvPointsGiven'", TextView.class);
    target.tvRunrate = Utils.findRequiredViewAsType(source, R.id.tvRunrate, "field 'tvRunrate'", TextView.class);
  }

  @Override
  public void unbind() {
    PointsTableViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are touched, so any later unbind() call throws. After this, the
    // holder's fields read null.
    this.target = null;

    target.tvSno = null;
    target.tvTeam = null;
    target.tvPlayed = null;
    target.tvWon = null;
    target.tvLoss = null;
    target.tvPoints = null;
    target.tvPointsScored = null;
    target.tvPointsGiven = null;
    target.tvRunrate = null;
  }
}
