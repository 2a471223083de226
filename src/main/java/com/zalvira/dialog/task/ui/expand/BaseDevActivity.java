/*
 * Activity base that reads the target package from the PACKAGE_NAME extra, opens that package's
 * world-readable preferences, and stays registered with EventManager from onCreate until
 * onDestroy.
 */
package com.zalvira.dialog.task.ui.expand;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.github.evranor.rsharedpreferences.RSharedPreferences;
import com.zalvira.dialog.App;
import com.zalvira.dialog.task.event.EventManager;
import com.zalvira.dialog.task.ui.BaseActivity;

/**
 * 开发者页面基类：包名来自 PACKAGE_NAME，prefs 为该包的配置；创建期间接收事件
 */
public class BaseDevActivity extends BaseActivity {
    protected String packageName;
    protected SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();
        // The name passed to create below comes from here; without the extra it is null.
        packageName = getIntent().getStringExtra("PACKAGE_NAME");
        prefs = RSharedPreferences.create(Context.MODE_WORLD_READABLE, App.getInstance(), packageName);
        EventManager.register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no event reaches an activity that is being torn
        // down.
        EventManager.unregister(this);
        super.onDestroy();
    }
}
