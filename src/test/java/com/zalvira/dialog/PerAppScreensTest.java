/*
 * Tests the per-package screens against a fake package that is installed before each test with
 * three activities, MainActivity being the launcher. Each screen gets the target package through
 * the PACKAGE_NAME extra. Each keeps its choices in a world-readable preferences file named after
 * that package, which the tests read back through RSharedPreferences. The lists fill from
 * background work, so every check on their rows goes through waitUntil. packagePrefs is cleared
 * first so choices from earlier tests do not leak in.
 */
package com.zalvira.dialog;

import static com.zalvira.dialog.TestSupport.rowTexts;
import static com.zalvira.dialog.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.view.ViewGroup;
import android.widget.SearchView;

import com.github.evranor.rsharedpreferences.RSharedPreferences;
import com.zalvira.dialog.task.ui.expand.DisableActivity;
import com.zalvira.dialog.task.ui.expand.EntryChooseActivity;
import com.zalvira.dialog.task.ui.expand.ExpandActActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PerAppScreensTest {
    private static final String PKG = "com.example.target";
    private static final String MAIN = PKG + ".MainActivity";
    private static final String SECOND = PKG + ".SecondActivity";
    private static final String HIDDEN = PKG + ".HiddenActivity";

    @Before
    public void install() {
        TestSupport.installPackage(PKG, "/data/app/target.apk");
    }

    private static Intent forPackage(Class<?> screen, String packageName) {
        return new Intent(App.getInstance(), screen).putExtra("PACKAGE_NAME", packageName);
    }

    private static SharedPreferences packagePrefs() {
        return RSharedPreferences.create(Context.MODE_WORLD_READABLE, App.getInstance(), PKG);
    }

    /**
     * Waits until the list holds exactly the expected number of rows, failing with a timeout if
     * that count is never reached.
     */
    private static ViewGroup listOf(android.app.Activity activity, int rows) {
        ViewGroup list = activity.findViewById(R.id.lst);
        waitUntil(() -> list.getChildCount() == rows);
        return list;
    }

    /**
     * Rows are matched by their content text, the fully qualified activity name. Its index in that
     * text list is also the child index used for the click.
     */
    private static void clickRow(ViewGroup list, String name) {
        waitUntil(() -> rowTexts(list, R.id.content).contains(name));
        list.getChildAt(rowTexts(list, R.id.content).indexOf(name)).performClick();
    }

    @Test
    public void expandScreenOpensBothListsForThePackage() {
        ExpandActActivity activity = Robolectric.buildActivity(ExpandActActivity.class,
                forPackage(ExpandActActivity.class, PKG)).setup().get();
        // Each row pairs a preference key with the screen its click must start; both started
        // intents must carry the package name along.
        for (Object[] row : new Object[][]{{"app_activity_select", EntryChooseActivity.class},
                {"disable_activity_select", DisableActivity.class}}) {
            Preference preference = activity.findPreference((String) row[0]);
            preference.getOnPreferenceClickListener().onPreferenceClick(preference);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(((Class<?>) row[1]).getName(), started.getComponent().getClassName());
            assertEquals(PKG, started.getStringExtra("PACKAGE_NAME"));
        }
    }

    @Test
    public void entryChooserListsSearchesAndStoresTheChoice() {
        packagePrefs().edit().clear().commit();
        EntryChooseActivity activity = Robolectric.buildActivity(EntryChooseActivity.class,
                forPackage(EntryChooseActivity.class, PKG)).setup().get();
        ViewGroup list = listOf(activity, 3);
        // Rows follow the order of the installed activities; HiddenActivity has an empty label, so
        // its title shows the application label instead.
        assertEquals(List.of(MAIN, SECOND, HIDDEN), rowTexts(list, R.id.content));
        assertEquals(List.of("Main", "Second", "Target"), rowTexts(list, R.id.title));

        SearchView search = activity.findViewById(R.id.search);
        // The match ignores case, since a mixed-case query still finds SecondActivity. Clearing
        // the query brings all three rows back before the click.
        search.setQuery("SECONDactivity", false);
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals(List.of(SECOND), rowTexts(list, R.id.content));
        search.setQuery("", false);

        clickRow(list, HIDDEN);
        // The chosen row moves to the top. The choice is stored under app_activity_select, while
        // app_entry_real_activity keeps the launcher activity MAIN.
        waitUntil(() -> rowTexts(list, R.id.content).get(0).equals(HIDDEN));
        assertEquals(HIDDEN, packagePrefs().getString("app_activity_select", ""));
        assertEquals(MAIN, packagePrefs().getString("app_entry_real_activity", ""));
    }

    @Test
    public void entryChooserRefusesADisabledActivity() {
        // SECOND is preset as disabled, so choosing it as the entry only shows a toast and stores
        // nothing.
        packagePrefs().edit().clear().putStringSet("disable_activity_select", Set.of(SECOND)).commit();
        EntryChooseActivity activity = Robolectric.buildActivity(EntryChooseActivity.class,
                forPackage(EntryChooseActivity.class, PKG)).setup().get();
        clickRow(listOf(activity, 3), SECOND);
        assertEquals(activity.getString(R.string.entry_act_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(packagePrefs().contains("app_activity_select"));
    }

    @Test
    public void disableScreenTogglesAndProtectsTheEntry() {
        packagePrefs().edit().clear().commit();
        DisableActivity activity = Robolectric.buildActivity(DisableActivity.class,
                forPackage(DisableActivity.class, PKG)).setup().get();
        ViewGroup list = listOf(activity, 3);
        clickRow(list, HIDDEN);
        // Clicking an enabled row adds it to the disabled set and moves it to the top; clicking it
        // again removes it, leaving the set empty.
        waitUntil(() -> packagePrefs().getStringSet("disable_activity_select", Set.of()).contains(HIDDEN));
        waitUntil(() -> rowTexts(list, R.id.content).get(0).equals(HIDDEN));
        clickRow(list, HIDDEN);
        waitUntil(() -> packagePrefs().getStringSet("disable_activity_select", Set.of()).isEmpty());

        // The launcher activity cannot be disabled: a toast appears and the set stays empty.
        clickRow(list, MAIN);
        assertEquals(activity.getString(R.string.disable_app_entry_tips), ShadowToast.getTextOfLatestToast());
        assertTrue(packagePrefs().getStringSet("disable_activity_select", Set.of()).isEmpty());
    }

    @Test
    public void missingPackageNameIsReported() {
        for (Class<? extends Activity> screen : List.of(EntryChooseActivity.class, DisableActivity.class)) {
            // Resetting first keeps the dialog from the previous screen from satisfying this
            // screen's check.
            ShadowDialog.reset();
            // With no PACKAGE_NAME extra, each screen shows an alert with the expected message and
            // does not finish itself.
            Activity activity = Robolectric.buildActivity(screen, new Intent(App.getInstance(), screen)).setup().get();
            assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog instanceof AlertDialog
                    && "包名未指定".contentEquals(shadowOf((AlertDialog) dialog).getMessage())));
            assertFalse(activity.isFinishing());
        }
    }
}
