package com.zalvira.dialog.tool.ipc;

import android.os.Bundle;

/**
 * Messenger消息回调
 *
 */
public interface MessageCallback {
    /**
     * 收到消息的回调方法
     *
     * @param msg 消息体
     */
    void onMsgCallBack(Bundle msg);
}
