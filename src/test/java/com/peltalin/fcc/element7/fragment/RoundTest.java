/*
 * Drives the app through MainActivity as a player would. It taps level rows and answers rounds
 * with a chosen number right, looking up each answer in the bank. It then checks the result
 * screen's texts, the ring's colour, the saved preferences and Constant.RequestlevelNo. It covers
 * a locked row, a passed and a failed level-1 round, the rate and play-again buttons, and a pass
 * of the last level.
 */
package com.peltalin.fcc.element7.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.peltalin.fcc.element7.AppController;
import com.peltalin.fcc.element7.Constant;
import com.peltalin.fcc.element7.R;
import com.peltalin.fcc.element7.activity.InstructionActivity;
import com.peltalin.fcc.element7.activity.MainActivity;
import com.peltalin.fcc.element7.adapter.DBHelper;
import com.peltalin.fcc.element7.helper.SettingsPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The level list, a quiz round and its result screen, driven from MainActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoundTest {

    private MainActivity activity;
    private SharedPreferences settings;

    @Before
    public void start() {
        // Constant fields are static and can keep a value from an earlier test, so the level is
        // reset before the activity is built.
        Constant.RequestlevelNo = 1;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settings = activity.getSharedPreferences("setting_quiz_pref", Context.MODE_PRIVATE);
    }

    private Fragment shown() {
        // Runs pending commits first, since commit only schedules the transaction.
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private View row(int levelNo) {
        // Rows are the list's children in level order, so level N is child N - 1.
        return ((ViewGroup) shown().getView()).getChildAt(levelNo - 1);
    }

    private String text(int id) {
        return ((TextView) shown().getView().findViewById(id)).getText().toString();
    }

    private void click(int id) {
        shown().getView().findViewById(id).performClick();
    }

    /** Answers the round shown, the first rightCount questions right, by the bank's right_answer. */
    private void answer(int rightCount) {
        DBHelper db = new DBHelper(activity);
        while (shown() instanceof FragmentPlay) {
            String answer;
            try (Cursor c = db.getReadableDatabase().rawQuery("select right_answer from"
                    + " questions_list where question = ?", new String[] {text(R.id.question)})) {
                c.moveToFirst();
                answer = c.getString(0);
            }
            // The first rightCount questions get the lettered option and the rest get the option
            // after it. For example, a right answer of "D" answered wrong gives 3 + 1 = 4, and 4 %
            // 4 picks option_a. This counts as wrong only if the four option texts differ.
            int option = "ABCD".indexOf(answer) + (rightCount-- > 0 ? 0 : 1);
            click(new int[] {R.id.option_a, R.id.option_b, R.id.option_c, R.id.option_d}[option % 4]);
        }
    }

    private int ringColourAtNineOClock() {
        View ring = shown().getView().findViewById(R.id.result_progress);
        Bitmap bitmap = Bitmap.createBitmap(ring.getWidth(), ring.getHeight(), Bitmap.Config.ARGB_8888);
        // Needs NATIVE graphics mode for draw to produce real pixels.
        ring.draw(new Canvas(bitmap));
        // x = 4 at mid-height lies on the ring's left side, at nine o'clock, which the arc from
        // the top reaches only at 75 percent or more. So 4 of 5 (80%) shows green there, and 3 of
        // 5 (60%) shows the grey track.
        return bitmap.getPixel(4, ring.getHeight() / 2);
    }

    @Test
    public void levelOneOpenLevelTwoLockedAndATapStartsTheRound() {
        // Level 2 is locked on a fresh install, so its row has no listener and the list stays
        // shown.
        row(2).performClick();
        assertTrue(shown() instanceof FragmentLock);
        row(1).performClick();
        assertTrue(shown() instanceof FragmentPlay);
        assertEquals(1, Constant.RequestlevelNo);

        click(R.id.instructionPLay);
        assertEquals(InstructionActivity.class.getName(),
                shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // back pops the back stack entry added by play, returning to the list.
        click(R.id.back);
        assertTrue(shown() instanceof FragmentLock);
    }

    @Test
    public void roundAtThePassMarkCompletesTheLevel() {
        row(1).performClick();
        answer(4);
        assertTrue(shown() instanceof FragmentComplete);
        assertEquals("Test finished", text(R.id.txt_result_title));
        assertEquals("Next test", text(R.id.btn_playagain));
        assertEquals("Calls and channels", text(R.id.txtLevel));
        // The values are right, wrong, score, total score, coins earned and coins held; four of
        // five passes.
        assertEquals("4 1 4 4 4 4", text(R.id.right) + " " + text(R.id.wrong) + " "
                + text(R.id.txtScore) + " " + text(R.id.total_score) + " "
                + text(R.id.earncoin) + " " + text(R.id.coin_count));
        assertEquals(Color.rgb(46, 160, 67), ringColourAtNineOClock());
        assertEquals(1, settings.getInt("level_completed", 0));
        // After a pass, FragmentComplete has moved the requested level on to the next one.
        assertEquals(2, Constant.RequestlevelNo);

        click(R.id.btn_quite);
        assertTrue(shown() instanceof FragmentLock);
        // btn_quite returns to the list with the back stack emptied.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        row(2).performClick();
        assertTrue(shown() instanceof FragmentPlay);
        assertEquals(2, Constant.RequestlevelNo);
    }

    @Test
    public void roundUnderThePassMarkIsNotCompleted() {
        row(1).performClick();
        answer(3);
        assertEquals("Test not completed", text(R.id.txt_result_title));
        assertEquals("Try again", text(R.id.btn_playagain));
        // total_score still counts the three right answers, but a failed round earns no coins.
        assertEquals("3 2 3 0 0", text(R.id.right) + " " + text(R.id.wrong) + " "
                + text(R.id.total_score) + " " + text(R.id.earncoin) + " " + text(R.id.coin_count));
        assertEquals(Color.LTGRAY, ringColourAtNineOClock());
        assertEquals(0, settings.getInt("level_completed", 0));
        assertEquals(1, Constant.RequestlevelNo);

        click(R.id.btn_rate);
        assertEquals(Uri.parse("market://details?id=com.peltalin.fcc.element7"),
                shadowOf(activity).getNextStartedActivity().getData());
        // With nothing to handle market:// the web store page opens.
        shadowOf(activity.getApplication()).checkActivities(true);
        // Only the web page intent gets a handler, registered below, so the second tap must fall
        // back to it.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        Uri web = Uri.parse(AppController.getAppUrl());
        shadowOf(activity.getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        click(R.id.btn_rate);
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getData());

        click(R.id.btn_playagain);
        assertTrue(shown() instanceof FragmentPlay);
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void lastLevelWrapsToTheFirst() {
        // Saved before a new activity is built, since the list reads level_completed only when it
        // creates its view.
        settings.edit().putInt("level_completed", 2).commit();
        SettingsPreferences.setPoint(activity, 10);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        row(3).performClick();
        answer(5);
        assertEquals("Try again", text(R.id.btn_playagain));
        assertEquals("Sea areas and beacons", text(R.id.txtLevel));
        // 10 coins held plus 5 earned.
        assertEquals("15", text(R.id.coin_count));
        assertEquals(3, settings.getInt("level_completed", 0));
        // After the last level, the requested level wraps to 1 and the button offers Try again.
        assertEquals(1, Constant.RequestlevelNo);
    }
}
