/*
 * Process-wide singleton, created when the class loads, holding one Fetch downloader and a mutable
 * UpInfo slot.
 */
package com.zalvira.dialog;

import com.tonyodev.fetch2.Fetch;
import com.zalvira.dialog.task.update.UpInfo;

/**
 * 进程内共享的下载器与更新信息
 */
public class AppEnv {
    private static final AppEnv defaultAppEnv = new AppEnv();

    public final Fetch fetch = new Fetch();
    public UpInfo upInfo;

    public static AppEnv getDefaultAppEnv() {
        return defaultAppEnv;
    }
}
