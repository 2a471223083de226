/*
 * Stand-in for Fetch2's DownloadInfo (not served): the stored record of a download.
 */
package com.tonyodev.fetch2.database;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2.Priority;

import java.util.HashMap;
import java.util.Map;

public class DownloadInfo implements Download {
    public int id;
    public String namespace = "LibGlobalFetchLib";
    public String url;
    public String file;
    public int group;
    public Priority priority = Priority.NORMAL;
    public Map<String, String> headers = new HashMap<>();
    public long downloaded;
    public long total = -1;
    /**
     * Status and error are a string and a class here; Fetch2 stores its Status and Error enums.
     */
    public String status = "QUEUED";
    public NetworkType networkType = NetworkType.ALL;
    public Error error;
    public long created = System.currentTimeMillis();
    public String tag;
    public String enqueueAction = "REPLACE_EXISTING";
    public long identifier;
    public boolean downloadOnEnqueue = true;
    public Map<String, String> extras = new HashMap<>();
    public int autoRetryMaxAttempts;
    public int autoRetryAttempts;

    public int getId() { return id; }

    public String getNamespace() { return namespace; }

    public String getUrl() { return url; }

    public String getFile() { return file; }

    public int getGroup() { return group; }

    public Priority getPriority() { return priority; }

    public Map<String, String> getHeaders() { return headers; }

    public long getDownloaded() { return downloaded; }

    public long getTotal() { return total; }

    public String getStatus() { return status; }

    public NetworkType getNetworkType() { return networkType; }

    public Error getError() { return error; }

    public long getCreated() { return created; }

    public String getTag() { return tag; }

    public String getEnqueueAction() { return enqueueAction; }

    public long getIdentifier() { return identifier; }

    public boolean getDownloadOnEnqueue() { return downloadOnEnqueue; }

    public Map<String, String> getExtras() { return extras; }

    public int getAutoRetryMaxAttempts() { return autoRetryMaxAttempts; }

    public int getAutoRetryAttempts() { return autoRetryAttempts; }

    public int getProgress() {
        return total <= 0 ? -1 : (int) (downloaded * 100 / total);
    }
}
