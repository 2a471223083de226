/*
 * Prints rather than asserts: each method builds one part of the app under Robolectric and writes
 * what it shows to standard output. settings and backup go through launcher, which starts whatever
 * activity the launcher intent resolves to. backup and about read their server from a system
 * property pointing at a running loopback FileServer. module replays the Xposed hooks the same way
 * ModuleHookTest does.
 */
package com.zalvira.dialog;

import static com.zalvira.dialog.TestSupport.latestDialog;
import static com.zalvira.dialog.TestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvira.dialog.task.ui.AboutActivity;
import com.zalvira.dialog.task.ui.SettingsActivity;

import de.robv.android.xposed.XposedBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app's parts under Robolectric, its host, and prints what they show. Not part of the
 * test suite; run one by name, e.g. mvn -B -ntp test -Dtest=StartApp#settings (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Walks the preference tree depth first, indenting two spaces per level and adding the key in
     * brackets when the preference has one.
     */
    private static void print(Preference preference, String indent) {
        System.out.println(indent + preference.getTitle() + (preference.getKey() == null ? "" : "  [" + preference.getKey() + "]"));
        if (preference instanceof PreferenceGroup) {
            PreferenceGroup group = (PreferenceGroup) preference;
            for (int i = 0; i < group.getPreferenceCount(); i++) print(group.getPreference(i), indent + "  ");
        }
    }

    /**
     * Prints each TextView's text, then descends into view groups depth first, indenting two
     * spaces per level.
     */
    private static void printTexts(View view, String indent) {
        if (view instanceof TextView) System.out.println(indent + ((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }

    private static SettingsActivity launcher() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(App.getInstance().getPackageName());
        ResolveInfo info = App.getInstance().getPackageManager().resolveActivity(intent, 0);
        System.out.println("launcher: " + info.activityInfo.name);
        // The resolved class name is set on the intent and loaded by reflection, so the output
        // follows whatever the launcher resolves to; the cast fails if that is not
        // SettingsActivity.
        intent.setClassName(App.getInstance(), info.activityInfo.name);
        return (SettingsActivity) Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
    }

    @Test
    public void settings() throws Exception {
        print(launcher().getPreferenceScreen(), "");
    }

    /**
     * With -Dwebdav.server=http://127.0.0.1:PORT/ (a running loopback.FileServer): backup, then restore.
     */
    @Test
    public void backup() throws Exception {
        App.getInstance().getSharedPreferences("web_dav_info", Context.MODE_PRIVATE).edit()
                .putString("web_dav_info_server", System.getProperty("webdav.server"))
                .putString("web_dav_info_username", "user").putString("web_dav_info_password", "secret").commit();
        SettingsActivity activity = launcher();
        // Backup runs before restore. Resetting the toasts before each action makes waitUntil wait
        // for that action's own result, not the previous one's.
        for (String key : new String[]{"backup", "restore"}) {
            ShadowToast.reset();
            Preference preference = activity.findPreference(key);
            preference.getOnPreferenceClickListener().onPreferenceClick(preference);
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            System.out.println(key + ": " + ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * With -Dgithub.proxy=http://127.0.0.1:PORT/ (a running loopback.FileServer holding the update JSON).
     */
    @Test
    public void about() throws Exception {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        System.out.println(shadowOf((android.webkit.WebView) activity.findViewById(R.id.markdown_view)).getLastLoadDataWithBaseURL().data);
        // upInfo being set shows that the update check returned; the extra sleep and idle let any
        // follow-up posted to the main looper run before the dialog is read.
        waitUntil(() -> AppEnv.getDefaultAppEnv().upInfo != null);
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // A null dialog is printed as the no-update line; otherwise the dialog's title and message
        // are printed.
        androidx.appcompat.app.AlertDialog dialog = latestDialog();
        System.out.println(dialog == null ? "no update" : ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText()
                + "\n" + ((TextView) dialog.findViewById(android.R.id.message)).getText());
    }

    @Test
    public void module() throws Throwable {
        XposedBridge.loadModules(App.getInstance(), "com.example.hooked", StartApp.class.getClassLoader());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XposedBridge.callAfterHooks(activity, "onCreate", (Object) null);
        XposedBridge.callAfterHooks(activity, "onStart");
        // The whole decor view is walked, so the panel's text shows up wherever it was attached.
        printTexts(activity.getWindow().getDecorView(), "");
    }
}
