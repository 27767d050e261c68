/*
 * Robolectric tests that call MainActivity's ad methods the way the Unity script does. They then
 * check the banner left in mRl, the dialogs shown, and the Unity messages AppRunner recorded from
 * printed output. Before each test, setUp starts StubServer, resets with
 * FairTestSupport.freshProcess, and begins recording before the activity is built. It then
 * settles, calls init, and clears the recorded messages, so each test hears only its own calls.
 * Several tests loop twice to check that a second show reports the full event sequence again.
 */
package com.calvivik.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltetec.game.server.StubServer;
import com.calvivik.game.impl.ActivityImpl;
import com.quaratia.ad.impl.ADSplashActivity;
import com.quaratia.ad.impl.FairAdSDK;
import com.quaratia.fair.sdk.FairTestSupport;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Each ad call the Unity script makes on MainActivity; Unity hears the ad's events. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * One registered id per ad kind; readinessFollowsTheRegisteredIds relies on i1 and r1 being
     * listed and i2 and r2 not.
     */
    private static final String IDS = "{\"banner\":[\"b1\"],\"interstitial\":[\"i1\"],\"rewarded\":[\"r1\"]}";
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        FairTestSupport.freshProcess();
        AppRunner.recordUnity();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRunner.settle();
        main.init("GameManager", "OnSdk");
        AppRunner.unityMessages.clear();
    }

    /** The Unity messages' codes and details since the last call, e.g. "10001 show". */
    private String heard() throws Exception {
        StringBuilder heard = new StringBuilder();
        for (String message : AppRunner.unityMessages) {
            // Messages look like "GameManager.OnSdk {json}", with the JSON starting after the
            // first space. A message lacking data.detail throws JSONException and fails the test.
            JSONObject json = new JSONObject(message.substring(message.indexOf(' ') + 1));
            // Entries are joined with ", ", so a show, a click and a close give three
            // comma-separated "code detail" pairs.
            heard.append(heard.length() == 0 ? "" : ", ").append(json.getInt("resultCode")).append(' ')
                    .append(json.getJSONObject("data").getString("detail"));
        }
        AppRunner.unityMessages.clear();
        return heard.toString();
    }

    private String bannerText() {
        ViewGroup rl = main.mRl;
        // Only a visible mRl with exactly one child counts, so a banner stacked on an old one or a
        // hidden container yields "none". The child must be a TextView or the cast throws.
        return rl.getVisibility() == View.VISIBLE && rl.getChildCount() == 1 ? ((TextView) rl.getChildAt(0)).getText().toString() : "none";
    }

    /** The shown full-screen ad's window: its content and close button. */
    private LinearLayout adWindow() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Child 0 of this window is the ad body, whose click is reported as a click event. Child 1
        // is the close button, as the interstitial tests rely on.
        return (LinearLayout) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Watches the shown rewarded video to its end, closes it, and returns what Unity heard. */
    private String watchTheRewardedVideo() throws Exception {
        AppRunner.settle();
        LinearLayout window = adWindow();
        // One simulated second passes on the main looper before close is pressed. The rewarded
        // tests expect a click event even though child 0 is never tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        window.getChildAt(1).performClick();
        AppRunner.settle();
        return heard();
    }

    @Test
    public void showBannerAdsPutsTheBannerInRlEveryTime() throws Exception {
        main.showBannerAds("banner-a");
        AppRunner.settle();
        // The banner text is "广告 " followed by the id passed in. The second show must replace the
        // first, since bannerText requires a single child.
        assertEquals("广告 banner-a", bannerText());

        main.showBannerAds("banner-b");
        AppRunner.settle();
        assertEquals("广告 banner-b", bannerText());
    }

    @Test
    public void aBannerThatFailsToLoadReportsTheError() throws Exception {
        // An empty id fails to load: Unity hears code 10000 with detail error, and mRl gets no
        // child.
        main.showBannerAds("");
        AppRunner.settle();

        assertEquals("10000 error", heard());
        assertEquals(0, main.mRl.getChildCount());
    }

    @Test
    public void showInterstitialAdIsShownClickedAndClosedEveryTime() throws Exception {
        for (int i = 0; i < 2; i++) {
            main.showInterstitialAd("inter-a");
            AppRunner.settle();
            LinearLayout window = adWindow();
            window.getChildAt(0).performClick();
            window.getChildAt(1).performClick();
            AppRunner.settle();

            assertEquals(ActivityImpl.SUCCESS + " show, " + ActivityImpl.FAILURE + " click, " + ActivityImpl.LOGOUT + " close", heard());
        }
    }

    @Test
    public void showRewardedAdCompletesItsVideoEveryTime() throws Exception {
        for (int i = 0; i < 2; i++) {
            main.showRewardedAd("reward-a");

            assertEquals(ActivityImpl.SUCCESS + " show, " + ActivityImpl.GAME_EXIT + " click, " + ActivityImpl.LOGOUT + " close", watchTheRewardedVideo());
        }
    }

    @Test
    public void closeAdTakesTheBannerAway() throws Exception {
        main.showBannerAds("banner-a");
        AppRunner.settle();

        main.closeAd();
        AppRunner.settle();

        assertEquals(0, main.mRl.getChildCount());
    }

    @Test
    public void initAdsThenShowAndHideBanner() throws Exception {
        main.initAds(IDS);
        main.showBanner("b1");
        AppRunner.settle();
        assertEquals("广告 b1", bannerText());

        // Hiding an id that is not showing must leave the b1 banner in place.
        main.hideBanner("b2");
        AppRunner.settle();
        assertEquals("广告 b1", bannerText());
        main.hideBanner("b1");
        AppRunner.settle();
        assertEquals(0, main.mRl.getChildCount());

        main.showBanner("b1");
        AppRunner.settle();
        assertEquals("广告 b1", bannerText());
    }

    @Test
    public void aBannerKeepsItsContainerAndHidesAfterAnInterstitial() throws Exception {
        main.initAds(IDS);
        FairAdSDK.getInstance().showBanner(main, main.mRl, "b1");
        // The interstitial gets a throwaway RelativeLayout, so only the banner uses mRl. The
        // banner must survive the interstitial and still be removable after it closes.
        FairAdSDK.getInstance().showInterstitial(main, new RelativeLayout(main), "i1");
        AppRunner.settle();
        assertEquals("广告 b1", bannerText());
        adWindow().getChildAt(1).performClick();

        main.hideBanner("b1");
        AppRunner.settle();

        assertEquals(0, main.mRl.getChildCount());
    }

    @Test
    public void theSplashAdOpensTheGameOnceWhenLeftAndReturnedTo() throws Exception {
        ActivityController<ADSplashActivity> splash = Robolectric.buildActivity(ADSplashActivity.class).setup();
        AppRunner.settle();
        // the player opens the ad's page and comes back, then the ad's countdown ends
        splash.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        int games = 0;
        // Drains every intent the splash started and counts those aimed at MainActivity, so both a
        // missing and a duplicate launch fail the assert.
        for (Intent next; (next = shadowOf(splash.get()).getNextStartedActivity()) != null; ) {
            games += next.getComponent() != null && MainActivity.class.getName().equals(next.getComponent().getClassName()) ? 1 : 0;
        }
        assertEquals(1, games);
    }

    @Test
    public void initAdsThenShowInterstitialEveryTime() throws Exception {
        main.initAds(IDS);
        for (int i = 0; i < 2; i++) {
            main.showInterstitial("i1");
            AppRunner.settle();
            adWindow().getChildAt(1).performClick();
            AppRunner.settle();

            assertEquals(ActivityImpl.SUCCESS + " show, " + ActivityImpl.LOGOUT + " close", heard());
        }
    }

    @Test
    public void initAdsThenShowRewardedVideoEveryTime() throws Exception {
        main.initAds(IDS);
        for (int i = 0; i < 2; i++) {
            main.showRewardedVideo("r1");

            assertEquals(ActivityImpl.SUCCESS + " show, " + ActivityImpl.GAME_EXIT + " click, " + ActivityImpl.LOGOUT + " close", watchTheRewardedVideo());
        }
    }

    @Test
    public void readinessFollowsTheRegisteredIds() throws Exception {
        // Before initAds nothing is registered, so readiness is false even for i1.
        assertFalse(main.isInterstitialReady("i1"));
        main.initAds(IDS);
        AppRunner.settle();

        assertTrue(main.isInterstitialReady("i1"));
        assertFalse(main.isInterstitialReady("i2"));
        assertTrue(main.isRewardedVideoReady("r1"));
        assertFalse(main.isRewardedVideoReady("r2"));
    }
}
