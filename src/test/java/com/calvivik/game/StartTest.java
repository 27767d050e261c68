/*
 * Checks how the app starts under Robolectric. AppRunner.launch follows the activities started
 * from the launcher; the chain must be SplashActivity, ADSplashActivity, MainActivity, and
 * MainActivity's unity_view must hold exactly one UnityPlayer. The second test pauses and resumes
 * a SplashActivity, moves the main looper on ten seconds, then drains its started-activity queue
 * to count that exactly one activity was opened.
 */
package com.calvivik.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.calvivik.game.utils.ResourcesUtils;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherSplashAndSplashAdLeadToMainActivityWithUnityView() throws Exception {
        MainActivity main = AppRunner.launch();
        assertNotNull(main);
        assertEquals("[SplashActivity, ADSplashActivity, MainActivity]", AppRunner.started.toString());
        ViewGroup unityView = main.findViewById(ResourcesUtils.getId(main, "unity_view"));
        assertEquals(1, unityView.getChildCount());
        assertTrue(unityView.getChildAt(0) instanceof UnityPlayer);
    }

    @Test
    public void aSplashPausedAndResumedOpensTheAdScreenOnce() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        int opened = 0;
        // getNextStartedActivity removes each intent it returns, so the loop stops once the queue
        // is empty and counts every start.
        while (shadowOf(splash.get()).getNextStartedActivity() != null) {
            opened++;
        }
        assertEquals(1, opened);
    }
}
