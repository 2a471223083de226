/*
 * Lists the method names stored for one package in a shared-preferences string set under
 * "method_empty" and lets the user search, add, edit, toggle and delete them. Each entry is a
 * string such as "android.widget.Dialog.show" or "android.widget.Dialog.show,false", where the
 * text after the comma is an enabled flag. onCreate reads the package name from the intent, copies
 * the stored set into methodSet and calls reloadMethods. reloadMethods rebuilds the list off the
 * main thread, then builds a new adapter on the main thread. Each edit helper changes methodSet,
 * writes the whole set back and calls reloadMethods again, so the stored set, methodSet and the
 * list stay in step.
 */
package com.zalvira.dialog.task.ui.expand;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.evranor.rsharedpreferences.RSharedPreferences;
import com.zalvira.dialog.App;
import com.zalvira.dialog.R;
import com.zalvira.dialog.task.ui.BaseActivity;
import com.zalvira.dialog.tool.bugreport.BugReportHelper;
import com.zalvira.dialog.tool.comparator.MethodListComparator;
import com.zalvira.dialog.tool.listview.methodlist.MethodItemInfo;
import com.zalvira.dialog.tool.listview.methodlist.MethodListAdapter;

import helper.MethodListListener;
import i.DismissClickListener;
import helper.UpdateMethodClickListener;
import common.PrefsHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MethodActivity extends BaseActivity {

    public static final int DEFAULT_MODE = 0;
    /**
     * Rows shown by the adapter; reloadMethods empties it and populateList fills it again from
     * methodSet.
     */
    private final ArrayList<MethodItemInfo> items = new ArrayList<>();
    MethodListAdapter<MethodItemInfo> adapter;
    /**
     * Current search text, kept so setupAdapter can apply the same filter to each new adapter
     * after a reload.
     */
    String query;
    private String packageName;
    private RecyclerView recyclerView;
    private ProgressDialog progressDialog;
    /**
     * Working copy of the stored entries; every edit changes this set first and then writes the
     * whole set back to preferences.
     */
    private HashSet<String> methodSet;
    private SharedPreferences preferences;



    /**
     * Creates a fresh adapter on every reload and filters it with the saved query at once, so a
     * search the user typed still applies after the list is rebuilt. Both short and long clicks go
     * to MethodListListener instances.
     */
    static void setupAdapter(MethodActivity activity) {
        activity.adapter = new MethodListAdapter<>();
        activity.adapter.setItems(activity.items);
        activity.adapter.setOnItemLongClickListener(new MethodListListener(activity));
        activity.adapter.setOnItemClickListener(new MethodListListener(activity));
        activity.recyclerView.setAdapter(activity.adapter);
        activity.adapter.getFilter().filter(activity.query);
        SearchView searchView = activity.findViewById(R.id.search);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextChange(String newText) {
                activity.query = newText;
                activity.adapter.getFilter().filter(activity.query);
                // Returning false leaves the SearchView to do its own default handling as well.
                return false;
            }

            public boolean onQueryTextSubmit(String query) {
                activity.query = query;
                activity.adapter.getFilter().filter(activity.query);
                // Submitting also drops focus from the search box, which a plain text change does
                // not do.
                searchView.clearFocus();
                return false;
            }
        });
    }

    /**
     * Clearing items first matters: populateList only rebuilds when the list is empty, so without
     * this it would keep the old rows.
     */
    private void reloadMethods() {
        items.clear();

        // The source runs on an IO thread and the callbacks come back on the main thread, where
        // the dialog and adapter may be touched.
        Observable.create(new MethodListListener(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        // The list is rebuilt as a side effect into items, so a new adapter is
                        // built only once loading completes.
                        setupAdapter(MethodActivity.this);
                        if (progressDialog != null) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            progressDialog = null;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog is released before reporting so a failed load does not leave
                        // a non-cancelable dialog on screen.
                        if (progressDialog != null) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            progressDialog = null;
                        }
                        BugReportHelper.report(MethodActivity.this, e.getMessage(), e);
                    }

                    @Override
                    public void onStart() {
                        // populateList reads activity.progressDialog and calls setMax on it, so
                        // this dialog must exist before populateList runs.
                        progressDialog = new ProgressDialog(MethodActivity.this);
                        progressDialog.setMessage(getString(R.string.app_loading));
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progressDialog.setCancelable(false);
                        try {
                            // Any failure while showing the dialog is swallowed so that loading
                            // still goes on.
                            progressDialog.show();
                        } catch (Throwable ignore) {

                        }
                    }

                    @Override
                    public void onNext(String name) {

                    }
                });
    }

    /**
     * Works as an Observable source: it calls onStart, fills items from methodSet when items is
     * empty and finishes with onCompleted, and never calls onNext or onError.
     */
    public static void populateList(MethodActivity activity, Subscriber<? super String> subscriber) {
        subscriber.onStart();
        ArrayList<MethodItemInfo> items = activity.items;
        if (items.size() == 0) {
            ProgressDialog progressDialog = activity.progressDialog;
            Log.d("MethodActivity", "loadApps: ok");
            items.clear();
            // The maximum counts every entry, and empty entries are skipped below without moving
            // the progress bar.
            progressDialog.setMax(activity.methodSet.size());
            for (String methodFullName : activity.methodSet) {
                if (TextUtils.isEmpty(methodFullName)) {
                    continue;
                }
                // An entry with a comma carries its own flag, for example "a.B.c,false" gives a
                // disabled row, and one without a comma gives an enabled row.
                if (methodFullName.contains(",")) {
                    items.add(new FlaggedMethodItem(methodFullName));
                } else {
                    items.add(new BareMethodItem(methodFullName));
                }
                progressDialog.setProgress(progressDialog.getProgress() + 1);
            }
            // Sorted once after all rows are added; the comparator decides the final order.
            Collections.sort(items, MethodListComparator.comparator());
        }
        subscriber.onCompleted();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();

        setContentView(R.layout.activity_list_common);
        Intent intent = getIntent();
        if (intent != null) {
            packageName = intent.getStringExtra("PACKAGE_NAME");
        }
        // An empty name only shows an error here, and setup goes on with that empty name.
        if (TextUtils.isEmpty(packageName)) {
            showError(getString(R.string.package_name_not_found));
        }
        Log.d("MethodActivity", "onCreate: intentTask");
        App app = App.getInstance();
        // The preferences file is named after the target package and opened world-readable.
        preferences = RSharedPreferences.create(Context.MODE_WORLD_READABLE, app, packageName);
        // A separate HashSet is built from the stored values, so later adds and removals go to
        // this copy and not to the set read from preferences.
        methodSet = new HashSet<>(PrefsHelper.getStringSet(preferences, "method_empty"));
        Log.d("MethodActivity", "onCreate: sharedPreferencesTask");
        recyclerView = findViewById(R.id.lst);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        Log.d("MethodActivity", "onCreate: activityListTask");
        // Starts the first load; the loading dialog and list come up once the layout and
        // RecyclerView are set.
        reloadMethods();
        Log.d("MethodActivity", "onCreate: refreshApps");
        App.getInstance().trace("MethodActivity onCreate");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.method_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Dismisses a loading dialog that is still showing before the activity goes away.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.add:
                View contentView = View.inflate(this, R.layout.dialog_input, null);
                EditText input = contentView.findViewById(R.id.input);
                input.setHint("eg: android.widget.Dialog.show");
                // Turns slashes into dots as the user types, so "android/widget/Dialog.show"
                // becomes "android.widget.Dialog.show". Calling setText fires this watcher again,
                // but the new text has no slash, so it stops there.
                input.addTextChangedListener(new TextWatcher() {
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    public void afterTextChanged(Editable s) {
                        if (s != null && s.toString().contains("/")) {
                            String editString = s.toString().replace("/", ".");
                            input.setText(editString);
                        }
                    }
                });
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle(R.string.method_input_package_method);
                dialog.setView(contentView);
                dialog.setNegativeButton(R.string.method_cancel,
                        new DismissClickListener(0));
                // No listener is given here; the button's own listener is attached after show() so
                // a failed check can keep the dialog open.
                dialog.setPositiveButton(R.string.method_confirm, null);
                final AlertDialog alertDialog = dialog.create();
                alertDialog.show();
                // The button exists only once the dialog is shown, which is why this comes after
                // show().
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
                        new AddMethodClickListener(
                                MethodActivity.this,
                                input,
                                alertDialog,
                                2
                        ));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public static void addMethod(MethodActivity methodActivity, EditText input, AlertDialog alertDialog) {
        // The name needs at least one dot: group 1 is the class part, which may not end in a dot,
        // and group 2 is a plain identifier. "android.widget.Dialog.show" passes with class
        // "android.widget.Dialog"; "show" and "a..b" fail.
        String myNamePattern = "^([a-zA-Z_][a-zA-Z0-9_\\.]*[^\\.])\\.([_a-zA-Z][0-9a-zA-Z_]*)$";
        Pattern namePattern = Pattern.compile(myNamePattern);
        String editString = "";
        try {
            editString = input.getText().toString().trim();
        } catch (Throwable ignore) {
        }
        try {
            if (!namePattern.matcher(editString).find()) {
                methodActivity.showError(methodActivity.getString(R.string.method_format_error));
            } else {
                String newMethod = input.getText().toString().trim();
                if (namePattern.matcher(newMethod).find()) {
                    // New entries are stored as enabled. Because methodSet is a set, adding the
                    // same name again with ",true" changes nothing, but "x.Y.z,false" and
                    // "x.Y.z,true" can sit side by side.
                    methodActivity.methodSet.add(newMethod + "," + true);
                    methodActivity.preferences.edit().putStringSet("method_empty",
                            new HashSet<>(methodActivity.methodSet)).apply();
                    // The dialog closes only after the entry is saved; on a format error it stays
                    // open for the user to fix the text.
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    methodActivity.reloadMethods();
                }
            }
        } catch (Throwable pe) {
            pe.printStackTrace();
            methodActivity.showError(methodActivity.getString(R.string.method_error) + pe.getMessage());
        }
    }

    public static void showEditDialog(MethodActivity methodActivity, View v) {
        View contentView = View.inflate(methodActivity, R.layout.dialog_input, null);
        EditText input = contentView.findViewById(R.id.input);
        input.setHint("eg: android.widget.Dialog.show");
        input.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                if (s != null && s.toString().contains("/")) {
                    String editString = s.toString().replace("/", ".");
                    input.setText(editString);
                }
            }
        });
        String text = ((TextView) v.findViewById(R.id.content)).getText().toString();
        // Walks methodSet and opens the dialog for the first entry whose class part equals the
        // row's content text. With several entries of one class, the one reached first in the
        // set's iteration order is chosen.
        Iterator<String> iterator = methodActivity.methodSet.iterator();
        // keeps the last matched class name across entries
        String className = "";
        while (iterator.hasNext()) {
            String methodFullName = iterator.next();
            String editString = methodFullName.split(",")[0];
            boolean enabled = true;
            Pattern classPattern = Pattern.compile("^(.*)\\.([_a-zA-Z][0-9a-zA-Z_]*)$");
            if (methodFullName.contains(",")) {
                // The flag after the comma is kept so an update can keep the same enabled state;
                // an entry with no flag counts as enabled.
                enabled = Boolean.parseBoolean(methodFullName.split(",")[1]);
            }
            Matcher classMatcher = classPattern.matcher(editString);
            if (classMatcher.find()) {
                className = classMatcher.group(1);
            }
            if (className.equals(text)) {
                input.setText(editString);
                AlertDialog.Builder dialog = new AlertDialog.Builder(methodActivity);
                dialog.setTitle(R.string.method_edit);
                dialog.setView(contentView);
                dialog.setPositiveButton(R.string.method_update, null);
                dialog.setNegativeButton(R.string.method_cancel, null);
                // The iterator is handed on while it still points at the matched entry, so a later
                // remove() through it drops exactly that entry.
                dialog.setNeutralButton(R.string.method_del, new DeleteMethodClickListener(methodActivity, 2, iterator));
                final AlertDialog alertDialog = dialog.create();
                alertDialog.show();
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new UpdateMethodClickListener(
                        methodActivity,
                        input,
                        iterator,
                        enabled,
                        alertDialog));
                // Stops at the first match so the iterator stays on the entry the dialog was
                // opened for.
                break;
            }
        }
    }

    /**
     * Replaces the entry the iterator last returned with the edited name and keeps its enabled
     * flag, so "a.B.c,false" edited to "a.B.d" becomes "a.B.d,false". The iterator must still
     * point at the old entry, as showEditDialog leaves it.
     */
    public static void updateMethod(MethodActivity methodActivity, EditText input, Iterator<String> iterator,
                             boolean enabled, AlertDialog alertDialog) {
        String myNamePattern = "^([a-zA-Z_][a-zA-Z0-9_\\.]*[^\\.])\\.([_a-zA-Z][0-9a-zA-Z_]*)$";
        Pattern namePattern = Pattern.compile(myNamePattern);
        String editString = "";
        try {
            editString = input.getText().toString().trim();
        } catch (Throwable ignore) {
        }
        // On a format error nothing is removed and the dialog stays open.
        if (!namePattern.matcher(editString).find()) {
            methodActivity.showError(methodActivity.getString(R.string.method_format_error));
        } else {
            iterator.remove();
            String newMethod = "";
            try {
                newMethod = input.getText().toString().trim();
            } catch (Throwable ignore) {
            }
            methodActivity.methodSet.add(newMethod + "," + enabled);
            methodActivity.preferences.edit().putStringSet("method_empty",
                    methodActivity.methodSet).apply();
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            methodActivity.reloadMethods();
        }
    }

    /**
     * Flips the flag of the first entry whose class part matches the row text. An entry with no
     * flag counts as enabled, so "a.B.c" becomes "a.B.c,false" and "a.B.c,false" becomes
     * "a.B.c,true".
     */
    public static void toggleMethod(MethodActivity methodActivity, View v) {
        String text = ((TextView) v.findViewById(R.id.content)).getText().toString();
        Iterator<String> iterator = methodActivity.methodSet.iterator();
        // keeps the last matched class name across entries
        String className = "";
        while (iterator.hasNext()) {
            String methodFullName = iterator.next();
            String editString = methodFullName.split(",")[0];
            boolean enabled = true;
            Pattern classPattern = Pattern.compile("^(.*)\\.([_a-zA-Z][0-9a-zA-Z_]*)$");
            Matcher classMatcher = classPattern.matcher(editString);
            if (classMatcher.find()) {
                className = classMatcher.group(1);
            }
            if (methodFullName.contains(",")) {
                enabled = Boolean.parseBoolean(methodFullName.split(",")[1]);
            }
            if (className.equals(text)) {
                // Removing through the iterator and stopping right after the add keeps the loop
                // from going on over a set it has just changed.
                iterator.remove();
                methodActivity.methodSet.add(editString + "," + !enabled);
                break;
            }
        }
        // The set is saved and the list reloaded even when no entry matched.
        methodActivity.preferences.edit().putStringSet("method_empty",
                methodActivity.methodSet).apply();
        methodActivity.reloadMethods();
    }

    /**
     * Removes whatever entry the iterator last returned, so next() must already have been called
     * on it, as showEditDialog does before handing it over.
     */
    public static void deleteMethod(MethodActivity methodActivity, Iterator<String> iterator) {
        iterator.remove();
        methodActivity.preferences.edit().putStringSet("method_empty",
                methodActivity.methodSet).apply();
        methodActivity.reloadMethods();
    }

    /**
     * Row for an entry with a flag: "android.widget.Dialog.show,false" gives fullName
     * "android.widget.Dialog.show", className "android.widget.Dialog", methodName "show" and
     * enabled false. If the name does not match the pattern, className and methodName stay unset;
     * parseBoolean gives true only for "true", in any case.
     */
    static class FlaggedMethodItem extends MethodItemInfo {
        FlaggedMethodItem(String str) {
            this.fullName = str.split(",")[0];
            Matcher classMatcher=Pattern.compile("^(.*)\\.([_a-zA-Z][0-9a-zA-Z_]*)$").matcher(this.fullName);
            if(classMatcher.find()){
                this.className =  classMatcher.group(1);
                this.methodName = classMatcher.group(2);
            }
            this.enabled = Boolean.parseBoolean(str.split(",")[1]);
        }
    }

    /**
     * Row for an entry without a flag, split into class and method the same way and always marked
     * enabled.
     */
    static class BareMethodItem extends MethodItemInfo {
        BareMethodItem(String methodFullName) {
            this.fullName = methodFullName;
            Matcher classMatcher=Pattern.compile("^(.*)\\.([_a-zA-Z][0-9a-zA-Z_]*)$").matcher(this.fullName);
            if(classMatcher.find()){
                this.className =  classMatcher.group(1);
                this.methodName = classMatcher.group(2);
            }
            this.enabled = true;
        }
    }
}
