/*
 * Checks that an init failure reported before init is stored and replayed. After onInitFailure,
 * init sends that failure to the GameManager.OnInit target as resultCode 10002 with its detail,
 * and keeps the target in ActivityImpl's static fields.
 */
package com.calvivik.game.impl;

import static org.junit.Assert.assertEquals;

import com.calvivik.game.AppRunner;
import com.calvivik.game.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityImplTest {

    @Test
    public void initReplaysStoredResultToTheTargetItRegisters() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onInitFailure("网络异常");
        // Recording begins only after the failure, so the sole message at index 0 is the one init
        // replays.
        AppRunner.recordUnity();

        main.init("GameManager", "OnInit");

        assertEquals("GameManager.OnInit {\"resultCode\":10002,\"data\":{\"detail\":\"网络异常\"}}", AppRunner.unityMessages.get(0));
        assertEquals("GameManager", ActivityImpl.mUserGameObject);
        assertEquals("OnInit", ActivityImpl.mUserCallback);
    }
}
