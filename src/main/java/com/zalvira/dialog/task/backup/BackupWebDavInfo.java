/*
 * Plain holder for WebDav backup settings; the no-argument constructor leaves every field null, to
 * be set field by field.
 */
package com.zalvira.dialog.task.backup;

/**
 * WebDav备份信息
 */
public class BackupWebDavInfo {
    public String server;
    public String username;
    public String password;
    public String filename;

    public BackupWebDavInfo() {
    }

    public BackupWebDavInfo(String server, String username, String password, String filename) {
        this.server = server;
        this.username = username;
        this.password = password;
        this.filename = filename;
    }
}
