/*
 * Shows and edits the dex path list of the package passed in the "PACKAGE_NAME" extra. The adapter
 * is given the store's list from getDexPaths, and the search box filters it by path. Add, remove,
 * toggle and edit each change a DexPath in that list, schedule a SaveGroupsTask to save it, and
 * tell the adapter which rows to redraw. The static helpers take the activity as an argument and
 * run when the listeners built around it fire.
 */
package dialog.box.expand.rewrite;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.evranor.rsharedpreferences.RSharedPreferences;
import com.zalvira.dialog.App;
import com.zalvira.dialog.task.base.BaseApp;
import com.zalvira.dialog.task.ui.BaseActivity;
import com.zalvira.dialog.tool.Go;

import dialog.box.R;

import i.AddPathConfirmListener;
import i.DismissClickListener;
import i.PathItemListener;
import i.SaveGroupsTask;

public class DexPathListActivity extends BaseActivity {
    public static final int DEFAULT_FLAGS = 0;
    @Nullable
    private String packageName;
    @Nullable
    private DexPathDataStore dataStore;
    DexPathListAdapter<DexPath> adapter;
    private RecyclerView recyclerView;
    @Nullable
    String searchQuery;

    @Override
    protected final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();
        setContentView(R.layout.activity_list_common);
        Intent intent = getIntent();
        if (intent != null) {
            packageName = intent.getStringExtra("PACKAGE_NAME");
        }
        // An empty package name only shows a message; setup continues and the store is then keyed
        // by that empty or null name.
        if (TextUtils.isEmpty(packageName)) {
            showMessage(getString(R.string.package_name_not_found));
        }
        App app = App.getInstance();
        // The store is keyed by package name, so reopening the screen for the same package reuses
        // the cached list.
        dataStore = DexPathDataStore.getInstance(RSharedPreferences.create(Context.MODE_WORLD_READABLE, app, packageName), packageName);

        recyclerView = findViewById(R.id.lst);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager lm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(lm);
        adapter = new DexPathListAdapter<>();
        // getDexPaths also adds the framework and self entries and schedules a save.
        adapter.setItems(dataStore.getDexPaths());

        adapter.setOnItemLongClickListener(new PathItemListener(this));
        adapter.setOnItemClickListener(new PathItemListener(this));
        recyclerView.setAdapter(adapter);
        // Applies the current query, which is null on first creation.
        adapter.getFilter().filter(searchQuery);

        SearchView searchView = findViewById(R.id.search);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchQuery = query;
                adapter.getFilter().filter(searchQuery);
                searchView.clearFocus();
                // Returning false leaves the SearchView's default submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                searchQuery = newText;
                adapter.getFilter().filter(searchQuery);
                return false;
            }

        });
        App.getInstance().log("DexPathListActivity onCreate");
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.method_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.add:
                View addPathView = View.inflate(this, R.layout.dialog_input, null);
                EditText editText = addPathView.findViewById(R.id.input);
                editText.setHint(R.string.dex_find_path_hint);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.add_dex_find_path);
                builder.setView(addPathView);
                builder.setNegativeButton(R.string.method_cancel, new DismissClickListener(8));
                // The positive listener is left null here and set on the button after show,
                // because getButton has no button before show. A click then runs only the custom
                // listener instead of also closing the dialog, so an empty input can keep it open.
                builder.setPositiveButton(R.string.method_confirm, null);
                AlertDialog dialog = builder.create();
                dialog.show();
                Button buttonConfirm = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                buttonConfirm.setOnClickListener(new AddPathConfirmListener(this, editText, dialog));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public static void removePath(DexPathListActivity activity, DexPath item, final int position) {
        // Removal goes through DexPath.equals, taking out the first entry with the same path, not
        // necessarily this instance. The store's lock keeps a background save from reading the
        // list while it changes.
        synchronized (activity.dataStore) {
            activity.dataStore.getDexPaths().remove(item);
        }
        Go.execute(new SaveGroupsTask(activity.dataStore, 0));
        // Redraws from the removed row through the old last row: for example with 5 entries,
        // removing position 2 leaves 4, and the count is 4 + 1 - 2 = 3 rows.
        activity.adapter.refreshRange(position, (activity.dataStore.getDexPaths().size() + 1) - position);
    }

    public static void togglePathEnabled(DexPathListActivity activity, View v, final int position) {
        TextView textView = v.findViewById(R.id.content);
        // The adapter stores the bound DexPath as the content view's tag, which is how the tapped
        // record is found here.
        DexPath dexPath = (DexPath) textView.getTag();
        // Flips the shared record in place, so the store's list and the saved JSON see the change
        // without a lookup.
        dexPath.enabled = !dexPath.enabled;
        Go.execute(new SaveGroupsTask(activity.dataStore, 0));
        activity.adapter.refreshItem(position);
    }

    public static void addPath(DexPathListActivity activity, EditText editText, AlertDialog dialog) {
        String newPath;
        try {
            newPath = editText.getText().toString().trim();
        } catch (Throwable e) {
            newPath = "";
        }
        try {
            // Blank or whitespace-only input does nothing and leaves the dialog open.
            if (!TextUtils.isEmpty(newPath)) {
                final String pathToAdd = newPath;
                DexPath dexPath = new DexPath() {{
                    path = pathToAdd;
                    enabled = true;
                }};
                synchronized (activity.dataStore) {
                    activity.dataStore.getDexPaths().add(dexPath);
                }
                Go.execute(new SaveGroupsTask(activity.dataStore, 0));
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // refreshAfterInsert receives the list size after the new entry is appended at the
                // end.
                activity.adapter.refreshAfterInsert(activity.dataStore.getDexPaths().size());

            }
        } catch (Throwable e) {
            e.printStackTrace();
            // Any failure is shown to the user with the method_error text as a prefix instead of
            // being thrown.
            activity.showMessage(activity.getString(R.string.method_error) + e.getMessage());
        }
    }

    public static void editPath(DexPathListActivity activity, EditText editText, DexPath item, AlertDialog dialog, final int position) {
        String newPath;
        try {
            newPath = editText.getText().toString().trim();
        } catch (Throwable e) {
            newPath = "";
        }
        // An empty path is refused with a toast, and the dialog stays open so the user can correct
        // it.
        if (TextUtils.isEmpty(newPath)) {
            BaseApp.toast(activity.getString(R.string.dex_path_is_not_empty));
        } else {
            // Changes the record in place; on a self entry, the next getDexPaths call resets this
            // path to the apk location.
            item.path = newPath;
            Go.execute(new SaveGroupsTask(activity.dataStore, 0));
            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            activity.adapter.refreshItem(position);
        }
    }

}
