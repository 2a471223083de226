/*
 * Stand-in for the Fetch2 download manager (not served): downloads each request with okhttp on a
 * background thread into its file and reports to the listeners on the main thread.
 */
package com.tonyodev.fetch2;

import android.os.Handler;
import android.os.Looper;

import com.tonyodev.fetch2.database.DownloadInfo;
import com.tonyodev.fetch2core.Func;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Unlike Fetch2, which hands out instances through Fetch.Impl and keeps downloads in a database
 * with pause, resume and retry, this stub starts one thread per request at once and keeps nothing
 * after it ends.
 */
public class Fetch {
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<AbstractFetchGroupListener> listeners = new CopyOnWriteArrayList<>();
    private final AtomicInteger ids = new AtomicInteger();

    public Fetch addListener(AbstractFetchGroupListener listener) {
        listeners.add(listener);
        return this;
    }

    public Fetch removeListener(AbstractFetchGroupListener listener) {
        listeners.remove(listener);
        return this;
    }

    public Fetch enqueue(Request request, Func<Request> onEnqueued, Func<Error> onFailed) {
        if (request.getUrl() == null || request.getFile() == null) {
            mainHandler.post(() -> onFailed.call(new Error("REQUEST_NOT_SUCCESSFUL", null)));
            return this;
        }
        DownloadInfo info = new DownloadInfo();
        info.id = ids.incrementAndGet();
        info.url = request.getUrl();
        info.file = request.getFile();
        // Priority and network type are copied but never used; Fetch2 orders its queue by priority
        // and holds a download until its network type is met.
        info.priority = request.getPriority();
        info.networkType = request.getNetworkType();
        info.headers.putAll(request.getHeaders());
        mainHandler.post(() -> onEnqueued.call(request));
        new Thread(() -> download(info), "fetch-" + info.id).start();
        return this;
    }

    private void download(DownloadInfo info) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(info.url);
        info.headers.forEach(builder::header);
        try (Response response = client.newCall(builder.build()).execute()) {
            if (!response.isSuccessful()) {
                fail(info, new Error(response.code() == 404 ? "HTTP_NOT_FOUND" : "REQUEST_NOT_SUCCESSFUL",
                        new IOException("HTTP " + response.code())));
                return;
            }
            info.total = response.body().contentLength();
            info.status = "DOWNLOADING";
            post(listener -> listener.onStarted(info, Collections.emptyList(), 1));
            File file = new File(info.file);
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long start = System.currentTimeMillis();
                for (int read; (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                    info.downloaded += read;
                    long elapsed = Math.max(1, System.currentTimeMillis() - start);
                    long speed = info.downloaded * 1000 / elapsed;
                    long eta = info.total > 0 && speed > 0 ? (info.total - info.downloaded) * 1000 / speed : -1;
                    post(listener -> listener.onProgress(info, eta, speed));
                }
            }
            info.total = info.downloaded;
            info.status = "COMPLETED";
            post(listener -> listener.onCompleted(info));
        } catch (IOException e) {
            fail(info, new Error("UNKNOWN_IO_ERROR", e));
        }
    }

    private void fail(DownloadInfo info, Error error) {
        info.status = "FAILED";
        info.error = error;
        post(listener -> listener.onError(info, error, error.getThrowable()));
    }

    private void post(java.util.function.Consumer<AbstractFetchGroupListener> call) {
        mainHandler.post(() -> {
            for (AbstractFetchGroupListener listener : listeners) call.accept(listener);
        });
    }
}
