/*
 * Wires MainActivity's view fields to the views in its layout and attaches click handlers to the
 * four team score buttons and the end-game button, and unbind() undoes both. The constructor looks
 * up each required id in the source view and casts it to the field's type. For the five clickable
 * buttons it also keeps its own reference, so unbind() can later remove their listeners. One
 * binder binds one activity once, and a second unbind() throws.
 */
package com.fendaria;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind() sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private MainActivity target;

  /**
   * The view7f08005x fields hold the five buttons that get listeners as plain View, so unbind()
   * can detach the listeners after the activity's own button fields are nulled.
   */
  private View view7f080054;

  private View view7f080055;

  private View view7f080056;

  private View view7f080057;

  private View view7f080052;

  /**
   * Binds against the window's decor view, so every id is searched for in the whole window tree.
   * The activity's layout must already be in place, or the first lookup throws.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Plain fields are bound first, then the five clickable buttons. A missing id or a view of the
   * wrong type throws IllegalStateException, and any fields set before that point keep their
   * values.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable button. The button is found untyped, cast for the
    // field, then kept for removing its listener.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MaterialToolbar.class);
    target.cardWelcome = Utils.findRequiredViewAsType(source, R.id.cardWelcome, "field 'cardWelcome'", MaterialCardView.class);
    target.tvWelcomeMessage = Utils.findRequiredViewAsType(source, R.id.tvWelcomeMessage, "field 'tvWelcomeMessage'", TextView.class);
    target.btnWelcomeAction = Utils.findRequiredViewAsType(source, R.id.btnWelcomeAction, "field 'btnWelcomeAction'", MaterialButton.class);
    target.cardOngoingMatches = Utils.findRequiredViewAsType(source, R.id.cardOngoingMatches, "field 'cardOngoingMatches'", MaterialCardView.class);
    target.cardOngoingMatchesEmpty = Utils.findRequiredViewAsType(source, R.id.cardOngoingMatchesEmpty, "field 'cardOngoingMatchesEmpty'", MaterialCardView.class);
    target.tvMatchTitle = Utils.findRequiredViewAsType(source, R.id.tvMatchTitle, "field 'tvMatchTitle'", TextView.class);
    target.tvTeam1 = Utils.findRequiredViewAsType(source, R.id.tvTeam1, "field 'tvTeam1'", TextView.class);
    target.tvTeam2 = Utils.findRequiredViewAsType(source, R.id.tvTeam2, "field 'tvTeam2'", TextView.class);
    target.tvTeam1Points = Utils.findRequiredViewAsType(source, R.id.tvTeam1Points, "field 'tvTeam1Points'", TextView.class);
    target.tvTeam2Points = Utils.findRequiredViewAsType(source, R.id.tvTeam2Points, "field 'tvTeam2Points'", TextView.class);
    target.tvOngoingNotes = Utils.findRequiredViewAsType(source, R.id.tvOngoingNotes, "field 'tvOngoingNotes'", TextView.class);
    target.rvPointsTable = Utils.findRequiredViewAsType(source, R.id.rvPointsTable, "field 'rvPointsTable'", RecyclerView.class);
    target.rvUpcomingMatches = Utils.findRequiredViewAsType(source, R.id.rvUpcomingMatches, "field 'rvUpcomingMatches'", RecyclerView.class);
    target.rvCompletedMatches = Utils.findRequiredViewAsType(source, R.id.rvCompletedMatches, "field 'rvCompletedMatches'", RecyclerView.class);
    target.llPEdit1 = Utils.findRequiredViewAsType(source, R.id.llPEdit1, "field 'llPEdit1'", LinearLayout.class);
    target.llPEdit2 = Utils.findRequiredViewAsType(source, R.id.llPEdit2, "field 'llPEdit2'", LinearLayout.class);
    // The message names both the field and the handler method, so a failed lookup points at both
    // bindings that depend on this id.
    view = Utils.findRequiredView(source, R.id.btnTeam1Minus, "field 'btnTeam1Minus' and method 'minusTeam1'");
    target.btnTeam1Minus = Utils.castView(view, R.id.btnTeam1Minus, "field 'btnTeam1Minus'", MaterialButton.class);
    view7f080054 = view;
    // DebouncingOnClickListener routes the click to doClick and drops repeat taps that arrive too
    // close together, so fast double taps do not each reach minusTeam1().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.minusTeam1();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTeam1Plus, "field 'btnTeam1Plus' and method 'plusTeam1'");
    target.btnTeam1Plus = Utils.castView(view, R.id.btnTeam1Plus, "field 'btnTeam1Plus'", MaterialButton.class);
    view7f080055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.plusTeam1();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTeam2Minus, "field 'btnTeam2Minus' and method 'minusTeam2'");
    target.btnTeam2Minus = Utils.castView(view, R.id.btnTeam2Minus, "field 'btnTeam2Minus'", MaterialButton.class);
    view7f080056 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.minusTeam2();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTeam2Plus, "field 'btnTeam2Plus' and method 'plusTeam2'");
    target.btnTeam2Plus = Utils.castView(view, R.id.btnTeam2Plus, "field 'btnTeam2Plus'", MaterialButton.class);
    view7f080057 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.plusTeam2();
      }
    });
    // The end-game button follows the same three steps: find, cast into the field, keep the
    // reference, then attach a listener that calls endGameClicked().
    view = Utils.findRequiredView(source, R.id.btnEndGame, "field 'btnEndGame' and method 'endGameClicked'");
    target.btnEndGame = Utils.castView(view, R.id.btnEndGame, "field 'btnEndGame'", MaterialButton.class);
    view7f080052 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.endGameClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the method keep working on the activity after the binder's own field is
    // cleared, which marks the binder as spent.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the activity's references to its view tree. Any code touching these
    // fields after unbind() gets null.
    target.toolbar = null;
    target.cardWelcome = null;
    target.tvWelcomeMessage = null;
    target.btnWelcomeAction = null;
    target.cardOngoingMatches = null;
    target.cardOngoingMatchesEmpty = null;
    target.tvMatchTitle = null;
    target.tvTeam1 = null;
    target.tvTeam2 = null;
    target.tvTeam1Points = null;
    target.tvTeam2Points = null;
    target.tvOngoingNotes = null;
    target.rvPointsTable = null;
    target.rvUpcomingMatches = null;
    target.rvCompletedMatches = null;
    target.llPEdit1 = null;
    target.llPEdit2 = null;
    target.btnTeam1Minus = null;
    target.btnTeam1Plus = null;
    target.btnTeam2Minus = null;
    target.btnTeam2Plus = null;
    target.btnEndGame = null;

    // Listeners are removed through the kept references because the activity's button fields were
    // nulled just above. Each anonymous listener holds the activity, so detaching it breaks that
    // link from the views.
    view7f080054.setOnClickListener(null);
    view7f080054 = null;
    view7f080055.setOnClickListener(null);
    view7f080055 = null;
    view7f080056.setOnClickListener(null);
    view7f080056 = null;
    view7f080057.setOnClickListener(null);
    view7f080057 = null;
    view7f080052.setOnClickListener(null);
    view7f080052 = null;
  }
}
