/*
 * Performs blocking GETs on one shared OkHttpClient and maps JSON bodies to objects with fastjson;
 * it must not be called on the main thread.
 */
package com.zalvira.dialog.tool.http;

import com.alibaba.fastjson.JSON;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpManager {
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Blocking GET whose JSON body is parsed into the given class.
     */
    public static <T> T get(String url, Headers headers, Class<T> clazz) throws IOException {
        Request request = new Request.Builder().url(url).headers(headers).get().build();
        // try-with-resources closes the response, releasing its connection, on every path.
        try (Response response = client.newCall(request).execute()) {
            // Non-2xx codes become IOException; a 404 gives the message "GET <url> -> 404".
            if (!response.isSuccessful()) {
                throw new IOException("GET " + url + " -> " + response.code());
            }
            return JSON.parseObject(response.body().string(), clazz);
        }
    }
}
