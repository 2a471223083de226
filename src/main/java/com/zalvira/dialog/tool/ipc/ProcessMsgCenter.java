/*
 * Routes incoming message Bundles to a subscriber chosen by the bundle's flag string. subscribe
 * always stores under one fixed key, so a later subscriber replaces the earlier one. A bundle
 * without a flag, or with an unmatched flag, is dropped, and dispatch runs on the caller's thread.
 */
package com.zalvira.dialog.tool.ipc;

import android.os.Bundle;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 消息处理中心
 *
 */
final class ProcessMsgCenter {
    //订阅者 <key, MessageCallback>
    private static ConcurrentHashMap<String, MessageCallback> subscribers = new ConcurrentHashMap<>();

    /**
     * 消息分发
     *
     * @param bundle 消息体
     */
    public static void onMsgReceive(Bundle bundle) {
        String msgFlag = bundle.getString("magic_messenger_key_flag");
        if (msgFlag != null) {
            MessageCallback callback = subscribers.get(msgFlag);
            if (callback != null) {
                callback.onMsgCallBack(bundle);
            }
        }
    }

    /**
     * 订阅消息中心通知
     */
    public static void subscribe(MessageCallback msgCallback) {
        subscribers.put("trace_message", msgCallback);
    }

    /**
     * 取消订阅消息中心通知
     */
    public static void unsubscribe() {
        subscribers.remove("trace_message");
    }
}
