/*
 * Static wrapper around the default EventBus instance, plus a dp-to-pixel helper.
 */
package com.zalvira.dialog.task.event;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

/**
 * 事件分发（EventBus）
 */
public class EventManager {

    public static void sendMessage(EMessage message) {
        EventBus.getDefault().post(message);
    }

    public static void register(Object subscriber) {
        // Checked first because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 rounds to nearest: 10dp at density 2.625 gives 26.25 + 0.5, truncated to 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
