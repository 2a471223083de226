package com.zalvira.dialog.task.hook.activity;

import de.robv.android.xposed.XC_MethodHook;

/**
 *
 * 方法 hook 监听 先创建一个方法hook的钩子,然后实现以下常用方法 onCreate、onStart、onStop
 *
 */
public class ActivityHook extends XC_MethodHook {

  static {
    new ActivityHook();
  }

  protected ActivityHook() {}

  protected void onCreate() {}

  protected void onStart(MethodHookParam param) {}

  protected void onStop(MethodHookParam param) {}

  // 表达式 方法Hook回调  此处不拦截,也不修改

  @Override
  protected final void afterHookedMethod(XC_MethodHook.MethodHookParam param) throws Throwable {
    super.afterHookedMethod(param);

    // Only onCreate, onStart and onStop are dispatched; any other hooked method name falls through
    // and does nothing.
    switch (param.method.getName()) {
      case "onCreate":
        // onCreate receives no param, so subclasses cannot reach the creating activity here.
        onCreate();
        break;
      case "onStart":
        onStart(param);
        break;
      case "onStop":
        onStop(param);
        break;
    }
  }
}
