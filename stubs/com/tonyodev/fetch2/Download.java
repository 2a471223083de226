/*
 * Stand-in for Fetch2's Download (not served): the state of one download.
 */
package com.tonyodev.fetch2;

import java.util.Map;

public interface Download {
    int getId();

    String getNamespace();

    String getUrl();

    String getFile();

    int getGroup();

    Priority getPriority();

    Map<String, String> getHeaders();

    long getDownloaded();

    long getTotal();

    /**
     * A plain string here, where Fetch2 returns its Status enum.
     */
    String getStatus();

    NetworkType getNetworkType();

    Error getError();

    long getCreated();

    String getTag();

    String getEnqueueAction();

    long getIdentifier();

    boolean getDownloadOnEnqueue();

    Map<String, String> getExtras();

    int getAutoRetryMaxAttempts();

    int getAutoRetryAttempts();

    /**
     * Percent downloaded, or -1 while the total is unknown.
     */
    int getProgress();
}
