/*
 * Stand-in for Fetch2's AbstractFetchGroupListener (not served): download callbacks, each a no-op
 * until overridden; they run on the main thread.
 */
package com.tonyodev.fetch2;

import com.tonyodev.fetch2core.DownloadBlock;

import java.util.List;

/**
 * Fetch2's class has many more callbacks; this stub has four.
 */
public abstract class AbstractFetchGroupListener {
    public void onStarted(Download download, List<? extends DownloadBlock> downloadBlocks, int totalBlocks) {
    }

    public void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
    }

    public void onCompleted(Download download) {
    }

    public void onError(Download download, Error error, Throwable throwable) {
    }
}
