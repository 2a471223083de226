/*
 * EMessage subtype carrying one SQL log record. The base id is fixed at 200006, and msg is passed
 * as the base payload, so obj and msg hold the same object.
 */
package com.zalvira.dialog.task.receiver;

import com.zalvira.dialog.task.event.EMessage;

/**
 * SQL 日志消息（200006）：type 0 sqlcipher，1 wcdb
 */
public class SqlEMessage extends EMessage {
    public final String packageName;
    public final int type;
    public final Object msg;
    public final String sql;
    public final String stack;

    public SqlEMessage(String packageName, int type, Object msg, String sql, String stack) {
        super(200006, msg);
        this.packageName = packageName;
        this.type = type;
        this.msg = msg;
        this.sql = sql;
        this.stack = stack;
    }
}
