/*
 * Shows a live match dashboard backed by Firestore: a remotely set welcome card, the single
 * ongoing match with score controls, a points table of team standings, and lists of upcoming and
 * completed matches. Startup runs in a fixed chain: onCreate fetches Remote Config, checkForUpdate
 * compares the required version, and only then does launchApp attach the snapshot listeners and
 * adapters. The ongoing-match listener keeps ongoingMatch current, and the score buttons, the
 * start button on upcoming rows and endGame all read that field. Ending a match records its
 * result, moves it to the completed list, and for non-knockout matches adds the score to both
 * teams' rows in the points table.
 */
package com.fendaria;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.fendaria.models.Match;
import com.fendaria.models.PointsTableItem;
import com.fendaria.viewholders.CompletedMatchViewHolder;
import com.fendaria.viewholders.PointsTableViewHolder;
import com.fendaria.viewholders.UpcomingMatchViewHolder;

public class MainActivity extends BaseActivity {

    /**
     * Log tag shared by every warning this activity writes.
     */
    public static String TAG = "base_activity";

    @BindView(R.id.toolbar)
    MaterialToolbar toolbar;

    // Points Table
    @BindView(R.id.rvPointsTable)
    RecyclerView rvPointsTable;

    /*
    * Current ONGOING MATCH
    * */
    // ongoing-match-card
    @BindView(R.id.tvMatchTitle)
    TextView tvMatchTitle;
    @BindView(R.id.tvTeam1)
    TextView tvTeam1;
    @BindView(R.id.tvTeam1Points)
    TextView tvTeam1Points;
    @BindView(R.id.btnTeam1Minus)
    MaterialButton btnTeam1Minus;
    @BindView(R.id.btnTeam1Plus)
    MaterialButton btnTeam1Plus;
    @BindView(R.id.tvTeam2)
    TextView tvTeam2;
    @BindView(R.id.tvTeam2Points)
    TextView tvTeam2Points;
    @BindView(R.id.btnTeam2Minus)
    MaterialButton btnTeam2Minus;
    @BindView(R.id.btnTeam2Plus)
    MaterialButton btnTeam2Plus;
    @BindView(R.id.tvOngoingNotes)
    TextView tvOngoingNotes;
    /**
     * The two score-edit rows and btnEndGame below stay as the layout sets them unless launchApp
     * finds isAdmin true and makes them visible.
     */
    @BindView(R.id.llPEdit1)
    LinearLayout llPEdit1;
    @BindView(R.id.llPEdit2)
    LinearLayout llPEdit2;
    @BindView(R.id.btnEndGame)
    MaterialButton btnEndGame;
    /**
     * Exactly one of this card and cardOngoingMatchesEmpty is made visible by parseOngoingMatch,
     * depending on whether an ongoing match exists.
     */
    @BindView(R.id.cardOngoingMatches)
    MaterialCardView cardOngoingMatches;

    // ongoing-empty-match-card
    @BindView(R.id.cardOngoingMatchesEmpty)
    MaterialCardView cardOngoingMatchesEmpty;

    // Recycler Views
    @BindView(R.id.rvUpcomingMatches)
    RecyclerView rvUpcomingMatches; // upcoming
    @BindView(R.id.rvCompletedMatches)
    RecyclerView rvCompletedMatches; // completed

    /**
     * Hidden by the welcome listener whenever the welcome document is missing or its message is
     * empty.
     */
    @BindView(R.id.cardWelcome)
    MaterialCardView cardWelcome;
    @BindView(R.id.tvWelcomeMessage)
    TextView tvWelcomeMessage;
    @BindView(R.id.btnWelcomeAction)
    MaterialButton btnWelcomeAction;

    // Adapters
    private FirestoreRecyclerAdapter<PointsTableItem, PointsTableViewHolder> pointsTableAdapter;
    /**
     * All three adapters stay null until launchApp runs, which happens only after the asynchronous
     * config fetch, so onStart and onStop must check for null before touching them.
     */
    private FirestoreRecyclerAdapter<Match, UpcomingMatchViewHolder> upcomingAdapter;
    private FirestoreRecyclerAdapter<Match, CompletedMatchViewHolder> completedAdapter;

