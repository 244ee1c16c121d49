/*
 * Checks app start: the shared player is prepared and looping, the store URL and the per-level
 * offsets are set, MainActivity shows the level list, and the music plays only while the activity
 * is resumed. Also checks that both instruction controls close their activity.
 */
package com.peltalin.fcc.element7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.peltalin.fcc.element7.activity.InstructionActivity;
import com.peltalin.fcc.element7.activity.MainActivity;
import com.peltalin.fcc.element7.fragment.FragmentLock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startsMainActivity() {
        // Prepared at application start, which relies on TestAppController giving the shadow
        // player media info.
        assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(AppController.player).getState());
        assertTrue(AppController.player.isLooping());
        assertEquals("http://play.google.com/store/apps/details?id=com.peltalin.fcc.element7",
                AppController.getAppUrl());
        // One offset per level, all starting at 0.
        assertEquals(Constant.NO_OF_QUIZ_LEVEL, AppController.recPOs.length);
        for (int offset : AppController.recPOs) assertEquals(0, offset);

        // setup runs create, start and resume, so onResume has already started the player.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(main.get().getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container) instanceof FragmentLock);
        assertTrue(AppController.player.isPlaying());
        main.pause();
        assertFalse(AppController.player.isPlaying());
    }

    @Test
    public void instructionControlsClose() {
        for (int control : new int[] {R.id.ok_btn, R.id.back}) {
            // A new activity on each turn, since the first click finishes it.
            InstructionActivity activity = Robolectric.setupActivity(InstructionActivity.class);
            activity.findViewById(control).performClick();
            assertTrue(activity.isFinishing());
        }
    }
}
