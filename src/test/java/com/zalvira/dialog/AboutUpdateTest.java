/*
 * Robolectric tests of the about screen's update check, run against a local FileServer in a
 * temporary folder. Before each test the proxy system property points at the server and the cached
 * update info is cleared, so every test fetches afresh. publish stores update JSON on the server
 * at the update address; tests add an APK the same way when a download must succeed. Each test
 * opens AboutActivity and waits for the update dialog, or its absence, before checking titles,
 * clipboard, toasts, files or started intents.
 */
package com.zalvira.dialog;

import static com.zalvira.dialog.TestSupport.latestDialog;
import static com.zalvira.dialog.TestSupport.put;
import static com.zalvira.dialog.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zalvira.dialog.task.ui.AboutActivity;
import com.zalvira.dialog.task.update.UpHelper;
import com.zalvira.dialog.task.update.UpInfo;

import loopback.FileServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class AboutUpdateTest {
    /**
     * Full remote address of the update JSON; the server serves it under its own URL followed by
     * this address.
     */
    private static final String UPDATE_JSON = "https://raw.githubusercontent.com/serifer/update/main/alertclosenew.json";
    private static final String APK_URL = "https://github.com/serifer/update/releases/download/v2/app.apk";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private FileServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server take any free port, which is read back through url().
        server = new FileServer(folder.newFolder("www"), 0);
        System.setProperty("github.proxy", server.url());
        // Cleared so that a test waiting for upInfo to be set waits for its own fetch, not for
        // info left by an earlier test.
        AppEnv.getDefaultAppEnv().upInfo = null;
    }

    @After
    public void stopServer() {
        server.stop();
        // Cleared so later tests do not send requests to a stopped server.
        System.clearProperty("github.proxy");
    }

    private void publish(long versionCode) throws Exception {
        String json = "{\"latest\":{\"versionCode\":" + versionCode + ",\"versionName\":\"2.0\","
                + "\"content\":\"新功能\",\"url\":\"" + APK_URL + "\",\"crc32Hash\":0}}";
        // The server answers 201 when the PUT stores the file.
        assertEquals(201, put(server.url() + UPDATE_JSON, json.getBytes(StandardCharsets.UTF_8)));
    }

    private AboutActivity open() {
        return Robolectric.buildActivity(AboutActivity.class).setup().get();
    }

    private AlertDialog waitForUpdateDialog() {
        // The dialog appears only after a background fetch, hence the polling wait.
        waitUntil(() -> latestDialog() != null);
        return latestDialog();
    }

    @Test
    public void aboutShowsTextAndOffersANewerVersion() throws Exception {
        // Version 2 is above the installed version; sameVersionShowsNothing shows that publishing
        // 1 gives no dialog.
        publish(2);
        AboutActivity activity = open();
        ShadowWebView.LoadDataWithBaseURL page = shadowOf((android.webkit.WebView) activity.findViewById(
                dialog.box.R.id.markdown_view)).getLastLoadDataWithBaseURL();
        assertTrue(page.data.contains("<h1>Security</h1>"));

        AlertDialog dialog = waitForUpdateDialog();
        // The title joins a fixed prefix with the published versionName.
        assertEquals("更新 -> v2.0", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("新功能", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // The neutral button copies the APK address to the clipboard instead of downloading.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(APK_URL, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void sameVersionShowsNothing() throws Exception {
        publish(1);
        open();
        waitUntil(() -> AppEnv.getDefaultAppEnv().upInfo != null);
        // The fetch is done once upInfo is set; the short sleep and main-looper idle give any
        // dialog posted from it time to appear before asserting there is none.
        Thread.sleep(200);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(latestDialog());
    }

    @Test
    public void downloadedApkOfAnotherSignerIsDeleted() throws Exception {
        publish(2);
        // 100,000 bytes that do not form a valid package, so the check after download must fail.
        byte[] apk = new byte[100_000];
        assertEquals(201, put(server.url() + APK_URL, apk));
        AboutActivity activity = open();
        AlertDialog dialog = waitForUpdateDialog();
        Button update = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        update.performClick();
        // The button is disabled while the download runs.
        assertFalse(update.isEnabled());
        waitUntil(() -> "文件解析失败".equals(ShadowToast.getTextOfLatestToast()));
        // The button text shows download progress and ends at 100%.
        assertEquals("100%", update.getText().toString());
        assertFalse(dialog.isShowing());
        assertFalse(new File(activity.getExternalCacheDir(), "alertclosenew.apk").exists());

        // A later update is handled by its own listener alone: the first one left with its download.
        open();
        // Waits until the second screen's dialog replaces the first as the latest.
        waitUntil(() -> latestDialog() != dialog);
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> ShadowToast.shownToastCount() >= 2);
        // Exactly two toasts in total, one for each download.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void updateFoundAfterTheScreenClosedShowsNothing() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // The activity is fully destroyed before the check runs.
        controller.pause().stop().destroy();
        UpInfo info = new UpInfo();
        info.latest = new UpInfo.Latest();
        info.latest.versionCode = 2;
        // Info for version 2 is set directly instead of being published.
        AppEnv.getDefaultAppEnv().upInfo = info;
        UpHelper.checkUpdate(controller.get());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // A destroyed screen must get no dialog even though an update exists.
        assertNull(latestDialog());
    }

    @Test
    public void failedDownloadOpensTheBrowser() throws Exception {
        publish(2);
        AboutActivity activity = open();
        // Nothing was stored at the APK address, so the download gets HTTP 404.
        waitForUpdateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("download error:HTTP_NOT_FOUND", ShadowToast.getTextOfLatestToast());
        // After the error the screen falls back to opening the APK address with ACTION_VIEW.
        Intent browser = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(APK_URL, browser.getDataString());
    }
}
