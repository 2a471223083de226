/*
 * Tests the settings screen, reached the way a launcher reaches it, against a loopback FileServer
 * that serves as the WebDav endpoint. The server is started on a free port and stopped after each
 * test. Regular settings live in the world-readable digXposed preferences file. WebDav details
 * live in a separate private web_dav_info file, which the webDav helper fills directly. Click
 * handlers and background uploads post to the main looper, so click idles it, and checks on toasts
 * or dialogs go through waitUntil. Switch changes are observed as EMessage events on the default
 * EventBus through Recorder.
 */
package com.zalvira.dialog;

import static com.zalvira.dialog.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.widget.EditText;

import com.zalvira.dialog.task.event.EMessage;
import com.zalvira.dialog.task.ui.SettingsActivity;

import dialog.box.R;

import loopback.FileServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Set only by tests that need a server; stopServer skips it when null.
     */
    private FileServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    /**
     * EventBus subscriber that keeps every EMessage in the order it was posted, so tests can check
     * them by index.
     */
    public static class Recorder {
        public final List<EMessage> messages = new ArrayList<>();

        @Subscribe
        public void onMessage(EMessage message) {
            messages.add(message);
        }
    }

    /**
     * Resolves this app's launcher intent first, so the test fails if SettingsActivity is not the
     * launcher entry, then starts the activity with that same intent.
     */
    private SettingsActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(App.getInstance().getPackageName());
        ResolveInfo resolved = App.getInstance().getPackageManager().resolveActivity(launcher, 0);
        assertEquals(SettingsActivity.class.getName(), resolved.activityInfo.name);
        return Robolectric.buildActivity(SettingsActivity.class, launcher).setup().get();
    }

    /**
     * Calls the click listener directly rather than clicking a view, then idles the main looper so
     * posted work such as dialogs gets shown.
     */
    private void click(SettingsActivity activity, String key) {
        Preference preference = activity.findPreference(key);
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SharedPreferences webDavPrefs() {
        return App.getInstance().getSharedPreferences("web_dav_info", Context.MODE_PRIVATE);
    }

    private void webDav(String server, String user, String password) {
        webDavPrefs().edit().putString("web_dav_info_server", server).putString("web_dav_info_username", user)
                .putString("web_dav_info_password", password).putString("web_dav_info_filename", "backup.zip").commit();
    }

    /**
     * Presses the positive button of the most recent framework AlertDialog, which backup and
     * restore show as a confirmation.
     */
    private void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void launcherShowsTheSettingsInTheWorldReadableFile() throws Exception {
        SettingsActivity activity = launch();
        List<String> keys = new ArrayList<>();
        PreferenceGroup screen = activity.getPreferenceScreen();
        // The screen holds only categories, so keys are collected one level down, in display
        // order.
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            PreferenceGroup category = (PreferenceGroup) screen.getPreference(i);
            for (int j = 0; j < category.getPreferenceCount(); j++) keys.add(category.getPreference(j).getKey());
        }
        assertEquals(List.of("active_tip", "show_system", "ro_debuggable", "web_dav_info", "backup", "restore",
                "about", "internal_community"), keys);
        assertEquals("digXposed", activity.getPreferenceManager().getSharedPreferencesName());
        // Writing a value puts the preferences file on disk so its permissions can be checked;
        // OTHERS_READ shows that the world-readable mode took effect.
        activity.getPreferenceManager().getSharedPreferences().edit().putBoolean("active_tip", true).commit();
        File file = new File(App.getInstance().getDataDir(), "shared_prefs/digXposed.xml");
        assertTrue(Files.getPosixFilePermissions(file.toPath()).contains(java.nio.file.attribute.PosixFilePermission.OTHERS_READ));
    }

    @Test
    public void switchesSendTheirMessages() {
        SettingsActivity activity = launch();
        Recorder recorder = new Recorder();
        // Unregistering in finally keeps a failing assertion from leaving the recorder on the
        // default bus for later tests.
        EventBus.getDefault().register(recorder);
        try {
            assertTrue(activity.onPreferenceChange(activity.activeTip, Boolean.TRUE));
            assertTrue(activity.onPreferenceChange(activity.showSys, Boolean.FALSE));
        } finally {
            EventBus.getDefault().unregister(recorder);
        }
        // The first message comes from activeTip and the second from showSys; each carries the new
        // value as obj.
        assertEquals(10001, recorder.messages.get(0).msgId);
        assertEquals(Boolean.TRUE, recorder.messages.get(0).obj);
        assertEquals(200007, recorder.messages.get(1).msgId);
        assertEquals(Boolean.FALSE, recorder.messages.get(1).obj);
    }

    @Test
    public void roDebuggableNeedsTheModuleSwitch() {
        // Without switchModule, ro_debuggable is disabled and a change is refused with an alert.
        // Once the switch is stored, a fresh launch enables it and the change is accepted.
        App.pref().edit().remove("switchModule").commit();
        SettingsActivity activity = launch();
        assertFalse(activity.roDebuggable.isEnabled());
        assertFalse(activity.onPreferenceChange(activity.roDebuggable, Boolean.TRUE));
        assertEquals("该功能是Xposed功能，需要先开启模块总开关",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        App.pref().edit().putBoolean("switchModule", true).commit();
        activity = launch();
        assertTrue(activity.roDebuggable.isEnabled());
        assertTrue(activity.onPreferenceChange(activity.roDebuggable, Boolean.TRUE));
    }

    @Test
    public void webDavDialogChecksSavesAndTests() throws Exception {
        server = new FileServer(folder.newFolder("dav"), 0);
        SettingsActivity activity = launch();
        click(activity, "web_dav_info");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText serverText = dialog.findViewById(R.id.server);
        EditText user = dialog.findViewById(R.id.username);
        EditText password = dialog.findViewById(R.id.password);
        EditText filename = dialog.findViewById(R.id.filename);
        // Each step fills one more field than the step before. The positive button must reject the
        // first empty field with its own toast, in the order server, user name, password, file
        // name.
        String[][] steps = {{"", "", "", "", "服务器地址不能为空"}, {server.url(), "", "", "", "用户名不能为空"},
                {server.url(), "u", "", "", "密码不能为空"}, {server.url(), "u", "p", "", "文件名不能为空"}};
        for (String[] step : steps) {
            serverText.setText(step[0]);
            user.setText(step[1]);
            password.setText(step[2]);
            filename.setText(step[3]);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertEquals(step[4], ShadowToast.getTextOfLatestToast());
        }

        filename.setText("data.zip");
        // The neutral button tests the connection; success leaves a probe file in the server
        // folder, named after the file name with ".temp" added.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        waitForToast("测试Ok!");
        assertTrue(new File(folder.getRoot(), "dav/data.zip.temp").isFile());

        // With all fields valid, the positive button closes the dialog and saves to web_dav_info
        // only, never to the main preferences.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        SharedPreferences prefs = webDavPrefs();
        assertFalse(App.pref().contains("web_dav_info_password"));
        assertEquals(server.url(), prefs.getString("web_dav_info_server", ""));
        assertEquals("u", prefs.getString("web_dav_info_username", ""));
        assertEquals("p", prefs.getString("web_dav_info_password", ""));
        assertEquals("data.zip", prefs.getString("web_dav_info_filename", ""));
    }

    @Test
    public void webDavTestAgainstADeadPortFails() throws Exception {
        int port;
        // Binding to port 0 and closing the socket right away yields a port with nothing
        // listening, so the connection test must fail.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        SettingsActivity activity = launch();
        click(activity, "web_dav_info");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.server)).setText("http://127.0.0.1:" + port + "/");
        ((EditText) dialog.findViewById(R.id.username)).setText("u");
        ((EditText) dialog.findViewById(R.id.password)).setText("p");
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // The failure shows as a new alert rather than on the WebDav dialog itself; the null check
        // keeps the message comparison from running before that alert exists.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage() != null
                && "测试失败".contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
    }

    @Test
    public void backupThenRestoreBringsThePreferencesBack() throws Exception {
        server = new FileServer(folder.newFolder("dav"), 0);
        webDav(server.url(), "u", "p");
        // The marker is set before the backup and changed after it, so finding "before" in the
        // preferences file proves that restore brought back the backed-up copy.
        App.pref().edit().putString("marker", "before").commit();
        SettingsActivity activity = launch();

        click(activity, "backup");
        confirm();
        waitForToast("备份完成");
        // The upload lands in the server folder as backup.zip, the file name the webDav helper
        // stores.
        assertTrue(new File(folder.getRoot(), "dav/backup.zip").length() > 0);

        App.pref().edit().putString("marker", "after").commit();
        click(activity, "restore");
        confirm();
        waitForToast("恢复完成，重启应用后生效");
        String restored = new String(Files.readAllBytes(new File(App.getInstance().getDataDir(),
                "shared_prefs/digXposed.xml").toPath()));
        assertTrue(restored.contains("before"));
        // After a restore, a dialog offers to restart the app through its positive button.
        waitUntil(() -> "重启应用".contentEquals(ShadowAlertDialog.getLatestAlertDialog()
                .getButton(DialogInterface.BUTTON_POSITIVE).getText()));
    }

    @Test
    public void backupAndRestoreFailOrAskForWebDavInfo() throws Exception {
        // An empty user name and password count as missing WebDav info, so both actions stop with
        // a toast and no confirmation.
        webDav("http://127.0.0.1:1/", "", "");
        SettingsActivity activity = launch();
        click(activity, "backup");
        assertEquals("请先设置WebDav信息", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        click(activity, "restore");
        assertEquals("请先设置WebDav信息", ShadowToast.getTextOfLatestToast());

        // An empty server folder holds no backup, so restore fails. A PUT of a non-zip backup.zip
        // returns 201, and restore then fails again.
        server = new FileServer(folder.newFolder("empty"), 0);
        webDav(server.url(), "u", "p");
        activity = launch();
        click(activity, "restore");
        confirm();
        waitForToast("恢复失败");

        ShadowToast.reset();
        assertEquals(201, TestSupport.put(server.url() + "backup.zip", "not a zip".getBytes()));
        click(activity, "restore");
        confirm();
        waitForToast("恢复失败");
    }

    @Test
    public void communityOpensTheGroupIntent() {
        SettingsActivity activity = launch();
        click(activity, "internal_community");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("mqqopensdkapi", started.getData().getScheme());
        click(activity, "about");
        assertNotNull(shadowOf(activity).getNextStartedActivity().getComponent());
    }
}