    /**
     * Latest ongoing match from the live query, or null when there is none. The score buttons, the
     * start button on upcoming rows and endGame all act on this value.
     */
    private Match ongoingMatch;
    /**
     * Both registrations are created once in launchApp and removed in onDestroy. Unlike the
     * adapters, they are not paused in onStop.
     */
    private ListenerRegistration welcomeListener;
    private ListenerRegistration ongoingListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run after setContentView so that the @BindView fields find their
        // views, and the toolbar can only be set once it is bound.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        // The dialog stays up until the config fetch completes, whether it succeeds or fails.
        progressDialog.show();

        // A minimum fetch interval of 3600 seconds means a fetch within an hour of the last
        // successful one reuses the cached values instead of contacting the server.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();
        remoteConfig.setConfigSettingsAsync(configSettings);

        remoteConfig.fetchAndActivate()
                .addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        progressDialog.dismiss();
                        // A failed fetch still continues when the "initiated" flag reads true from
                        // previously activated values. Otherwise there is no usable config, so the
                        // activity closes after the toast.
                        if (task.isSuccessful() || remoteConfig.getBoolean("initiated")) {
                            checkForUpdate();
                        } else {
                            Toast.makeText(getApplicationContext(), "Fetch failed", Toast.LENGTH_LONG).show();
                            finish();
                        }
                    }
                });
    }

    @Override
    protected void onStart() {
        // On the first start the adapters are still null and launchApp starts them itself. On
        // later starts this resumes the queries that onStop paused.
        super.onStart();
        // Adapters
        if (pointsTableAdapter != null) {
            pointsTableAdapter.startListening();
        }
        if (upcomingAdapter != null) {
            upcomingAdapter.startListening();
        }
        if (completedAdapter != null) {
            completedAdapter.startListening();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Adapters
        if (pointsTableAdapter != null) {
            pointsTableAdapter.stopListening();
        }
        // stopListening empties an adapter without telling its RecyclerView, whose old rows would
        // clash with the inserts that come after onStart. The points table rebinds on data change.
        if (upcomingAdapter != null) {
            upcomingAdapter.stopListening();
            upcomingAdapter.notifyDataSetChanged();
        }
        if (completedAdapter != null) {
            completedAdapter.stopListening();
            completedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the registrations stops Firestore from calling back into views that belong to a
        // destroyed activity.
        super.onDestroy();
        // The snapshot listeners live from launchApp until the screen is gone.
        if (welcomeListener != null) {
            welcomeListener.remove();
        }
        if (ongoingListener != null) {
            ongoingListener.remove();
        }
    }

    private void checkForUpdate() {
        // The app's own version is fixed at 13 here. A remote minimum_app_version of 14 or higher
        // blocks the app. For example, a remote value of 14 shows the dialog, while 13 or lower
        // goes straight to launchApp.
        long appVersion = 13;
        long minimumVersion = remoteConfig.getLong("minimum_app_version");
        if (minimumVersion > appVersion) {
            // Force update app
            new MaterialAlertDialogBuilder(context)
                    .setMessage("Update your app to new version")
                    .setPositiveButton("Update Now", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(remoteConfig.getString("update_url")));
                            startActivity(intent);
                            finish();
                        }
                    })
                    .setNegativeButton("Later", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    })
                    .show();
        } else {
            launchApp();
        }
    }

    private void launchApp() {

        // Runs on every change to the welcome document, so editing it remotely shows, updates or
        // hides the card while the screen is open.
        welcomeListener = db.collection("app-data").document("welcome-notes").addSnapshotListener(new EventListener<DocumentSnapshot>() {
            @Override
            public void onEvent(@Nullable final DocumentSnapshot doc, @Nullable FirebaseFirestoreException e) {
                if (e != null) {
                    Log.w(TAG, "Welcome messagelistener failed.", e);
                    return;
                }
                // The card appears only when the document exists and has a non-empty message. The
                // action button also needs a non-empty actionurl, and its label comes from
                // actiontext.
                if (doc.exists() && doc.contains("message") && !doc.getString("message").isEmpty()) {
                    cardWelcome.setVisibility(View.VISIBLE);
                    tvWelcomeMessage.setText(doc.getString("message"));
                    if (doc.contains("actionurl") && !doc.getString("actionurl").isEmpty()) {
                        btnWelcomeAction.setVisibility(View.VISIBLE);
                        btnWelcomeAction.setText(doc.getString("actiontext"));
                        // A new click listener is set on each snapshot, and its final doc
                        // reference means the button always opens the URL from the latest
                        // delivered snapshot.
                        btnWelcomeAction.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(doc.getString("actionurl")));
                                startActivity(intent);
                            }
                        });
                    } else {
                        btnWelcomeAction.setVisibility(View.GONE);
                    }
                } else {
                    cardWelcome.setVisibility(View.GONE);
                }
            }
        });

        // Listener for ongoing match
        ongoingListener = db.collection("matches")
                .whereEqualTo("status", "ongoing")
                .orderBy("timestamp")
                .limit(1)
                .addSnapshotListener(new EventListener<QuerySnapshot>() {
                    @Override
                    public void onEvent(@Nullable QuerySnapshot value, @Nullable FirebaseFirestoreException e) {
                        if (e != null) {
                            Log.w(TAG, "Ongoing match listener failed.", e);
                            return;
                        }
                        // The field is reset first, so an empty result (no ongoing match) leaves
                        // it null and parseOngoingMatch switches to the empty card. With limit(1)
                        // the loop runs at most once.
                        ongoingMatch = null;
                        for (QueryDocumentSnapshot document : value) {
                            if (document.exists()) {
                                ongoingMatch = document.toObject(Match.class);
                            }
                        }
                        parseOngoingMatch(ongoingMatch);
                    }
                });

        // Set points table adapter and listener
        Query query = db.collection("points-table")
                .orderBy("points", Query.Direction.DESCENDING)
                .orderBy("runrate", Query.Direction.DESCENDING)
                .orderBy("title", Query.Direction.ASCENDING)
                .limit(50);
        FirestoreRecyclerOptions<PointsTableItem> options = new FirestoreRecyclerOptions.Builder<PointsTableItem>()
                .setQuery(query, PointsTableItem.class)
                .build();
        pointsTableAdapter = new FirestoreRecyclerAdapter<PointsTableItem, PointsTableViewHolder>(options) {
            @Override
            protected void onBindViewHolder(@NonNull PointsTableViewHolder holder, int position, @NonNull PointsTableItem model) {
                // The rank shown is the row position plus one, so the first row reads "1". This
                // relies on the query order and not on any stored rank.
                holder.tvSno.setText(position + 1 + "");
                holder.tvTeam.setText(model.getTitle());
                holder.tvPlayed.setText(model.getPlayed() + "");
                holder.tvWon.setText(model.getWon() + "");
                holder.tvLoss.setText(model.getLoss() + "");
                holder.tvPoints.setText(model.getPoints() + "");
                holder.tvPointsScored.setText(model.getPointsscored() + "");
                holder.tvPointsGiven.setText(model.getPointsgiven() + "");
                // The run rate is always shown with two decimals, so 1.2 becomes "1.20" and -0.5
                // becomes "-0.50".
                holder.tvRunrate.setText(String.format("%.2f", model.getRunrate()));
            }

            @Override
            public PointsTableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_points_table, parent, false);
                return new PointsTableViewHolder(view);
            }

            @Override
            public void onDataChanged() {
                super.onDataChanged();
                notifyDataSetChanged();
            }
        };
        rvPointsTable.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        rvPointsTable.setAdapter(pointsTableAdapter);
        pointsTableAdapter.startListening();

        // Set upcoming matches adapter and listener
        Query upcomingQuery = db.collection("matches")
                .whereEqualTo("status", "upcoming")
                .orderBy("timestamp")
                .limit(50);
        FirestoreRecyclerOptions<Match> upcomingOptions = new FirestoreRecyclerOptions.Builder<Match>()
                .setQuery(upcomingQuery, Match.class)
                .build();
        upcomingAdapter = new FirestoreRecyclerAdapter<Match, UpcomingMatchViewHolder>(upcomingOptions) {
            @Override
            protected void onBindViewHolder(@NonNull UpcomingMatchViewHolder holder, int position, @NonNull final Match match) {
                holder.tvMatchTitle.setText(match.getTitle());
                holder.tvTeam1.setText(match.getTeam1().getTitle());
                holder.tvTeam2.setText(match.getTeam2().getTitle());
                holder.tvTeam1Points.setText(match.getTeam1points() + " Points");
                holder.tvTeam2Points.setText(match.getTeam2points() + " Points");
                holder.tvNotes.setText(match.getUpcomingnotes());
                // The start button is wired and shown only for admins. Rows are recycled, and
                // nothing here hides the button for non-admins, so its hidden state comes from the
                // item layout.
                if (isAdmin) {
                    holder.btnStartGame.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // This uses the client's latest view of ongoingMatch to allow one
                            // ongoing match at a time. Setting status to "ongoing" moves the match
                            // out of this list and into the ongoing listener's result.
                            if (ongoingMatch != null) {
                                Toast.makeText(context, "Another match is already ongoing", Toast.LENGTH_SHORT).show();
                            } else {
                                db.collection("matches").document(match.getId()).update("status", "ongoing");
                            }
                        }
                    });
                    holder.btnStartGame.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public UpcomingMatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_upcoming_match, parent, false);
                return new UpcomingMatchViewHolder(view);
            }

            @Override
            public void onError(@NonNull FirebaseFirestoreException e) {
                super.onError(e);
                Log.w(TAG, "Upcoming matches listener.", e);
            }
        };
        rvUpcomingMatches.setAdapter(upcomingAdapter);
        upcomingAdapter.startListening();

        // Set completed matches adapter and listener
        Query completedQuery = db.collection("matches")
                .whereEqualTo("status", "completed")
                .orderBy("timestamp", Query.Direction.DESCENDING)
                .limit(50);
        FirestoreRecyclerOptions<Match> completedOptions = new FirestoreRecyclerOptions.Builder<Match>()
                .setQuery(completedQuery, Match.class)
                .build();
        completedAdapter = new FirestoreRecyclerAdapter<Match, CompletedMatchViewHolder>(completedOptions) {
            @Override
            protected void onBindViewHolder(@NonNull CompletedMatchViewHolder holder, int position, @NonNull final Match match) {
                holder.tvMatchTitle.setText(match.getTitle());
                holder.tvTeam1.setText(match.getTeam1().getTitle());
                holder.tvTeam2.setText(match.getTeam2().getTitle());
                holder.tvTeam1Points.setText(match.getTeam1points() + " Points");
                holder.tvTeam2Points.setText(match.getTeam2points() + " Points");
                holder.tvNotes.setText(match.getResult());
            }

            @Override
            public CompletedMatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_completed_match, parent, false);
                return new CompletedMatchViewHolder(view);
            }

            @Override
            public void onError(@NonNull FirebaseFirestoreException e) {
                super.onError(e);
                Log.w(TAG, "Completed matches listener.", e);
            }
        };
        rvCompletedMatches.setAdapter(completedAdapter);
        completedAdapter.startListening();

        // The admin controls for the ongoing card are shown once here, because isAdmin is read
        // only when launchApp runs.
        if (isAdmin) {
            llPEdit2.setVisibility(View.VISIBLE);
            llPEdit1.setVisibility(View.VISIBLE);
            btnEndGame.setVisibility(View.VISIBLE);
        }

    }

    private void parseOngoingMatch(Match match) {
        // A null match means no match has status "ongoing", so the placeholder card replaces the
        // match card.
        if (match == null) {
            cardOngoingMatches.setVisibility(View.GONE);
            cardOngoingMatchesEmpty.setVisibility(View.VISIBLE);
            return;
        }
        cardOngoingMatches.setVisibility(View.VISIBLE);
        cardOngoingMatchesEmpty.setVisibility(View.GONE);
        tvMatchTitle.setText(match.getTitle());
        // Team titles and scores are read straight from the Match object, which assumes both team
        // entries are present on any match marked ongoing.
        tvTeam1.setText(match.getTeam1().getTitle());
        tvTeam2.setText(match.getTeam2().getTitle());
        tvTeam1Points.setText(match.getTeam1points() + " Points");
        tvTeam2Points.setText(match.getTeam2points() + " Points");
        tvOngoingNotes.setText(match.getOngoingnotes());
    }

    @OnClick(R.id.btnTeam1Minus)
    void minusTeam1() {
        if (ongoingMatch != null) {
            // The store adds the change to its current value, so taps made before the listener
            // delivers the last write all count. The displayed score changes only after the
            // ongoing-match listener delivers the write.
            db.collection("matches").document(ongoingMatch.getId())
                    .update("team1points", FieldValue.increment(-1))
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            if (task.isSuccessful()) {
                                Toast.makeText(context, "1 point reduced to " + ongoingMatch.getTeam1().getTitle(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, "Failed to reduce 1 point to " + ongoingMatch.getTeam1().getTitle(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }

    @OnClick(R.id.btnTeam1Plus)
    void plusTeam1() {
        // Works like minusTeam1, adding 1 to team1points instead. The toast reads ongoingMatch
        // when the write completes, so it names the team of the match current at that moment.
        if (ongoingMatch != null) {
            db.collection("matches").document(ongoingMatch.getId())
                    .update("team1points", FieldValue.increment(1))
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            if (task.isSuccessful()) {
                                Toast.makeText(context, "1 point added to " + ongoingMatch.getTeam1().getTitle(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, "Failed to add 1 point to " + ongoingMatch.getTeam1().getTitle(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }

    @OnClick(R.id.btnTeam2Minus)
    void minusTeam2() {
        // Team 2 counterpart of minusTeam1: takes 1 from team2points through a server-side
        // increment.
        if (ongoingMatch != null) {
            db.collection("matches").document(ongoingMatch.getId())
                    .update("team2points", FieldValue.increment(-1))
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            if (task.isSuccessful()) {
                                Toast.makeText(context, "1 point reduced to " + ongoingMatch.getTeam2().getTitle(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, "Failed to reduce 1 point to " + ongoingMatch.getTeam2().getTitle(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }

    @OnClick(R.id.btnTeam2Plus)
    void plusTeam2() {
        // Team 2 counterpart of plusTeam1: adds 1 to team2points through a server-side increment.
        if (ongoingMatch != null) {
            db.collection("matches").document(ongoingMatch.getId())
                    .update("team2points", FieldValue.increment(1))
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            if (task.isSuccessful()) {
                                Toast.makeText(context, "1 point added to " + ongoingMatch.getTeam2().getTitle(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, "Failed to add 1 point to " + ongoingMatch.getTeam2().getTitle(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }

    @OnClick(R.id.btnEndGame)
    void endGameClicked() {
        // The confirmation guards an action that cannot be undone from this screen: endGame marks
        // the match completed and changes the standings.
        new MaterialAlertDialogBuilder(context)
                .setMessage("Are you sure to end this game?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        endGame();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .show();
    }

    void endGame() {
        if (ongoingMatch != null) {

            // Draws are refused, so every ended match has a winner. updatePointsTable can
            // therefore treat "not a win" as a loss.
            if (ongoingMatch.getTeam1points() == ongoingMatch.getTeam2points()) {
                Toast.makeText(context, "Can't end game when both teams are on equal points", Toast.LENGTH_SHORT).show();
                return;
            }

            // The values are copied out of ongoingMatch before any write. The writes trigger the
            // ongoing listener, which can replace or clear the field while these asynchronous
            // calls are still running.
            final String matchId = ongoingMatch.getId();
            // From team 1's side, its own score is "scored" and team 2's score is "given". Team
            // 2's update passes the same two values swapped.
            final Long team1pointsScored = Long.valueOf(ongoingMatch.getTeam1points());
            final Long team1pointsGiven = Long.valueOf(ongoingMatch.getTeam2points());
            String winnerTeam = ongoingMatch.getTeam2().getTitle();
            // The margin assumes team 2 won and is recomputed if team 1 is ahead. For example, at
            // 11 to 8, team 1 wins and the margin is 3, giving the result "<team1> won by 3
            // points".
            Integer winMargin = ongoingMatch.getTeam2points() - ongoingMatch.getTeam1points();

            if (ongoingMatch.getTeam1points() > ongoingMatch.getTeam2points()) {
                winnerTeam = ongoingMatch.getTeam1().getTitle();
                winMargin = ongoingMatch.getTeam1points() - ongoingMatch.getTeam2points();
            }

            // Update if it is a NOT knockout
            if (!ongoingMatch.isKnockout()) {
                // update in points table of team1
                updatePointsTable(ongoingMatch.getTeam1().getId(), team1pointsScored, team1pointsGiven);
                // update in points table of team2
                updatePointsTable(ongoingMatch.getTeam2().getId(), team1pointsGiven, team1pointsScored);
            }

            // The table updates above run as separate read-then-write calls that are not awaited.
            // The match is marked completed whether or not they succeed; a failed one shows its own
            // toast.
            db.collection("matches").document(matchId)
                    .update(
                            "result", winnerTeam + " won by " + winMargin + " points",
                            "status", "completed",
                            "timestamp", FieldValue.serverTimestamp()
                    ).addOnCompleteListener(
                    new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            if (task.isSuccessful()) {
                                Toast.makeText(context, "Match ended", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, "Match not ended", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
            );
        }
    }

    /**
     * The scores are added to the team's row by reading the row, then writing the new totals. If
     * the row does not exist, nothing is written. A failed read or write is shown to the admin.
     */
    private void updatePointsTable(String id, final Long pointsscored, final Long pointsgiven) {
        // A document with the team's id is looked up in points-table, so team ids in matches must
        // match the document ids there.
        db.collection("points-table").document(id)
                .get()
                .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                        if (task.isSuccessful()) {
                            DocumentSnapshot snap = task.getResult();
                            if (snap.exists()) {
                                // The new totals are this match's values added to the stored
                                // totals. For example, a stored 20 scored and 15 given, plus a 7
                                // to 0 win, gives 27 and 15.
                                Long latestScore = pointsscored + snap.getLong("pointsscored");
                                Long latestGiven = pointsgiven + snap.getLong("pointsgiven");
                                // A draw never gets here because endGame refuses it, so a false
                                // isWin always counts as a loss.
                                boolean isWin = pointsscored > pointsgiven;
                                // The run rate is rebuilt from the whole-season difference and not
                                // added to. In the example above, (27 - 15) * 0.10 = 1.2, and the
                                // 7 to 0 shutout then adds 1, giving 2.2.
                                Double runrate = (latestScore - latestGiven) * 0.10;
                                // Bonus or penalty for a shutout win of 7 or more points
                                if (pointsgiven <= 0 && pointsscored >= 7) {
                                    runrate += 1;
                                } else if (pointsscored <= 0 && pointsgiven >= 7) {
                                    runrate -= 1;
                                }
                                // Each win is worth 2 points and a loss adds nothing. Every
                                // counter is written as an absolute value computed from the
                                // snapshot just read, not as an increment.
                                db.collection("points-table").document(snap.getId())
                                        .update(
                                                "played", snap.getLong("played") + 1,
                                                "won", isWin ? snap.getLong("won") + 1 : snap.getLong("won"),
                                                "loss", !isWin ? snap.getLong("loss") + 1 : snap.getLong("loss"),
                                                "points", isWin ? snap.getLong("points") + 2 : snap.getLong("points"),
                                                "pointsscored", latestScore,
                                                "pointsgiven", latestGiven,
                                                "runrate", runrate
                                        ).addOnCompleteListener(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(@NonNull Task<Void> task) {
                                        // Only a failure is reported. A successful write is shown
                                        // through the points table's own live query.
                                        if (!task.isSuccessful()) {
                                            Toast.makeText(context, "Points table not updated for " + id, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                });
                            }
                        } else {
                            // A failed read skips the write entirely, so this team's row keeps its
                            // old totals even though the match itself is still marked completed.
                            Toast.makeText(context, "Points table not updated for " + id, Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }
}
