/*
 * Checks a remote update manifest, offers a newer build in a dialog, downloads the APK through the
 * shared Fetch instance and hands it to the system installer. checkUpdate loads the manifest into
 * the shared AppEnv, compares its version code with the installed one, and posts the dialog to the
 * main thread. The update button enqueues a request and registers a listener. That listener
 * updates the button text and, on completion, calls hasSameSigner before building the install
 * intent. Errors in checkUpdate's own body are caught and printed; download and install failures
 * show up as toasts or a browser fallback.
 */
package com.zalvira.dialog.task.update;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.github.evranor.githubproxyhelpers.GithubProxyHelpers;
import com.zalvira.dialog.AppEnv;
import com.zalvira.dialog.task.base.BaseApp;
import com.zalvira.dialog.tool.framework.util.IntentUtil;
import com.zalvira.dialog.tool.http.HttpManager;
import com.tonyodev.fetch2.AbstractFetchGroupListener;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2.Priority;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2core.DownloadBlock;

import dialog.box.R;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.Headers;

import org.apache.commons.io.FileUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UpHelper {
    /**
     * The shared environment caches the parsed manifest in upInfo, so a later check reuses it
     * instead of fetching again.
     */
    static final AppEnv appEnv = AppEnv.getDefaultAppEnv();

    /**
     * Accepts the archive only if it parses and has at least one signature. Its package name must
     * equal this app's, and its signature array must equal the installed app's element by element,
     * in the same order. If our own package info cannot be read, the result is also false.
     */
    @SuppressWarnings("deprecation")
    private static boolean hasSameSigner(Context context, File apk) {
        var pm = context.getPackageManager();
        try {
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo own = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            return Arrays.equals(archive.signatures, own.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The manifest fetch runs on the caller's thread, and the UI is touched only inside the posted
     * runnable.
     */
    public static void checkUpdate(Activity activity) {
        try {
            var fetch = AppEnv.getDefaultAppEnv().fetch;
            // The manifest is downloaded only while upInfo is null; this method never clears it,
            // so a repeat call reuses the earlier result.
            if (appEnv.upInfo == null) {
                appEnv.upInfo = HttpManager.get(GithubProxyHelpers.getProxyUrl("https://raw.githubusercontent.com/serifer/update/main/alertclosenew.json").proxyUrl,
                        Headers.of(new HashMap<>()), UpInfo.class);
            }

            var upItem = appEnv.upInfo.latest;
            // Example: a manifest versionCode of 12 against an installed 11 shows the dialog,
            // while 11 or lower does nothing. A missing latest entry also does nothing.
            if (upItem != null && upItem.versionCode > BaseApp.versionCode()) {
                //下载Apk
                var apkFile = new File(activity.getExternalCacheDir(), "alertclosenew.apk");
                // A cached APK at this fixed path is kept only if its CRC32 equals the manifest's
                // crc32Hash. A partial or outdated file is deleted before any new download.
                if (apkFile.exists()) {
                    if (FileUtils.checksumCRC32(apkFile) != appEnv.upInfo.latest.crc32Hash) {
                        apkFile.delete();
                    }
                }

                // Dialogs must be built on the main looper, and the check above may run on a
                // worker thread.
                new Handler(Looper.getMainLooper()).post(() -> {
                    // The fetch may end after the user has left the screen.
                    if (activity.isFinishing() || activity.isDestroyed()) return;
                    var builder = new AlertDialog.Builder(activity);
                    builder.setTitle("更新 -> v" + appEnv.upInfo.latest.versionName);
                    builder.setMessage(appEnv.upInfo.latest.content);
                    builder.setCancelable(false);
                    // The positive and neutral listeners are left null here and set on the buttons
                    // after show(), which keeps the dialog open when they are clicked. The
                    // negative button keeps the default behaviour of just dismissing.
                    builder.setPositiveButton("更新", null);
                    builder.setNegativeButton("取消", null);
                    builder.setNeutralButton("复制地址", null);

                    var dialog = builder.create();
                    dialog.show();
                    // getButton returns the buttons only after show(), so these lookups must stay
                    // after that call.
                    var updBtn = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    var cpBtn = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                    // Copying the raw manifest URL leaves the dialog open.
                    cpBtn.setOnClickListener((e) -> BaseApp.copyToClipboard(appEnv.upInfo.latest.url));
                    updBtn.setOnClickListener((e) -> {
                        // One download per dialog: the button stays off until the dialog closes.
                        updBtn.setEnabled(false);
                        updBtn.setText("准备中");
                        // The download goes through the proxy form of the URL and writes to the
                        // same apkFile path checked above.
                        var request = new Request(GithubProxyHelpers.getProxyUrl(appEnv.upInfo.latest.url).proxyUrl, apkFile.getAbsolutePath());
                        request.getHeaders().putAll(new HashMap<>());
                        request.setPriority(Priority.HIGH);
                        request.setNetworkType(NetworkType.ALL);
                        // The listener is added to the shared Fetch instance and removes itself on
                        // completion or error, so it does not linger for later downloads.
                        fetch.addListener(new AbstractFetchGroupListener() {
                            @Override
                            @SuppressLint("SetWorldReadable")
                            public void onCompleted(@NotNull Download download) {
                                fetch.removeListener(this);
                                dialog.dismiss();
                                // The application context is used because the activity may have
                                // finished while the download ran.
                                var context = activity.getApplicationContext();

                                var pathName = request.getFile();
                                try {
                                    // An APK that fails the signer check is deleted and never
                                    // offered to the installer.
                                    if (!hasSameSigner(context, new File(pathName))) {
                                        new File(pathName).delete();
                                        Toast.makeText(context, "文件解析失败", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    // The file is made readable to all so another app can open it
                                    // by path, as the file URI branch below requires.
                                    new File(pathName).setReadable(true, false);
                                    var intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    // A new-task flag is needed because startActivity is called on
                                    // a non-activity context.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    final File apkFile = new File(pathName);
                                    // Content URIs are used only when the target SDK is above M
                                    // and the device also runs N or later. Example: target 30 on
                                    // an N device takes the FileProvider branch, while target 23
                                    // on any device, or target 30 on M, falls back to a file URI.
                                    if ((context.getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.M) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)) {
                                        Uri apkUri = FileProvider.getUriForFile(context, context.getString(R.string.my_authorities), apkFile);
                                        Log.d("======", "apkUri=" + apkUri);
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
                                        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                                    } else {
                                        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                                    }
                                    context.startActivity(intent);
                                } catch (Exception ex) {
                                    Log.d("======", ex.getMessage());
                                    Toast.makeText(context, "文件解析失败", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError(@NotNull Download download, @NotNull com.tonyodev.fetch2.Error error, @Nullable Throwable throwable) {
                                fetch.removeListener(this);
                                dialog.dismiss();
                                Toast.makeText(activity, "download error:" + error.name(), Toast.LENGTH_SHORT).show();
                                // As a fallback, the unproxied manifest URL is opened in a browser
                                // so the user can fetch the APK by hand.
                                IntentUtil.openBrowser(activity.getApplication(), appEnv.upInfo.latest.url);
                            }

                            @Override
                            @SuppressLint("SetTextI18n")
                            public void onProgress(@NotNull Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
                                // The button text tracks the download percentage, for example 45%.
                                updBtn.setText(download.getProgress() + "%");
                            }

                            @Override
                            public void onStarted(@NotNull Download download, @NotNull List<? extends DownloadBlock> downloadBlocks, int totalBlocks) {
                                updBtn.setText("0%");
                            }
                        });
                        // Both enqueue callbacks only log. The outcome of the download itself is
                        // handled by the listener above.
                        fetch.enqueue(request, new RequestLogger(), error -> Log.e("UpHelper", "checkUpdate: error:", error.getThrowable()));
                    });
                });
            }
        } catch (Throwable throwable) {
            // Any throwable here, such as a failed manifest fetch or a null manifest, is printed
            // and no dialog is shown.
            throwable.printStackTrace();
        }
    }
}
