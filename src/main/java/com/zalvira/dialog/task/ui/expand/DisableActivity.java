/*
 * Lists the activities declared by the package named in the PACKAGE_NAME extra and lets the user
 * toggle each one in a set of disabled activity names, saved under "disable_activity_select" in
 * preferences named after that package. onCreate loads the saved set and calls refreshList.
 * refreshList empties items, runs the load on the I/O scheduler through Observable.create and, on
 * the main thread, binds a fresh adapter through bindList. toggleActivity takes a clicked row's
 * view, saves the changed set and refreshes again. The items list, progress dialog and search
 * query are shared across these steps.
 */
package com.zalvira.dialog.task.ui.expand;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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
import com.zalvira.dialog.tool.listview.activitylist.ActivityItemInfo;
import com.zalvira.dialog.tool.listview.activitylist.ActivityListAdapter;

import common.DisableActivityCallback;
import common.PrefsHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DisableActivity extends BaseActivity {

    /**
     * Rows for the list, rebuilt by loadActivityItems and handed by reference to each adapter that
     * bindList creates.
     */
    private final ArrayList<ActivityItemInfo> items = new ArrayList<>();
    ActivityListAdapter<ActivityItemInfo> adapter;
    /**
     * Last search text, kept across refreshes so bindList can re-apply it to the new adapter; it
     * is null until the user types, and the first filter call receives that null.
     */
    String searchQuery;
    private String packageName;
    /**
     * Set in the subscriber's onStart and reset to null once loading completes or fails; onDestroy
     * only dismisses it if it is still set.
     */
    private ProgressDialog progressDialog;
    /**
     * Own mutable copy of the saved disabled names; toggleActivity edits it and writes it back
     * whole.
     */
    private HashSet<String> disabledActivities;
    private SharedPreferences preferences;
    private RecyclerView recyclerView;

    /**
     * Fills items only when it is empty, between onStart and onCompleted on the given subscriber.
     * Because refreshList clears items first, every refresh reloads from the package manager,
     * while an already filled list is left as it is.
     */
    public static void loadActivities(DisableActivity activity, Subscriber<? super String> subscriber) {
        subscriber.onStart();
        if (activity.items.size() == 0) {
            activity.loadActivityItems(activity.progressDialog);
        }
        subscriber.onCompleted();
    }

    /**
     * Creates a new adapter over items on each call, so after a refresh the list view gets fresh
     * rows. The saved searchQuery is re-applied, so a filter typed before a toggle still holds
     * afterwards.
     */
    static void bindList(DisableActivity activity) {
        activity.adapter = new ActivityListAdapter<>();
        activity.adapter.setItems(activity.items);
        final SearchView v = activity.findViewById(R.id.search);
        activity.adapter.setOnItemClickListener(new DisableActivityCallback(activity));
        activity.recyclerView.setAdapter(activity.adapter);
        activity.adapter.getFilter().filter(activity.searchQuery);
        // Both callbacks store the text and filter at once. Returning false leaves the
        // SearchView's own handling in place, and submit also drops focus from the field.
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
     * Empties items before subscribing so loadActivities sees an empty list and loads again. The
     * work runs on the I/O scheduler and results are observed on the main thread.
     */
    private void refreshList() {
        items.clear();
        Observable.create(new DisableActivityCallback(DisableActivity.this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {

            @Override
            public void onStart() {
                // Horizontal style lets loadActivityItems set the max to the activity count and
                // advance it per activity; the dialog is not cancelable, so the user waits for the
                // load.
                progressDialog = new ProgressDialog(DisableActivity.this);
                progressDialog.setMessage(getString(R.string.app_loading));
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(false);
                // A failure to show the dialog is ignored so that loading still goes ahead.
                try {
                    progressDialog.show();
                } catch (Throwable ignored) {
                }
            }

            @Override
            public void onCompleted() {
                // Binds the list first, then dismisses the dialog and clears the field so
                // onDestroy does not touch a finished dialog.
                bindList(DisableActivity.this);
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    progressDialog = null;
                }
            }

            @Override
            public void onError(Throwable e) {
                // Same cleanup as on completion, but the list is not bound; the error and its
                // message go to BugReportHelper.
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    progressDialog = null;
                }
                BugReportHelper.report(DisableActivity.this, e.getMessage(), e);
            }

            // No values are emitted to act on; only completion and error matter.
            @Override
            public void onNext(Object o) {
            }
        });
    }

    /**
     * Rebuilds items from the manifest activities of packageName and sorts them with
     * ActivityListComparator. If the package is not found or declares no activities, items stays
     * empty; the early return also skips the sort.
     */
    private void loadActivityItems(ProgressDialog progressDialog) {
        items.clear();
        try {
            PackageInfo pkgInfo = getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            if (pkgInfo == null || pkgInfo.activities == null) {
                return;
            }
            // Progress runs from 0 to length minus one, since each step reports the count before
            // the current activity; for example, with 5 activities the bar shows 0 to 4.
            progressDialog.setMax(pkgInfo.activities.length);
            int i = 0;
            for (ActivityInfo activity : pkgInfo.activities) {
                progressDialog.setProgress(i++);
                String label = activity.loadLabel(getPackageManager()).toString();
                String activityName = activity.name;
                // Activities without their own label show the application label instead.
                if (TextUtils.isEmpty(label)) {
                    label = pkgInfo.applicationInfo.loadLabel(getPackageManager()).toString();
                }
                // Activities with an empty name are left out of the list.
                if (!TextUtils.isEmpty(activityName)) {
                    int flag = 0;
                    boolean isSelected = false;
                    // Linear scan of the disabled set for an exact name match, stopping at the
                    // first hit.
                    Iterator<String> iterator = disabledActivities.iterator();
                    while (iterator.hasNext()) {
                        isSelected = TextUtils.equals(activityName, iterator.next());
                        if (isSelected) {
                            break;
                        }
                    }
                    // Disabled wins over exported: a disabled exported activity gets 10000, a
                    // merely exported one gets 9000, and any other gets 0. The flag goes into
                    // ActivityItemInfo along with the exported bit.
                    if (isSelected) {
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
     * The name comes from the text of the row's content view, so that view must hold the full
     * activity name as stored in the set. The entry activity is the one saved under
     * "app_activity_select", or BaseApp's entry for the package when none is saved. The entry
     * activity can never be disabled; a message is shown instead.
     */
    public static void toggleActivity(DisableActivity activity, View view) {
        boolean isSelectSuccess;
        String activityName = ((TextView) view.findViewById(R.id.content)).getText().toString();
        SharedPreferences sharedPreferences = RSharedPreferences.create(Context.MODE_PRIVATE | Context.MODE_WORLD_READABLE, App.getInstance(), activity.packageName);
        String entryActivity = sharedPreferences.getString("app_activity_select", "");
        String realActivity;
        if (TextUtils.isEmpty(entryActivity)) {
            realActivity = BaseApp.getEntryActivity(activity.packageName);
        } else {
            realActivity = entryActivity;
        }
        if (TextUtils.equals(realActivity, activityName)) {
            BaseApp.showMessage(activity.getString(R.string.disable_app_entry_tips));
        } else {
            // Toggles membership: a disabled name is re-enabled, and any other name is added.
            if (activity.disabledActivities.contains(activityName)) {
                activity.disabledActivities.remove(activityName);
                isSelectSuccess = true;
            } else {
                activity.disabledActivities.add(activityName);
                isSelectSuccess = true;
            }
            // commit writes synchronously and returns whether it succeeded. The list is only
            // refreshed after a successful write, so the shown flags match what is stored.
            if (activity.preferences.edit().putStringSet("disable_activity_select", activity.disabledActivities).commit()) {
                if (isSelectSuccess) {
                    activity.refreshList();
                }
            }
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
        // showError is called on a missing package name, but the setup below still runs after it
        // returns, using the empty name.
        if (TextUtils.isEmpty(packageName)) {
            showError("包名未指定");
        }
        // Preferences are named after the target package, so each package keeps its own disabled
        // set and entry choice; EntryChooseActivity uses the same name.
        preferences = RSharedPreferences.create(Context.MODE_PRIVATE | Context.MODE_WORLD_READABLE, App.getInstance(), packageName);
        disabledActivities = new HashSet<>(PrefsHelper.getStringSet(preferences, "disable_activity_select"));
        recyclerView = findViewById(R.id.lst);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Starts the first load once recyclerView and its layout manager are set, since bindList
        // uses recyclerView.
        refreshList();
    }

    @Override
    protected final void onDestroy() {
        // Dismisses a dialog still showing when the screen goes away mid-load, so it does not
        // outlive its window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's up button acts as back; the item still passes to the superclass.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
