/*
 * Update model with public mutable fields for JSON binding; latest stays null when the document
 * lacks it.
 */
package com.zalvira.dialog.task.update;

/**
 * 更新信息（JSON）：{"latest": {"versionCode", "versionName", "content", "url", "crc32Hash"}}
 */
public class UpInfo {
    public Latest latest;

    public static class Latest {
        public long versionCode;
        public String versionName;
        public String content;
        public String url;
        public long crc32Hash;
    }
}
