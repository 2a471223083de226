/*
 * Keeps a JSON config map that is read lazily from SharedPreferences under the key
 * file_download_config and written back by saveConfig.
 */
package com.zalvira.dialog.tool.http.filedownload;

import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class FileDownloadConfigStore {
    private final SharedPreferences preferences;
    private JSONObject config;

    public FileDownloadConfigStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static void saveConfig(FileDownloadConfigStore fileDownloadConfig) {
        if(fileDownloadConfig.preferences != null) {
            fileDownloadConfig.preferences.edit().putString("file_download_config", JSON.toJSONString(fileDownloadConfig.config)).apply();
        }
    }

    public final Map<String,Object> getConfig() {
        if(config == null) {
            // Parsed once on the first call, with an empty object as the default. Later calls and
            // saveConfig share this same map, so edits made to it are what gets saved.
            config = JSON.parseObject(preferences.getString("file_download_config","{}"));
        }
        return config;
    }

}
