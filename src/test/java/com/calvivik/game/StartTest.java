package com.calvivik.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.calvivik.game.utils.ResourcesUtils;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
