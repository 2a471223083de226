/*
 * Preference screen for one target package that binds its preferences to a file named after that
 * package, the name the entry and disable list screens also use. setupPreferences runs initLayout,
 * initIntent and initActionBar, then switches the preference file before loading the preferences.
 * It then wires the "app_activity_select" and "disable_activity_select" items to their click
 * listeners.
 */
package com.zalvira.dialog.task.ui.expand;

import android.content.Context;

import com.github.evranor.rsharedpreferences.RSharedPreferences;
import com.zalvira.dialog.App;
import com.zalvira.dialog.task.base.BaseApp;

/**
 * 应用功能拓展
 */
public class ExpandActActivity extends ExpandActivity {

    public static final int DEFAULT_FLAG2 = 0;

    @Override
    protected void setupPreferences() {
        initLayout();
        initIntent();
        initActionBar();
        //特殊设置
        getPreferenceManager().setSharedPreferencesName(packageName);
        getPreferenceManager().setSharedPreferencesMode(Context.MODE_PRIVATE | Context.MODE_WORLD_READABLE);
        // Fetched only after the name and mode are set, so this object and initPreferences use the
        // per-package file.
        preferences = RSharedPreferences.getSharedPreferences(getPreferenceManager());
        RSharedPreferences.sharedPreferencesBypass(this, new AddPreferencesTask(this, 1));
        initPreferences();
        findPreference("app_activity_select").setOnPreferenceClickListener(new EntryChooseClickListener(ExpandActActivity.this, 0));
        // When an entry has been chosen, the real entry under "app_entry_real_activity" is
        // refreshed from BaseApp each time this screen opens.
        if (preferences.contains("app_activity_select")) {
            preferences.edit().putString("app_entry_real_activity", BaseApp.getEntryActivity(packageName)).apply();
        }
        findPreference("disable_activity_select").setOnPreferenceClickListener(new PreferenceClickListener(ExpandActActivity.this, 14));
        App.getInstance().logEvent("ExpandActActivity init", packageName);
    }

}
