/*
 * Robolectric tests for the dex path screen, the class tree view and the method finder. install
 * writes a dex holding three classes under the com and org roots and registers a package that
 * points at it; store and savedJson read the same per-package preferences, so a test can check
 * what the screen saved. Tests drive the UI through menu items, row clicks, dialog buttons and the
 * back key, then compare row texts, colours, stored paths and cached method lists. Saving and list
 * publishing finish later, so those checks poll with waitUntil.
 */
package dialog.box.expand.rewrite;

import static com.zalvira.dialog.TestSupport.latestDialog;
import static com.zalvira.dialog.TestSupport.rowTexts;
import static com.zalvira.dialog.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.evranor.rsharedpreferences.RSharedPreferences;
import com.zalvira.dialog.App;
import com.zalvira.dialog.TestSupport;

import dialog.box.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class DexTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String install(String packageName) throws Exception {
        // Three classes: Bar under com.example, Foo one level deeper under com.example.a, and Baz
        // under org.sample.
        File dex = TestSupport.makeDex(new File(folder.getRoot(), "app.dex"),
                "Lcom/example/Bar;", "Lcom/example/a/Foo;", "Lorg/sample/Baz;");
        TestSupport.installPackage(packageName, dex.getPath());
        return dex.getPath();
    }

    private static DexPathDataStore store(String packageName) {
        // Built over the same preferences as savedJson, keyed by package name, so both see what
        // the screen stored for that package.
        return DexPathDataStore.getInstance(RSharedPreferences.create(1, App.getInstance(), packageName), packageName);
    }

    private static DexPathListActivity openPaths(String packageName) {
        // PACKAGE_NAME picks whose dex paths the screen lists.
        Intent intent = new Intent(App.getInstance(), DexPathListActivity.class).putExtra("PACKAGE_NAME", packageName);
        return Robolectric.buildActivity(DexPathListActivity.class, intent).setup().get();
    }

    private static ViewGroup list(Activity activity) {
        return activity.findViewById(R.id.lst);
    }

    private static View row(Activity activity, String text) {
        ViewGroup list = list(activity);
        // A text not on screen gives index -1, for which getChildAt returns null.
        return list.getChildAt(rowTexts(list, R.id.content).indexOf(text));
    }

    private static AlertDialog inputDialog(String text) {
        // Types into the newest dialog and presses OK; the dialog is returned so a caller can
        // check whether the input was refused and the dialog stayed open.
        AlertDialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.input)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    private static String savedJson(String packageName) {
        // Until anything is saved the default empty text comes back, so a waitUntil on its
        // contents keeps polling.
        return RSharedPreferences.create(1, App.getInstance(), packageName).getString("method_rewrite_dex_list", "");
    }

    @Test
    public void pathListShowsAddsTogglesAndSearches() throws Exception {
        String self = install("com.example.paths");
        DexPathListActivity activity = openPaths("com.example.paths");
        String framework = new File(App.getInstance().getFilesDir(), "android_framework.dex").getPath();
        // The package's own dex is listed first, then the framework dex from the files folder.
        assertEquals(List.of(self, framework), rowTexts(list(activity), R.id.content));
        // Red marks an enabled path: the framework row starts black and turns red once clicked,
        // when its saved entry reads enabled.
        assertEquals(Color.RED, ((TextView) row(activity, self).findViewById(R.id.content)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) row(activity, framework).findViewById(R.id.content)).getCurrentTextColor());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.add));
        // Blank input is refused: the dialog stays open and no row is added.
        assertTrue(inputDialog("  ").isShowing());
        assertEquals(2, rowTexts(list(activity), R.id.content).size());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.add));
        // A real path closes the dialog and adds a third row.
        assertFalse(inputDialog("/sdcard/extra").isShowing());
        assertEquals(3, rowTexts(list(activity), R.id.content).size());

        row(activity, framework).performClick();
        assertEquals(Color.RED, ((TextView) row(activity, framework).findViewById(R.id.content)).getCurrentTextColor());
        // Saving runs later, so the test waits for the added path before reading the framework
        // entry.
        waitUntil(() -> savedJson("com.example.paths").contains("/sdcard/extra"));
        DexPath saved = com.alibaba.fastjson.JSON.parseArray(savedJson("com.example.paths"), DexPath.class).stream()
                .filter(path -> path.path.equals(framework)).findFirst().get();
        assertTrue(saved.enabled);

        // Filtering, on its worker thread, leaves the shown list alone; publishing swaps it.
        Method filtering = Filter.class.getDeclaredMethod("performFiltering", CharSequence.class);
        // performFiltering is protected, so it is reached by reflection to run it without
        // publishing.
        filtering.setAccessible(true);
        filtering.invoke(activity.adapter.getFilter(), "SDCARD");
        assertEquals(3, activity.adapter.getItemCount());
        ((SearchView) activity.findViewById(R.id.search)).setQuery("SDCARD", false);
        waitUntil(() -> list(activity).getChildCount() == 1);
    }

    @Test
    public void longClickEditsOrRemovesAPath() throws Exception {
        install("com.example.edit");
        DexPathListActivity activity = openPaths("com.example.edit");
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.add));
        inputDialog("/sdcard/one");

        // A long click opens the edit dialog; blank input is refused with the
        // dex_path_is_not_empty toast and the same dialog stays open for a retry.
        row(activity, "/sdcard/one").performLongClick();
        AlertDialog edit = inputDialog("");
        assertTrue(edit.isShowing());
        assertEquals(activity.getString(R.string.dex_path_is_not_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.input)).setText("/sdcard/two");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(rowTexts(list(activity), R.id.content).contains("/sdcard/two"));

        row(activity, "/sdcard/two").performLongClick();
        // The neutral button removes the path; both the list and the store must lose it.
        latestDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        waitUntil(() -> !rowTexts(list(activity), R.id.content).contains("/sdcard/two"));
        assertFalse(store("com.example.edit").getDexPaths().stream().anyMatch(path -> "/sdcard/two".equals(path.path)));
    }

    private static List<String> names(ClassTreeView tree) {
        // The tree's rows sit two levels down, in the first child of its first child.
        ViewGroup rows = (ViewGroup) ((ViewGroup) tree.getChildAt(0)).getChildAt(0);
        return rowTexts(rows, R.id.tv_name);
    }

    private static View treeRow(ClassTreeView tree, String name) {
        ViewGroup rows = (ViewGroup) ((ViewGroup) tree.getChildAt(0)).getChildAt(0);
        return rows.getChildAt(names(tree).indexOf(name));
    }

    @Test
    public void classTreeLoadsExpandsCollapsesAndCachesMethods() throws Exception {
        install("com.example.tree");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ClassTreeView tree = new ClassTreeView(activity);
        activity.setContentView(tree);
        List<String> clicked = new ArrayList<>();
        // Records the position and dotted path of each click, with "!" for a long click.
        tree.setOnNodeClickListener((view, position, path, longClick) -> clicked.add(position + " " + path.getPath() + (longClick ? "!" : "")));
        DexPathDataStore store = store("com.example.tree");

        tree.loadDexPaths(store);
        // The tree starts collapsed at the two root packages.
        assertEquals(List.of("com", "org"), names(tree));
        treeRow(tree, "com").performClick();
        // Expanding inserts the child rows right below their parent.
        assertEquals(List.of("com", "example", "org"), names(tree));
        treeRow(tree, "example").performClick();
        // Inside com.example, the folder a is listed ahead of the class Bar; Foo stays hidden
        // inside a.
        assertEquals(List.of("com", "example", "a", "Bar", "org"), names(tree));
        // Long-clicking org, now at position 4, makes it the selected folder.
        treeRow(tree, "org").performLongClick();
        assertEquals("org", tree.getSelectedFolder().getPath());
        // Back is consumed while a folder is selected, and clears the selection.
        assertTrue(tree.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertNull(tree.getSelectedFolder());
        // Clicking an expanded row collapses its whole subtree, example included.
        treeRow(tree, "com").performClick();
        assertEquals(List.of("com", "org"), names(tree));
        assertEquals(List.of("0 com", "1 com.example", "4 org!", "0 com"), clicked);

        // Foo never appears in the tree, yet its methods are cached as JSON under CLASS_CACHE, by
        // package and class name.
        File cache = new File(activity.getCacheDir(), "CLASS_CACHE/com.example.tree/com.example.a.Foo.json");
        String json = new String(Files.readAllBytes(cache.toPath()));
        List<DexBackedMethodLife> methods = com.alibaba.fastjson.JSON.parseArray(json, DexBackedMethodLife.class);
        assertEquals("run", methods.get(0).getName());

        MethodListAdapter<DexBackedMethodLife> adapter = new MethodListAdapter<>();
        adapter.setItems(methods);
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(recyclerView);
        recyclerView.setAdapter(adapter);
        // A method row shows the return type, then the parameter types in parentheses.
        assertEquals(List.of("void (int, java.lang.String)"), rowTexts(recyclerView, R.id.content));
    }

    @Test
    public void classTreeSkipsAPathThatFailsToOpen() throws Exception {
        install("com.example.broken");
        File unpacked = folder.newFolder("unpacked");
        // A folder named like a container cannot be opened as one.
        assertTrue(new File(unpacked, "app.apk").mkdir());
        DexPathDataStore store = store("com.example.broken");
        DexPath broken = new DexPath();
        broken.path = unpacked.getPath();
        broken.enabled = true;
        // Put first and enabled so the tree meets it before the good path; loading must skip it
        // and still show com and org.
        store.getDexPaths().add(0, broken);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ClassTreeView tree = new ClassTreeView(activity);
        activity.setContentView(tree);
        tree.loadDexPaths(store);
        assertEquals(List.of("com", "org"), names(tree));
    }

    @Test
    public void finderShowsTheClassListOnTheScreenOfItsProgressDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MethodFinder.progressDialog = new ProgressDialog(activity);
        MethodFinder.progressDialog.show();
        // An empty Observable only completes, which drives the subscriber straight to its
        // completion step.
        Observable.<Void>empty().subscribe(new MethodFinder.ClassListSubscriber());
        // Completion dismisses the progress dialog and opens the class list dialog.
        assertFalse(MethodFinder.progressDialog.isShowing());
        assertEquals(activity.getString(R.string.class_list_title),
                ((TextView) latestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The field is static, so it is cleared to keep it out of other tests.
        MethodFinder.progressDialog = null;
    }

    @Test
    public void classTreeReloadsOnlyOnChange() throws Exception {
        install("com.example.reload");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ClassTreeView tree = new ClassTreeView(activity);
        activity.setContentView(tree);
        DexPathDataStore store = store("com.example.reload");
        tree.loadDexPaths(store);
        treeRow(tree, "com").performClick();
        treeRow(tree, "example").performClick();
        // Loading the same unchanged store again keeps the expanded rows, so nothing was rebuilt.
        tree.loadDexPaths(store);
        assertEquals(List.of("com", "example", "a", "Bar", "org"), names(tree));

        for (DexPath path : store.getDexPaths()) {
            // Enabling the framework path changes the store; the next load rebuilds the tree
            // collapsed, with android as a new root ahead of com.
            if (path.isAndroidFramework) path.enabled = true;
        }
        tree.loadDexPaths(store);
        assertEquals(List.of("android", "com", "org"), names(tree));
    }
}
