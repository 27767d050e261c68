package com.calvivik.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.beltetec.game.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start (README): runs the app under Robolectric from the manifest's launcher up to the
 * Unity activity, then plays the Unity script's part. Not a test: surefire runs it only by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer.start();
        AppRunner.recordUnity();
        MainActivity main = AppRunner.launch();
        System.out.println("Unity script: init(\"GameManager\", \"OnSdkCallback\")");
        main.init("GameManager", "OnSdkCallback");
        // Init posts work to the main thread, so it is run before the screen is captured.
        shadowOf(Looper.getMainLooper()).idle();
        // The screen is captured at 720×1280.
        File png = AppRunner.screenshot(main.getWindow().getDecorView(), 720, 1280, "start");
        System.out.println("screen: " + png);
    }
}
