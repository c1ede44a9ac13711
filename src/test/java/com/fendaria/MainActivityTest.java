/*
 * Drives MainActivity under Robolectric against the in-memory Firestore seeded from DATA and a
 * Remote Config template written to a temporary folder. Each test resets both singletons and
 * launches the screen as a plain user or an admin. It then changes documents through update and
 * runs the main looper so the screen's listeners react before asserting. Rows are read back as
 * text through Launcher.texts, and stored documents are checked after button and dialog clicks to
 * confirm what the screen wrote.
 */
package com.fendaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.fendaria.models.PointsTableItem;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * initiated=true is what later lets a launch open after a failed fetch. A minimum_app_version
     * of 13 shows no update dialog, as the first test checks.
     */
    private static final String TEMPLATE = "initiated=true\nminimum_app_version=13\nupdate_url=https://example.com/update";
    /**
     * Used by every match except m3, so in those rows Eagles is always team1 and Falcons team2.
     */
    private static final String TEAMS = "'team1': {'id': 't3', 'title': 'Eagles'}, 'team2': {'id': 't4', 'title': 'Falcons'}, ";
    // Owls and Hawks tie on points and runrate; their ids and titles sort the other way round.
    private static final String DATA = "{'app-data': {'welcome-notes': {'message': 'Hello', 'actiontext': 'Rules', 'actionurl': 'https://example.com/rules'}},"
            + "'points-table': {"
            + "'t1': {'title': 'Owls', 'played': 1, 'won': 0, 'loss': 1, 'points': 0, 'pointsscored': 12, 'pointsgiven': 23, 'runrate': -0.3},"
            + "'t2': {'title': 'Hawks', 'played': 1, 'won': 0, 'loss': 1, 'points': 0, 'pointsscored': 18, 'pointsgiven': 21, 'runrate': -0.3},"
            + "'t3': {'title': 'Eagles', 'played': 1, 'won': 1, 'loss': 0, 'points': 2, 'pointsscored': 21, 'pointsgiven': 18, 'runrate': 0.5},"
            + "'t4': {'title': 'Falcons', 'played': 1, 'won': 1, 'loss': 0, 'points': 2, 'pointsscored': 23, 'pointsgiven': 12, 'runrate': 1.25}},"
            + "'matches': {"
            + "'m1': {'title': 'M1', 'status': 'completed', 'timestamp': 1, " + TEAMS + "'team1points': 21, 'team2points': 18, 'result': 'Eagles won by 3 points'},"
            + "'m2': {'title': 'M2', 'status': 'completed', 'timestamp': 2, " + TEAMS + "'team1points': 12, 'team2points': 23, 'result': 'Falcons won by 11 points'},"
            + "'m3': {'title': 'M3', 'status': 'ongoing', 'timestamp': 3, 'knockout': false, 'team1': {'id': 't2', 'title': 'Hawks'}, 'team2': {'id': 't1', 'title': 'Owls'},"
            + " 'team1points': 9, 'team2points': 7, 'ongoingnotes': 'Second half'},"
            + "'m4': {'title': 'M4', 'status': 'upcoming', 'timestamp': 5, " + TEAMS + "'team1points': 0, 'team2points': 0, 'upcomingnotes': 'Sunday'},"
            + "'m5': {'title': 'M5', 'status': 'upcoming', 'timestamp': 4, " + TEAMS + "'team1points': 0, 'team2points': 0, 'upcomingnotes': 'Saturday'}}}";

    /**
     * Gives each test a fresh directory that JUnit deletes afterwards, so one test's data and
     * template files never reach another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Holds only the latest launch's controller, so lifecycle calls in a test reach the activity
     * that launch returned.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Nulls the static instance field of both classes. For FirebaseFirestore, this makes the
        // next getInstance rebuild the store from the firestore.data file and drops writes made by
        // earlier tests.
        for (Class<?> stub : new Class<?>[]{FirebaseFirestore.class, FirebaseRemoteConfig.class}) {
            java.lang.reflect.Field instance = stub.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // Set after the reset, so the first getInstance of this test reads DATA from the temporary
        // file.
        System.setProperty("firestore.data", write("data.json", DATA));
        template(TEMPLATE);
    }

    /**
     * Returns the file's path, ready to be set as a system property.
     */
    private String write(String name, String text) throws Exception {
        File file = new File(folder.getRoot(), name);
        Files.write(file.toPath(), text.getBytes());
        return file.getPath();
    }

    private void template(String text) throws Exception {
        // null names a template file this class never writes, which the first test expects to make
        // the fetch fail.
        System.setProperty("remoteconfig.template", text == null ? "missing.properties" : write("template.properties", text));
    }

    /**
     * Stores isAdmin before setup because BaseActivity reads it once, in onCreate. setup takes the
     * activity through resume, and idle then delivers the snapshots that the store posted to the
     * main looper.
     */
    private MainActivity launch(boolean admin) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("isAdmin", admin).commit();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get();
    }

    private static void idle() {
        // Runs the tasks due on the main looper, where the store delivers listener events. Without
        // it, assertions would see the screen before any snapshot arrives.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void update(String collection, String id, String field, Object value) {
        // The write itself is synchronous; idle lets the listener checks it posted reach the
        // screen.
        FirebaseFirestore.getInstance().collection(collection).document(id).update(field, value);
        idle();
    }

    private static DocumentSnapshot stored(String collection, String id) {
        // get returns an already completed task, so getResult reads the document without waiting.
        return FirebaseFirestore.getInstance().collection(collection).document(id).get().getResult();
    }

    private static String rows(RecyclerView list) {
        // Appends one line per attached row, each cell followed by " | ", the form the expected
        // strings use.
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            Launcher.texts(list.getChildAt(i), rows).append("\n");
        }
        return rows.toString();
    }

    /**
     * Presses a button of the most recent dialog, which must be an AlertDialog, then idles so the
     * click's writes and toasts land.
     */
    private static void clickDialog(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    private static void click(View button) {
        button.performClick();
        idle();
    }

    @Test
    public void startsOnlyAfterAFetchOrAnEarlierInitiated() throws Exception {
        // No template is written, so the fetch fails. With nothing activated before, the screen
        // toasts and finishes before its lists get adapters.
        template(null);
        MainActivity activity = launch(false);
        assertEquals("Fetch failed", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertNull(activity.rvPointsTable.getAdapter());

        // A readable template with initiated=true opens the screen with no update dialog and all
        // four table rows.
        template(TEMPLATE);
        activity = launch(false);
        assertFalse(activity.progressDialog.isShowing());
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(4, activity.rvPointsTable.getChildCount());

        // setUp does not run between launches, so Remote Config still holds the previous launch's
        // values and the failed fetch no longer stops the screen.
        template(null);
        activity = launch(false);
        assertFalse(activity.isFinishing());
        assertEquals(4, activity.rvPointsTable.getChildCount());
    }

    @Test
    public void minimumAboveThisBuildForcesTheUpdate() throws Exception {
        // A minimum of 14, where TEMPLATE's 13 showed no dialog, makes the launch show the update
        // dialog. Its positive button opens update_url and finishes the screen.
        template("minimum_app_version=14\nupdate_url=https://example.com/update");
        MainActivity activity = launch(false);
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/update", intent.getDataString());
        assertTrue(activity.isFinishing());
        assertNull(activity.rvPointsTable.getAdapter());

        // The template is the same, so the dialog returns; declining it also finishes the screen
        // without starting anything.
        activity = launch(false);
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void welcomeCardFollowsItsDocument() {
        MainActivity activity = launch(false);
        assertEquals(View.VISIBLE, activity.cardWelcome.getVisibility());
        assertEquals("Hello", activity.tvWelcomeMessage.getText().toString());
        assertEquals("Rules", activity.btnWelcomeAction.getText().toString());
        click(activity.btnWelcomeAction);
        assertEquals("https://example.com/rules", shadowOf(activity).getNextStartedActivity().getDataString());

        // An empty actionurl hides only the button; the card stays while the message has text.
        update("app-data", "welcome-notes", "actionurl", "");
        assertEquals(View.GONE, activity.btnWelcomeAction.getVisibility());
        assertEquals(View.VISIBLE, activity.cardWelcome.getVisibility());
        // An empty message hides the whole card.
        update("app-data", "welcome-notes", "message", "");
        assertEquals(View.GONE, activity.cardWelcome.getVisibility());

        // A finished screen hears no more changes.
        controller.pause().stop().destroy();
        update("app-data", "welcome-notes", "message", "Bye");
        assertEquals(View.GONE, activity.cardWelcome.getVisibility());
    }

    @Test
    public void ongoingCardShowsTheMatchOrTheEmptyCard() {
        MainActivity activity = launch(false);
        // Only m3 is ongoing, so the card shows it with team1 first and each score followed by "
        // Points".
        assertEquals("M3 | Hawks | 9 Points | Owls | 7 Points | Second half | ", Launcher.texts(activity.cardOngoingMatches, new StringBuilder()).toString());
        assertEquals(View.GONE, activity.cardOngoingMatchesEmpty.getVisibility());

        // With no ongoing match left, the empty card takes the match card's place.
        update("matches", "m3", "status", "completed");
        assertEquals(View.GONE, activity.cardOngoingMatches.getVisibility());
        assertEquals(View.VISIBLE, activity.cardOngoingMatchesEmpty.getVisibility());

        controller.pause().stop().destroy();
        // After destroy, no listener is left, so reopening m3 leaves the match card hidden.
        update("matches", "m3", "status", "ongoing");
        assertEquals(View.GONE, activity.cardOngoingMatches.getVisibility());
    }

    @Test
    public void pointsTableRanksByPointsRunrateThenTitle() {
        MainActivity activity = launch(false);
        // Falcons and Eagles tie on 2 points, and Falcons' 1.25 beats 0.50. Hawks and Owls tie on
        // points and runrate, so title order puts Hawks third. Runrate is shown with two decimals.
        assertEquals("1 | Falcons | 1 | 1 | 0 | 2 | 23 | 12 | 1.25 | \n"
                + "2 | Eagles | 1 | 1 | 0 | 2 | 21 | 18 | 0.50 | \n"
                + "3 | Hawks | 1 | 0 | 1 | 0 | 18 | 21 | -0.30 | \n"
                + "4 | Owls | 1 | 0 | 1 | 0 | 12 | 23 | -0.30 | \n", rows(activity.rvPointsTable));

        // A move renumbers the rows around it too.
        update("points-table", "t1", "points", 4);
        // Owls' 4 points beat Falcons' 2, so Owls takes rank 1 and Falcons drops to 2.
        assertTrue(rows(activity.rvPointsTable).startsWith("1 | Owls | 1 | 0 | 1 | 4 | 12 | 23 | -0.30 | \n2 | Falcons "));
    }

    @Test
    public void upcomingAndCompletedListsFollowTheStoreWhileStarted() {
        MainActivity activity = launch(false);
        // Upcoming sorts by timestamp ascending (M5 at 4 before M4 at 5), completed by timestamp
        // descending (M2 at 2 before M1 at 1).
        assertEquals("M5 | Eagles | 0 Points | Falcons | 0 Points | Saturday | \n"
                + "M4 | Eagles | 0 Points | Falcons | 0 Points | Sunday | \n", rows(activity.rvUpcomingMatches));
        assertEquals("M2 | Eagles | 12 Points | Falcons | 23 Points | Falcons won by 11 points | \n"
                + "M1 | Eagles | 21 Points | Falcons | 18 Points | Eagles won by 3 points | \n", rows(activity.rvCompletedMatches));

        // Stopping empties the adapters, and a write made while stopped reaches the lists only
        // after start.
        controller.stop();
        assertEquals(0, activity.rvUpcomingMatches.getAdapter().getItemCount());
        update("matches", "m5", "status", "completed");
        controller.start();
        idle();
        // M5 moved from upcoming to completed, and its timestamp 4 is the newest there, so it
        // heads the completed list.
        assertTrue(rows(activity.rvUpcomingMatches).matches("M4 [^\n]*\n"));
        assertTrue(rows(activity.rvCompletedMatches).matches("M5 [^\n]*\nM2 [^\n]*\nM1 [^\n]*\n"));
    }

    @Test
    public void adminStartsAMatchOnlyWhenNoneIsOngoing() {
        MainActivity activity = launch(false);
        // A plain user never sees the start button.
        assertEquals(View.GONE, activity.rvUpcomingMatches.getChildAt(0).findViewById(R.id.btnStartGame).getVisibility());

        activity = launch(true);
        // The first upcoming row is M5, the earliest timestamp.
        View start = activity.rvUpcomingMatches.getChildAt(0).findViewById(R.id.btnStartGame);
        assertEquals(View.VISIBLE, start.getVisibility());
        click(start);
        // m3 is still ongoing, so the click writes nothing.
        assertEquals("Another match is already ongoing", ShadowToast.getTextOfLatestToast());
        assertEquals("upcoming", stored("matches", "m5").getString("status"));

        // Once m3 is completed, the same button sets m5 to ongoing and the ongoing card shows it.
        update("matches", "m3", "status", "completed");
        click(start);
        assertEquals("ongoing", stored("matches", "m5").getString("status"));
        assertEquals("M5", activity.tvMatchTitle.getText().toString());
    }

    @Test
    public void adminScoreButtonsChangeEachTeamByOne() {
        MainActivity activity = launch(false);
        // A plain user gets neither score controls nor the end button.
        assertEquals(View.GONE, activity.llPEdit1.getVisibility());
        assertEquals(View.GONE, activity.llPEdit2.getVisibility());
        assertEquals(View.GONE, activity.btnEndGame.getVisibility());

        activity = launch(true);
        // m3 starts at 9 to 7. Team1 goes from 9 to 10, team2 from 7 to 6 and back to 7, then
        // team1 back to 9. Each click stores the new score and names the team in its toast.
        click(activity.btnTeam1Plus);
        assertEquals("1 point added to Hawks", ShadowToast.getTextOfLatestToast());
        assertEquals("10 Points", activity.tvTeam1Points.getText().toString());
        click(activity.btnTeam2Minus);
        assertEquals("1 point reduced to Owls", ShadowToast.getTextOfLatestToast());
        assertEquals("6 Points", activity.tvTeam2Points.getText().toString());
        click(activity.btnTeam2Plus);
        assertEquals("1 point added to Owls", ShadowToast.getTextOfLatestToast());
        click(activity.btnTeam1Minus);
        assertEquals("1 point reduced to Hawks", ShadowToast.getTextOfLatestToast());
        assertEquals(9L, (long) stored("matches", "m3").getLong("team1points"));
        assertEquals(7L, (long) stored("matches", "m3").getLong("team2points"));
        assertEquals("9 Points", activity.tvTeam1Points.getText().toString());
    }

    private static String tableRow(String id) {
        // Joins the stored row's seven numbers with spaces, runrate at two decimals, so a row
        // compares as one string.
        PointsTableItem row = stored("points-table", id).toObject(PointsTableItem.class);
        return row.getPlayed() + " " + row.getWon() + " " + row.getLoss() + " " + row.getPoints() + " "
                + row.getPointsscored() + " " + row.getPointsgiven() + " " + String.format("%.2f", row.getRunrate());
    }

    @Test
    public void endGameRecordsTheResultAndTheTable() {
        MainActivity activity = launch(true);
        // Declining the confirmation leaves the match ongoing.
        click(activity.btnEndGame);
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("ongoing", stored("matches", "m3").getString("status"));

        // A 9-9 draw is refused even after confirming.
        update("matches", "m3", "team2points", 9);
        click(activity.btnEndGame);
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Can't end game when both teams are on equal points", ShadowToast.getTextOfLatestToast());
        assertEquals("ongoing", stored("matches", "m3").getString("status"));

        // A 7-0 shutout: +1 to the winner's runrate, -1 to the loser's.
        update("matches", "m3", "team1points", 7);
        update("matches", "m3", "team2points", 0);
        click(activity.btnEndGame);
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Match ended", ShadowToast.getTextOfLatestToast());
        // Hawks is team1 with 7 against 0, so the result names Hawks and a margin of 7.
        assertEquals("Hawks won by 7 points", stored("matches", "m3").getString("result"));
        assertEquals("completed", stored("matches", "m3").getString("status"));
        // Hawks: played 1 to 2, won 0 to 1, points 0 to 2, scored 18+7=25, given 21+0=21. Owls:
        // played 2, loss 2, scored 12+0=12, given 23+7=30.
        assertEquals("2 1 1 2 25 21 1.40", tableRow("t2"));
        assertEquals("2 0 2 0 12 30 -2.80", tableRow("t1"));
        // The server timestamp sorts after the other matches' numbers.
        assertTrue(rows(activity.rvCompletedMatches).startsWith("M3 | Hawks | 7 Points"));
        // Ending m3 leaves no ongoing match, so the empty card shows.
        assertEquals(View.VISIBLE, activity.cardOngoingMatchesEmpty.getVisibility());
    }

    @Test
    public void endingAKnockoutNamesTeam2AndLeavesTheTable() {
        MainActivity activity = launch(true);
        // Marks m3 as a knockout, with Owls then ahead 12 to 9.
        update("matches", "m3", "knockout", true);
        update("matches", "m3", "team2points", 12);
        click(activity.btnEndGame);
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        // Owls is team2, and 12-9 gives the margin of 3.
        assertEquals("Owls won by 3 points", stored("matches", "m3").getString("result"));
        // Both rows keep their starting values, since a knockout result leaves the table
        // untouched.
        assertEquals("1 0 1 0 18 21 -0.30", tableRow("t2"));
        assertEquals("1 0 1 0 12 23 -0.30", tableRow("t1"));
    }
}
