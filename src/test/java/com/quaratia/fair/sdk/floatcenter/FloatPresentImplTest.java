/*
 * Drives the float button and game center that appear after a visitor login, using the
 * FairTestSupport helpers. press clicks a view by its resource name, shown finds the showing
 * dialog of a class, and view looks a view up by name. setUp restarts StubServer, initialises the
 * SDK, logs in through the guest button and dismisses the bind-phone dialog that follows. Tests
 * find the button by its content description and open the center. They check its texts, its rows,
 * the feedback grid and the pages its entries open, reading sent feedback back from
 * StubServer.feedback. One test adds a changed config.json so the center loads its entries from
 * the server, then restores the saved asset set.
 */
package com.quaratia.fair.sdk.floatcenter;

import static com.quaratia.fair.sdk.FairTestSupport.press;
import static com.quaratia.fair.sdk.FairTestSupport.shown;
import static com.quaratia.fair.sdk.FairTestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.beltetec.game.server.StubServer;
import com.calvivik.game.AppRunner;
import com.quaratia.fair.sdk.FairSDK;
import com.quaratia.fair.sdk.FairTestSupport;
import com.quaratia.fair.sdk.account.view.BackPswDialog;
import com.quaratia.fair.sdk.account.view.BindPhoneDialog;
import com.quaratia.fair.sdk.account.view.LoginDialog;
import com.quaratia.fair.sdk.common.ResourcesUtils;
import com.quaratia.fair.sdk.floatcenter.service.FloatReqDto;
import com.quaratia.fair.sdk.floatcenter.view.TabAdapter;
import com.quaratia.fair.sdk.floatcenter.view.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The float button that FairSDK.login puts over the game, and the game center it opens. */
@RunWith(RobolectricTestRunner.class)
public class FloatPresentImplTest {
    /**
     * The recorder is passed as both login callbacks. Tests read its last login result through
     * last.getUid() and its events list.
     */
    private final FairTestSupport.Recorder recorder = new FairTestSupport.Recorder();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // a new server: this device's visitor has no phone yet
        StubServer.stop();
        StubServer.start();
        FairTestSupport.freshProcess();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FairTestSupport.initFairSDK(activity);
        // a visitor: no phone bound yet
        FairSDK.getInstance().login(activity, recorder, recorder);
        // Pressing the guest button logs in as a visitor. Because no phone is bound, a
        // BindPhoneDialog follows, and it is dismissed before each test starts.
        press(shown(LoginDialog.class), "dt_login_custommer_btn");
        shown(BindPhoneDialog.class).dismiss();
    }

    private View floatButton() {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_CONTENT_DESCRIPTION makes findViewsWithText match content descriptions
        // rather than visible text. null is returned when no view matches, which the logout test
        // relies on.
        activity.getWindow().getDecorView().findViewsWithText(found, "游戏中心", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.isEmpty() ? null : found.get(0);
    }

    private Dialog openGameCenter() {
        // Throws if there is no float button. It returns whatever dialog is latest, which is the
        // center only when the click opens one at once.
        floatButton().performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theFloatButtonOpensTheGameCenter() {
        Dialog center = openGameCenter();

        assertTrue(center.isShowing());
        String uid = recorder.last.getUid();
        // The name is "用户" plus the last six characters of the uid. Math.max keeps the substring
        // start from going negative for short uids, so uid "42" gives "用户42".
        assertEquals("用户" + uid.substring(Math.max(0, uid.length() - 6)), ((TextView) view(center, "tv_name")).getText().toString());
        assertEquals("绑定手机", ((TextView) view(center, "tv_phone_num")).getText().toString());
        // With local data the grid holds one entry, which the feedback tests open at position 0.
        assertEquals(1, ((GridView) view(center, "gridview")).getAdapter().getCount());
    }

    @Test
    public void theRowsOpenBindPhoneSetPasswordAndSwitchAccount() throws Exception {
        // Each row is pressed on a freshly opened center, because the previous dialog was
        // dismissed.
        press(openGameCenter(), "ll_set_phone");
        assertNotNull(shown(BindPhoneDialog.class));
        shown(BindPhoneDialog.class).dismiss();

        press(openGameCenter(), "ll_set_password");
        assertNotNull(shown(BackPswDialog.class));
        shown(BackPswDialog.class).dismiss();

        press(openGameCenter(), "tv_change_account");
        assertNotNull(shown(LoginDialog.class));
        // Switching account must bring back the LoginDialog and leave "change" as the recorder's
        // latest event.
        assertEquals("change", recorder.events.get(recorder.events.size() - 1));
    }

    @Test
    public void theFeedbackEntrySendsTheFeedback() throws Exception {
        // The count is taken first so the checks look at the one entry this send adds, at index
        // before.
        int before = StubServer.feedback.size();
        GridView grid = (GridView) view(openGameCenter(), "gridview");
        // A null view with position 0 opens the first grid entry, and the dialog that shows is the
        // feedback form.
        grid.performItemClick(null, 0, 0);
        Dialog feedback = ShadowDialog.getLatestDialog();
        ((EditText) view(feedback, "etPhone")).setText("13900001111");
        ((EditText) view(feedback, "etContent")).setText("希望增加新地图");

        press(feedback, "tv_right");

        assertEquals(before + 1, StubServer.feedback.size());
        assertEquals("希望增加新地图", StubServer.feedback.get(before).getString("content"));
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPickedPictureGoesUpWithTheFeedback() throws Exception {
        GridView grid = (GridView) view(openGameCenter(), "gridview");
        grid.performItemClick(null, 0, 0);
        Dialog feedback = ShadowDialog.getLatestDialog();
        // A real 8x8 PNG is written, so the upload must carry an image that decodes.
        File picture = File.createTempFile("shot", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the picture's file Uri through FairSDK.onActivityResult with request code 2 and
        // RESULT_OK, while the feedback dialog is still open.
        FairSDK.getInstance().onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ((EditText) view(feedback, "etContent")).setText("截图里的按钮点不动");

        press(feedback, "tv_right");

        String img = StubServer.feedback.get(StubServer.feedback.size() - 1).getString("img");
        assertTrue(img, img.length() > 0);
        // The img field must be Base64 that decodes back to a bitmap. decodeByteArray returns null
        // for bytes it cannot decode, which fails the assert.
        assertNotNull(BitmapFactory.decodeByteArray(Base64.decode(img, Base64.DEFAULT), 0, Base64.decode(img, Base64.DEFAULT).length));
    }

    @Test
    public void aRecycledCellShowsItsOwnEntry() {
        FloatReqDto first = new FloatReqDto();
        first.name = "意见反馈";
        FloatReqDto second = new FloatReqDto();
        second.name = "客服中心";
        second.context = "在线客服";
        TabAdapter adapter = new TabAdapter(activity, java.util.Arrays.asList(first, second));
        GridView grid = new GridView(activity);

        // The view built for position 0 is passed as convertView for position 1. The adapter must
        // therefore overwrite every field rather than keep the first entry's texts.
        View cell = adapter.getView(1, adapter.getView(0, null, grid), grid);

        assertEquals("客服中心", ((TextView) cell.findViewById(ResourcesUtils.getId(activity, "text"))).getText().toString());
        assertEquals("在线客服", ((TextView) cell.findViewById(ResourcesUtils.getId(activity, "text2"))).getText().toString());
        // The divider v_line_one must also be visible on the reused cell.
        assertEquals(View.VISIBLE, cell.findViewById(ResourcesUtils.getId(activity, "v_line_one")).getVisibility());
    }

    @Test
    public void withServerDataTheCenterListsTheServersEntriesAndOpensTheirPages() throws Exception {
        AssetManager assets = activity.getAssets();
        // The current asset set is fetched by reflection before useConfig adds to the shared
        // AssetManager, so the finally block can restore it.
        Object shipped = AssetManager.class.getMethod("getApkAssets").invoke(assets);
        useConfig(assets, "floatcenterLocalData", "false");
        try {
            // the first opening asks the server for the list and shows nothing yet
            Dialog before = ShadowDialog.getLatestDialog();
            floatButton().performClick();
            // The latest dialog is unchanged, so no center opened. settle then lets the list
            // request finish, so the next click has data.
            assertEquals(before, ShadowDialog.getLatestDialog());
            AppRunner.settle();

            GridView grid = (GridView) view(openGameCenter(), "gridview");
            // The first entry now comes from the server's list rather than from local data.
            assertEquals("客服中心", ((FloatReqDto) grid.getAdapter().getItem(0)).name);
            grid.performItemClick(null, 0, 0);

            Intent page = shadowOf(activity).getNextStartedActivity();
            // resolveActivity returns non-null only if the manifest declares the target, so the
            // intent could really start.
            assertNotNull(activity.getPackageManager().resolveActivity(page, 0));
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals("http://127.0.0.1:18088/fair/agree.html", page.getStringExtra("url"));
            Activity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
            WebView webView = (WebView) web.findViewById(ResourcesUtils.getId(web, "branch_web"));
            // Loading can lag behind setup, so the test polls until the WebView's last loaded url
            // equals the intent's url extra.
            AppRunner.waitUntil("the page", () -> page.getStringExtra("url").equals(shadowOf(webView).getLastLoadedUrl()));
            // Volume up must leave the page open. Only the tv_back button finishes it.
            web.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
            assertTrue(!web.isFinishing());
            web.findViewById(ResourcesUtils.getId(web, "tv_back")).performClick();
            assertTrue(web.isFinishing());
        } finally {
            // Runs even when an assertion fails, putting the saved set back and so dropping the
            // added config apk.
            AssetManager.class.getMethod("setApkAssets", shipped.getClass(), boolean.class).invoke(assets, shipped, true);
        }
    }

    /** Adds a config.json over the shipped one, with one entry changed, as a build with that setting would ship. */
    private static void useConfig(AssetManager assets, String key, String value) throws Exception {
        // The "\\A" delimiter makes Scanner return the whole stream as one token.
        String config = new Scanner(assets.open("config.json"), "UTF-8").useDelimiter("\\A").next();
        File apk = File.createTempFile("config", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/config.json"));
            // The regex matches "key": followed by one space and a quoted value, and replaces only
            // that value. For example, "floatcenterLocalData": "true" becomes
            // "floatcenterLocalData": "false".
            zip.write(config.replaceAll("\"" + key + "\": \"[^\"]*\"", "\"" + key + "\": \"" + value + "\"").getBytes("UTF-8"));
        }
        // The zip keeps the file under assets/, as an apk does, so addAssetPath can serve it as
        // config.json.
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk.getPath());
    }

    @Test
    public void logoutRemovesTheFloatButton() {
        assertNotNull(floatButton());

        FairSDK.getInstance().logout();

        // After logout no view carries the description, so floatButton returns null.
        assertNull(floatButton());
    }
}
