/*
 * Xposed entry point run for each loaded package. It hooks Activity.onCreate(Bundle), onStart and
 * onStop with one shared FloatWindow callback, so every activity of a hooked app passes through
 * it.
 */
package com.zalvira.dialog.task.hook;

import android.app.Activity;
import android.os.Bundle;

import com.zalvira.dialog.task.hook.activity.FloatWindow;

import de.robv.android.xposed.IXposedHookLoadPackage;
import de.robv.android.xposed.XposedHelpers;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

/**
 * Xposed 模块入口（assets/xposed_init）：在 Activity 生命周期上显示控制中心
 */
public class ModuleEntry implements IXposedHookLoadPackage {
    @Override
    public void handleLoadPackage(XC_LoadPackage.LoadPackageParam lpparam) {
        // The same instance serves all three hooks and every package load in the process.
        FloatWindow floatWindow = FloatWindow.getInstance();
        XposedHelpers.findAndHookMethod(Activity.class, "onCreate", Bundle.class, floatWindow);
        XposedHelpers.findAndHookMethod(Activity.class, "onStart", floatWindow);
        XposedHelpers.findAndHookMethod(Activity.class, "onStop", floatWindow);
    }
}
