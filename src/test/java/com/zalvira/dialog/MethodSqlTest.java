/*
 * Robolectric tests of two per-package screens, MethodActivity and SqlActivity, both opened with a
 * PACKAGE_NAME extra. Method entries live in a world-readable preferences file named after the
 * package. They are stored as a string set under method_empty, each entry a dotted class.method
 * name with an optional ,flag suffix. The tests seed that set, drive the list, its add and edit
 * dialogs and search, and wait for the stored set to change. The SQL test seeds checkbox
 * preferences, sends SqlEMessage events and checks what the print view shows.
 */
package com.zalvira.dialog;

import static com.zalvira.dialog.TestSupport.latestDialog;
import static com.zalvira.dialog.TestSupport.rowTexts;
import static com.zalvira.dialog.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.github.evranor.rsharedpreferences.RSharedPreferences;
import com.zalvira.dialog.task.event.EventManager;
import com.zalvira.dialog.task.receiver.SqlEMessage;
import com.zalvira.dialog.task.ui.expand.MethodActivity;
import com.zalvira.dialog.task.ui.expand.SqlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MethodSqlTest {
    private static final String PKG = "com.example.methods";

    private static SharedPreferences packagePrefs() {
        // Same file and mode the screens use, so values written here are what they read.
        return RSharedPreferences.create(Context.MODE_WORLD_READABLE, App.getInstance(), PKG);
    }

    private static Intent forPackage(Class<?> screen) {
        return new Intent(App.getInstance(), screen).putExtra("PACKAGE_NAME", PKG);
    }

    private static Set<String> stored() {
        // Gives an empty set when nothing is stored yet.
        return packagePrefs().getStringSet("method_empty", Set.of());
    }

    private MethodActivity openMethods(int rows) {
        MethodActivity activity = Robolectric.buildActivity(MethodActivity.class, forPackage(MethodActivity.class)).setup().get();
        // The list fills asynchronously, so opening waits for the expected row count.
        waitUntil(() -> ((ViewGroup) activity.findViewById(R.id.lst)).getChildCount() == rows);
        return activity;
    }

    private static ViewGroup list(MethodActivity activity) {
        return activity.findViewById(R.id.lst);
    }

    private static AlertDialog addDialog(MethodActivity activity, String text) {
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.add));
        AlertDialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.input)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    private static AlertDialog editDialog(MethodActivity activity, String className) {
        ViewGroup list = list(activity);
        // Looks the row up by its class text, so the helper works wherever that row sits.
        list.getChildAt(rowTexts(list, R.id.content).indexOf(className)).performLongClick();
        return latestDialog();
    }

    @Test
    public void methodListShowsAndAddsEntries() {
        packagePrefs().edit().putStringSet("method_empty", Set.of("a.B.c,true", "x.Y.z")).commit();
        MethodActivity activity = openMethods(2);
        // Each entry is split at the last dot: a.B.c,true shows a.B as content and c as title, and
        // x.Y.z, with no flag, still gets a row.
        assertEquals(List.of("a.B", "x.Y"), rowTexts(list(activity), R.id.content));
        assertEquals(List.of("c", "z"), rowTexts(list(activity), R.id.title));

        AlertDialog dialog = addDialog(activity, "android.widget.Dialog.show");
        // A valid entry closes the dialog at once, while the store updates in the background.
        assertFalse(dialog.isShowing());
        waitUntil(() -> list(activity).getChildCount() == 3);
        // A new entry is stored with ,true appended.
        assertTrue(stored().contains("android.widget.Dialog.show,true"));

        SearchView search = activity.findViewById(R.id.search);
        // The search ignores case: dialog finds the Dialog class, and only that row stays.
        search.setQuery("dialog", false);
        waitUntil(() -> list(activity).getChildCount() == 1);
        assertEquals(List.of("show"), rowTexts(list(activity), R.id.title));
    }

    @Test
    public void badMethodNameIsRefused() {
        packagePrefs().edit().putStringSet("method_empty", Set.of("a.B.c,true")).commit();
        MethodActivity activity = openMethods(1);
        // An entry without a dot is rejected: the dialog stays open, the format error is shown and
        // the store keeps its one entry.
        AlertDialog dialog = addDialog(activity, "show");
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.method_format_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(Set.of("a.B.c,true"), stored());
    }

    @Test
    public void clickTogglesAndEditKeepsTheFlagOrDeletes() {
        packagePrefs().edit().putStringSet("method_empty", Set.of("a.B.c,true", "x.Y.z")).commit();
        MethodActivity activity = openMethods(2);
        // A tap flips a.B's flag from true to false in the store.
        list(activity).getChildAt(rowTexts(list(activity), R.id.content).indexOf("a.B")).performClick();
        waitUntil(() -> stored().contains("a.B.c,false"));

        AlertDialog edit = editDialog(activity, "x.Y");
        EditText input = edit.findViewById(R.id.input);
        // The edit field shows the entry without any flag suffix.
        assertEquals("x.Y.z", input.getText().toString());
        input.setText("x.Y.w");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The edited entry is saved with ,true even though the original had no flag, and the other
        // entry keeps false.
        waitUntil(() -> stored().equals(Set.of("a.B.c,false", "x.Y.w,true")));

        // Waits for the list to redraw before finding a.B, so the long press hits the current row.
        waitUntil(() -> rowTexts(list(activity), R.id.title).contains("w"));
        // The neutral button deletes the entry from both the store and the list.
        editDialog(activity, "a.B").getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        waitUntil(() -> stored().equals(Set.of("x.Y.w,true")));
        waitUntil(() -> list(activity).getChildCount() == 1);
    }

    @Test
    public void sqlScreenPrintsByItsBoxes() {
        // The checkbox states come from these preference keys, as the asserts on the boxes show.
        packagePrefs().edit().putBoolean("sqlcipher", true).putBoolean("sql", true)
                .putBoolean("stack", false).putBoolean("wcdb", false).commit();
        ActivityController<SqlActivity> controller = Robolectric.buildActivity(SqlActivity.class, forPackage(SqlActivity.class)).setup();
        SqlActivity activity = controller.get();
        assertTrue(activity.sqlcipherBox.isChecked());
        assertFalse(activity.wcdbBox.isChecked());
        TextView print = activity.printView;

        // Kind 0 is printed while the sqlcipher box is on; with sql on and stack off, the block is
        // a blank line, the message and the query.
        EventManager.sendMessage(new SqlEMessage(PKG, 0, "open db", "select 1", "at Foo"));
        assertEquals("\nopen db\nselect 1\n", print.getText().toString());

        activity.stackBox.setChecked(true);
        activity.sqlBox.setChecked(false);
        // Box changes are saved to preferences; the wait makes sure both writes have landed.
        waitUntil(() -> packagePrefs().getBoolean("stack", false) && !packagePrefs().getBoolean("sql", true));
        EventManager.sendMessage(new SqlEMessage(PKG, 0, "q2", "select 2", "at Bar"));
        // With stack on and sql off, the trace replaces the query.
        assertTrue(print.getText().toString().endsWith("\nq2\nat Bar\n"));

        String before = print.getText().toString();
        // None of the next three prints: kind 1 while wcdb is off, a message for another package,
        // and kind 0 once sqlcipher is off.
        EventManager.sendMessage(new SqlEMessage(PKG, 1, "wcdb off", "select 3", "at Baz"));
        EventManager.sendMessage(new SqlEMessage("other.pkg", 0, "other", "select 4", "at Qux"));
        activity.sqlcipherBox.setChecked(false);
        EventManager.sendMessage(new SqlEMessage(PKG, 0, "cipher off", "select 5", "at Quux"));
        assertEquals(before, print.getText().toString());
        activity.wcdbBox.setChecked(true);
        EventManager.sendMessage(new SqlEMessage(PKG, 1, "wcdb on", "select 6", "at W"));
        // Turning wcdb on lets kind 1 through.
        assertTrue(print.getText().toString().endsWith("\nwcdb on\nat W\n"));

        // Copy puts the whole print text on the clipboard; clear then empties it.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.copy));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(print.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.clear));
        assertEquals("", print.getText().toString());
        // Takes the screen through the rest of its lifecycle at the end.
        controller.destroy();
    }
}
