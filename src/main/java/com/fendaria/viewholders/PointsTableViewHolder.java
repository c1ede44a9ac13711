/*
 * Holds the nine text views of one points-table row in a RecyclerView, from tvSno through
 * tvRunrate. The constructor binds them through ButterKnife from the row view, so a row layout
 * missing any of these ids fails as soon as the holder is created.
 */
package com.fendaria.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fendaria.R;

public class PointsTableViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tvSno)
    public TextView tvSno;

    @BindView(R.id.tvTeam)
    public TextView tvTeam;

    @BindView(R.id.tvPlayed)
    public TextView tvPlayed;

    @BindView(R.id.tvWon)
    public TextView tvWon;

    @BindView(R.id.tvLoss)
    public TextView tvLoss;

    @BindView(R.id.tvPoints)
    public TextView tvPoints;

    @BindView(R.id.tvPointsScored)
    public TextView tvPointsScored;

    @BindView(R.id.tvPointsGiven)
    public TextView tvPointsGiven;

    @BindView(R.id.tvRunrate)
    public TextView tvRunrate;


    public PointsTableViewHolder(View itemView) {
        super(itemView);
        // Binding needs itemView, so it comes after super().
        ButterKnife.bind(this,itemView);
    }
}
