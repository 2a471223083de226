/*
 * Runs tasks on one shared cached thread pool, which creates threads on demand and reuses idle
 * ones.
 */
package com.zalvira.dialog.tool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台执行
 */
public class Go {
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
