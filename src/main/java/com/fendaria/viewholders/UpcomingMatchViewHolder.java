/*
 * Holds one upcoming-match row: the six text views also found in the completed-match holder, plus
 * a start-game button. All of them are bound from the row view by ButterKnife in the constructor.
 */
package com.fendaria.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.fendaria.R;

public class UpcomingMatchViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tvMatchTitle)
    public TextView tvMatchTitle;
    @BindView(R.id.tvTeam1)
    public TextView tvTeam1;
    @BindView(R.id.tvTeam2)
    public TextView tvTeam2;
    @BindView(R.id.tvTeam1Points)
    public TextView tvTeam1Points;
    @BindView(R.id.tvTeam2Points)
    public TextView tvTeam2Points;
    @BindView(R.id.tvNotes)
    public TextView tvNotes;
    /**
     * Public, with no listener set in this class. Any click handling has to be attached from
     * outside.
     */
    @BindView(R.id.btnStartGame)
    public MaterialButton btnStartGame;

    public UpcomingMatchViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
