/*
 * Lists the activities declared by the package named in the PACKAGE_NAME extra and lets the user
 * pick which one serves as its entry, saved under "app_activity_select" in preferences named after
 * that package. onCreate reads the current choice, falling back to BaseApp's entry for the
 * package, and calls refreshList. refreshList empties items, loads them on the I/O scheduler and
 * binds a new adapter on the main thread. selectEntry saves a new choice and refreshes. It refuses
 * any activity in the "disable_activity_select" set, just as DisableActivity refuses to disable
 * the entry.
 */
package com.zalvira.dialog.task.ui.expand;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.evranor.rsharedpreferences.RSharedPreferences;
import com.zalvira.dialog.App;
import com.zalvira.dialog.R;
import com.zalvira.dialog.task.base.BaseApp;
import com.zalvira.dialog.task.ui.BaseActivity;
import com.zalvira.dialog.tool.bugreport.BugReportHelper;
import com.zalvira.dialog.tool.comparator.ActivityListComparator;
import com.zalvira.dialog.tool.listview.AppListAdapter;
import com.zalvira.dialog.tool.listview.activitylist.ActivityItemInfo;
import com.zalvira.dialog.tool.listview.activitylist.ActivityListAdapter;

import common.EntryChooseActivityCallback;
import common.PrefsHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EntryChooseActivity extends BaseActivity {

    public static final int DEFAULT_FLAG = 0;

    private final ArrayList<ActivityItemInfo> items = new ArrayList<>();
    ActivityListAdapter<ActivityItemInfo> adapter;
    String searchQuery;
    private String packageName;
    private ProgressDialog progressDialog;
    /**
     * The activity marked as entry. It starts as the saved or default entry and is updated by
     * selectEntry before each refresh, so loadActivityItems flags the new one.
     */
    private String selectedActivity;
    private SharedPreferences preferences;
    private RecyclerView recyclerView;

    /**
     * Loads rows into items only while it is empty, signalling start and completion to the given
     * subscriber. refreshList clears items beforehand, so every refresh loads anew.
     */
    public static void loadActivities(EntryChooseActivity activity, Subscriber<? super String> subscriber) {
        subscriber.onStart();
        if (activity.items.size() == 0) {
            activity.loadActivityItems(activity.progressDialog);
        }
        subscriber.onCompleted();
    }

    /**
     * Builds a new adapter around items on each refresh and re-applies searchQuery, so a filter
     * typed before choosing an entry is kept after the list reloads.
     */
    static void bindList(EntryChooseActivity activity) {
        activity.adapter = new ActivityListAdapter<>();
        activity.adapter.setItems(activity.items);
        final SearchView v = activity.findViewById(R.id.search);
        activity.adapter.setOnItemClickListener(new EntryChooseActivityCallback(activity));
        activity.recyclerView.setAdapter(activity.adapter);
        activity.adapter.getFilter().filter(activity.searchQuery);
        // Every text change or submit refilters at once. Submit also clears focus, and returning
        // false keeps the SearchView's default behaviour.
        v.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                activity.searchQuery = query;
                activity.adapter.getFilter().filter(activity.searchQuery);
                v.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                activity.searchQuery = newText;
                activity.adapter.getFilter().filter(activity.searchQuery);
                return false;
            }
        });
    }

    /**
     * Reads packageName's manifest activities and sorts the resulting rows with
     * ActivityListComparator. A missing package or an empty activity list leaves items empty, and
     * the early return skips the sort.
     */
    private void loadActivityItems(ProgressDialog progressDialog) {
        items.clear();
        try {
            PackageInfo pkgInfo = getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            if (pkgInfo == null || pkgInfo.activities == null) {
                return;
            }
            // Max is the activity count and each step reports the index before the increment, so
            // with 3 activities the bar shows 0, 1 and 2.
            progressDialog.setMax(pkgInfo.activities.length);
            int i = 0;
            for (ActivityInfo activity : pkgInfo.activities) {
                progressDialog.setProgress(i++);
                String label = activity.loadLabel(getPackageManager()).toString();
                String activityName = activity.name;
                // Falls back to the application label for unlabeled activities.
                if (TextUtils.isEmpty(label)) {
                    label = pkgInfo.applicationInfo.loadLabel(getPackageManager()).toString();
                }
                // Rows need a non-empty name; others are dropped.
                if (!TextUtils.isEmpty(activityName)) {
                    int flag = 0;
                    // The chosen entry gets 10000 even if exported; other exported activities get
                    // 9000 and the rest get 0.
                    if (TextUtils.equals(activityName, selectedActivity)) {
                        flag = 10000;
                    } else if (activity.exported) {
                        flag = 9000;
                    }
                    ActivityItemInfo item = new ActivityItemInfo(flag, label, activityName, activity.packageName, activity.exported);
                    items.add(item);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Collections.sort(items, ActivityListComparator.getInstance());
    }

    /**
     * Clearing items first makes loadActivities do a full reload. Loading runs on the I/O
     * scheduler and results are observed on the main thread.
     */
    private void refreshList() {
        items.clear();
        Observable.create(new EntryChooseActivityCallback(EntryChooseActivity.this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {

            @Override
            public void onStart() {
                // Horizontal, non-cancelable dialog whose max and progress loadActivityItems sets
                // while it walks the activities.
                progressDialog = new ProgressDialog(EntryChooseActivity.this);
                progressDialog.setMessage(getString(R.string.app_loading));
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(false);
                // Show failures are swallowed so the load proceeds anyway.
                try {
                    progressDialog.show();
                } catch (Throwable ignored) {
                }
            }

            @Override
            public void onCompleted() {
                // Binds before dismissing; the field is nulled so onDestroy skips a finished
                // dialog.
                bindList(EntryChooseActivity.this);
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    progressDialog = null;
                }
            }

            @Override
            public void onError(Throwable e) {
                // Cleans up the dialog like onCompleted, skips binding and sends the error to
                // BugReportHelper.
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    progressDialog = null;
                }
                BugReportHelper.report(EntryChooseActivity.this, e.getMessage(), e);
            }

            // Nothing is emitted as a value; completion drives the binding.
            @Override
            public void onNext(Object o) {
            }
        });
    }

    /**
     * The activity name is read from the clicked row's content text. The disabled set is read from
     * a second preferences object of the same name, so the check reflects what DisableActivity
     * last saved, and a disabled activity cannot be chosen as entry. Otherwise the choice is
     * committed synchronously. Only if that write succeeds does it become selectedActivity and the
     * list reload.
     */
    public static void selectEntry(EntryChooseActivity activity, View view) {
        String activityName = ((TextView) view.findViewById(R.id.content)).getText().toString();
        App app = App.getInstance();
        SharedPreferences normalPreferences = RSharedPreferences.create(Context.MODE_PRIVATE | Context.MODE_WORLD_READABLE, app, activity.packageName);
        if (new HashSet<>(PrefsHelper.getStringSet(normalPreferences, "disable_activity_select")).contains(activityName)) {
            BaseApp.showMessage(activity.getString(R.string.entry_act_tips));
        } else if (activity.preferences.edit().putString("app_activity_select", activityName).commit()) {
            activity.selectedActivity = activityName;
            activity.refreshList();
        }
    }

    @Override
    protected final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();
        setContentView(R.layout.activity_list_common);
        Intent intent = getIntent();
        if (intent != null) {
            packageName = intent.getStringExtra("PACKAGE_NAME");
        }
        // showError is called on a missing package name, but the lines below still run after it
        // returns.
        if (TextUtils.isEmpty(packageName)) {
            showError(getString(R.string.package_name_not_found));
        }
        App app = App.getInstance();
        // Same per-package preference name as DisableActivity, so both screens share the entry
        // choice and the disabled set.
        preferences = RSharedPreferences.create(Context.MODE_PRIVATE | Context.MODE_WORLD_READABLE, app, packageName);
        // An empty saved choice means none was made, so BaseApp's entry for the package is marked
        // instead; for example, on first open the default entry shows flag 10000.
        selectedActivity = preferences.getString("app_activity_select", "");
        if (TextUtils.isEmpty(selectedActivity)) {
            selectedActivity = BaseApp.getEntryActivity(packageName);
        }
        // Always records BaseApp's entry as "app_entry_real_activity", whatever choice is saved;
        // apply writes in the background.
        preferences.edit().putString("app_entry_real_activity", BaseApp.getEntryActivity(packageName)).apply();

        recyclerView = findViewById(R.id.lst);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The first load starts only after recyclerView has its layout manager, which bindList
        // relies on.
        refreshList();
    }

    @Override
    protected final void onDestroy() {
        // Closes a dialog left showing if the screen is destroyed during a load.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up acts as back; the superclass still gets the item.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("unused")
    private class PrepareAppsAdapter extends AsyncTask<Void, Void, AppListAdapter> {

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(null);
            throw null;
        }

        @Override
        protected AppListAdapter doInBackground(Void... params) {
            throw null;
        }

        @Override
        protected void onPostExecute(AppListAdapter adapter) {
            bindList(null);
            throw null;
        }

    }

}
