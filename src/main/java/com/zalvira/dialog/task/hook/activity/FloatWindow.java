package com.zalvira.dialog.task.hook.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalvira.dialog.task.event.EventManager;
import com.zalvira.dialog.tool.widget.floatingview.FloatingView;
import com.zalvira.dialog.tool.widget.floatingview.utils.EnContext;

import de.robv.android.xposed.XC_MethodHook;

/**
 *
 * 显示控制中心
 *
 */
public final class FloatWindow extends ActivityHook {

  /**
   * One eager instance; its views are shared by every hooked activity.
   */
  private static final FloatWindow instance = new FloatWindow();

  public static FloatWindow getInstance() {
    return instance;
  }

  // 表达式 背景色和透明度	            A: 透明度  R: 红  G: 绿  B: 蓝
  private final int backgroundColorAndTransparency = Color.argb(0xDB, 0xEE, 0xEE, 0xEE);

  // 表达式 根布局  标题布局  内容布局
  private LinearLayout rootLayout, titleLayout, contentLayout;

  // 表达式 dp转px工具类
  private Dp dp;

  /**
   * Caches 3dp in pixels for the application's density, used as event text padding.
   */
  private final class Dp {
    private Context context;
    public int dp3;

    // px 像素   dp 密度独立像素
    public Dp(Application context) {
      // 表达式 初始化变量
      this.context = context;
      // 表达式 将3dp转为像素
      dp3 = EventManager.dp2px(context, 3.0F);
    }
  }

  // 表达式 推送事件显示: what 0 with a CharSequence obj adds a line under the title once the panel is built
  public final Handler eventHandler;

  protected FloatWindow() {
    eventHandler = new Handler(Looper.getMainLooper()) {
      @Override
      public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
          case 0x00:
            TextView eventText = new TextView(EnContext.get());
            eventText.setLayoutParams(
                new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            eventText.setGravity(Gravity.CENTER);
            eventText.setPadding(dp.dp3, dp.dp3, dp.dp3, dp.dp3);
            // obj must be a CharSequence, or this cast throws.
            eventText.setText((CharSequence) msg.obj);
            contentLayout.addView(eventText);
            break;
        }
      }
    };
  }

  @Override
  protected final void onCreate() {
    // Views are built once; later activities reuse the same panel.
    if (rootLayout == null) {
      final Application context = EnContext.get();

      if (dp == null) dp = new Dp(context);

      int padding = EventManager.dp2px(context, 3.0F);

      // The root is a fixed 300dp square.
      int layoutSize = EventManager.dp2px(context, 300.0F);

      // 表达式 初始化根布局
      rootLayout = new LinearLayout(context);
      rootLayout.setLayoutParams(
          new LinearLayout.LayoutParams(
              layoutSize,
              layoutSize));
      // 表达式 设置布局排列方向   VERTICAL 垂直（竖直）
      rootLayout.setOrientation(LinearLayout.VERTICAL);

      // 表达式 设置背景填充色
      rootLayout.setBackgroundColor(0);

      // 表达式 初始化标题布局 水平
      titleLayout = new LinearLayout(context);
      titleLayout.setLayoutParams(
          new LinearLayout.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      titleLayout.setOrientation(LinearLayout.HORIZONTAL);
      titleLayout.setBackgroundColor(0);

      // 表达式 初始化标题
      TextView title = new TextView(context);
      title.setLayoutParams(
          new LinearLayout.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      title.setGravity(Gravity.CENTER);
      title.setPadding(padding, padding, padding, padding);
      title.setText("控制中心");
      titleLayout.addView(title);
      rootLayout.addView(titleLayout);

      // 表达式 初始化内容布局
      ScrollView contentParent = new ScrollView(context);
      contentParent.setLayoutParams(
          new LinearLayout.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      contentParent.setBackgroundColor(backgroundColorAndTransparency);

      contentLayout = new LinearLayout(context);
      contentLayout.setLayoutParams(
          new LinearLayout.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      contentLayout.setOrientation(LinearLayout.VERTICAL);
      contentLayout.setBackgroundColor(0);
      // ScrollView takes a single child, so events are added to contentLayout instead.
      contentParent.addView(contentLayout);
      rootLayout.addView(contentParent);

      // FloatingView  通用框架(依赖) 悬浮窗控制 Android悬浮窗口 获取浮动视图的唯一实例 , 设置浮动视图内容
      FloatingView.get().setContentView(rootLayout);
    }
  }

  @Override
  protected final void onStart(XC_MethodHook.MethodHookParam param) {
    // thisObject must be an Activity; attaching here and detaching on stop keeps the panel on the
    // visible activity.
    FloatingView.get().attach((Activity) param.thisObject);
  }

  @Override
  protected final void onStop(XC_MethodHook.MethodHookParam param) {
    FloatingView.get().detach((Activity) param.thisObject);
  }
}
