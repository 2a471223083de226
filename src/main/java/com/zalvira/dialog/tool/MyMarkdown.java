/*
 * Renders Markdown into an inflated view and backs up or restores the app's shared_prefs files on
 * a WebDav server. Backup zips every regular file in shared_prefs into a temporary file in the
 * cache directory. It then PUTs the file to the server and filename with basic authentication and
 * returns whether the response succeeded. Restore GETs the same URL, writes the body to a
 * temporary zip and hands it to ZipUtil.unzip to extract into shared_prefs. Both share one client
 * and request builder and turn any IO or runtime error into false. Their synchronous execute calls
 * block the caller, so they must not run on Android's main thread.
 */
package com.zalvira.dialog.tool;

import android.app.Activity;
import android.view.View;

import br.tiagohm.markdownview.MarkdownView;
import br.tiagohm.markdownview.css.styles.Github;

import com.zalvira.dialog.App;
import com.zalvira.dialog.R;
import com.zalvira.dialog.task.backup.BackupWebDavInfo;
import com.zalvira.dialog.tool.framework.util.ZipUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Markdown支持
 */

public class MyMarkdown {

    public static View createMarkdownView(Activity activity, String text) {

        // The view is inflated with a null parent, so the caller must attach the returned view
        // itself.
        View view = View.inflate(activity, R.layout.activity_markdown, null);

        final MarkdownView mMarkdownView = view.findViewById(R.id.markdown_view);
        mMarkdownView.addStyleSheet(new Github());

        mMarkdownView.loadMarkdown(text);
        return view;
    }

    /**
     * A single client serves both backup and restore.
     */
    private static final OkHttpClient client = new OkHttpClient();

    private static File prefsDir() {
        return new File(App.getInstance().getDataDir(), "shared_prefs");
    }

    private static Request.Builder webDavRequest(BackupWebDavInfo info) {
        // The server and filename are joined with no separator, so the server must end in a slash:
        // "dav/" plus "a.zip" gives "dav/a.zip", but "dav" gives "dava.zip".
        return new Request.Builder().url(info.server + info.filename)
                .header("Authorization", Credentials.basic(info.username, info.password));
    }

    /**
     * 备份：把应用的配置文件打包成zip，PUT到WebDav
     */
    public static boolean backupToWebDav(BackupWebDavInfo info) {
        try {
            File zip = File.createTempFile("backup", ".zip", App.getInstance().getCacheDir());
            // The zip stream is closed before the upload starts, so the archive on disk is
            // complete when it is sent.
            try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
                // Only regular files are stored, under their bare names; listFiles returns null
                // when the directory is absent or unreadable, and then no entries are added.
                File[] files = prefsDir().listFiles(File::isFile);
                if (files != null) {
                    for (File file : files) {
                        out.putNextEntry(new ZipEntry(file.getName()));
                        out.write(Files.readAllBytes(file.toPath()));
                        out.closeEntry();
                    }
                }
            }
            RequestBody body = RequestBody.create(zip, MediaType.get("application/zip"));
            try (Response response = client.newCall(webDavRequest(info).put(body).build()).execute()) {
                return response.isSuccessful();
            } finally {
                // Deletes the temporary zip whether the PUT succeeds, fails or throws.
                zip.delete();
            }
        } catch (IOException | RuntimeException e) {
            // Network, file and runtime errors all end here and become a false return.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 恢复：从WebDav下载zip，解压覆盖应用的配置文件
     */
    public static boolean restoreFromWebDav(BackupWebDavInfo info) {
        try (Response response = client.newCall(webDavRequest(info).get().build()).execute()) {
            // A non-2xx response, such as 404 when nothing was backed up, returns false before any
            // file is written.
            if (!response.isSuccessful()) {
                return false;
            }
            File zip = File.createTempFile("restore", ".zip", App.getInstance().getCacheDir());
            // The download is fully written and closed before unzipping reads it.
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(zip)) {
                in.transferTo(out);
            }
            // The unzip result is kept so the temporary zip can be deleted before it is returned.
            boolean unzipped = ZipUtil.unzip(zip.getPath(), prefsDir().getPath());
            zip.delete();
            return unzipped;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }
}
