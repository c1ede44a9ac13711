/*
 * Holds the text views of one completed-match row in a RecyclerView. The constructor binds them
 * from the row view through ButterKnife.
 */
package com.fendaria.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fendaria.R;

public class CompletedMatchViewHolder extends RecyclerView.ViewHolder {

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

    public CompletedMatchViewHolder(View itemView) {
        super(itemView);
        // Runs after super(), so itemView is set. A row layout missing any bound id throws here.
        ButterKnife.bind(this,itemView);
    }
}
