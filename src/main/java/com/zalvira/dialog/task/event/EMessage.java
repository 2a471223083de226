/*
 * Immutable event carrying a numeric id and an arbitrary payload, posted through EventManager.
 */
package com.zalvira.dialog.task.event;

/**
 * 事件消息：消息编号与附带对象
 */
public class EMessage {
    public final int msgId;
    public final Object obj;

    public EMessage(int msgId, Object obj) {
        this.msgId = msgId;
        this.obj = obj;
    }
}
