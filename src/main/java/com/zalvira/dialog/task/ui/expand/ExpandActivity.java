/*
 * Abstract preference screen for one target package. onCreate defers to setupPreferences, which
 * subclasses implement and from which the init hooks can be called. initIntent must run before
 * initActionBar and initPreferences, because both read packageName. preferences must be assigned
 * before initPreferences reads it.
 */
package com.zalvira.dialog.task.ui.expand;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.view.MenuItem;

import com.zalvira.dialog.task.base.BaseApp;
import com.zalvira.dialog.task.base.BasePreferenceActivity;

import java.util.Collections;

/**
 * 应用功能拓展的基类：包名来自 PACKAGE_NAME，设置保存在以包名命名的配置中
 */
public abstract class ExpandActivity extends BasePreferenceActivity {
    protected String packageName;
    protected SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the activity is set up before preferences are added.
        setupPreferences();
    }

    protected abstract void setupPreferences();

    /**
     * The preference list of PreferenceActivity is the layout; subclasses may change it here.
     */
    protected void initLayout() {
    }

    protected void initIntent() {
        packageName = getIntent().getStringExtra("PACKAGE_NAME");
    }

    protected void initActionBar() {
        setupActionBar();
        setTitle(packageName);
    }

    /**
     * Shows the stored entry choice and the number of disabled activities.
     */
    protected void initPreferences() {
        Preference entry = findPreference("app_activity_select");
        // With no stored choice, this falls back to the package's launcher activity, or "" when it
        // has none.
        entry.setSummary(preferences.getString("app_activity_select", BaseApp.getEntryActivity(packageName)));
        Preference disabled = findPreference("disable_activity_select");
        // The summary is only a count: three stored names show "3", and an absent key shows "0".
        disabled.setSummary(String.valueOf(preferences.getStringSet("disable_activity_select", Collections.emptySet()).size()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
