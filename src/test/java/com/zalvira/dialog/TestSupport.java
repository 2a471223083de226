/*
 * Static helpers shared by the Robolectric tests. waitUntil and rowTexts both advance the main
 * looper in 20 ms steps, because background results and RecyclerView layout only land there.
 * installPackage registers a fake package with the shadow package manager, including its launcher
 * resolution. makeDex writes a minimal dex file, put uploads bytes over HTTP, and latestDialog
 * reads back the last androidx dialog.
 */
package com.zalvira.dialog;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.jf.dexlib2.AccessFlags;
import org.jf.dexlib2.Opcodes;
import org.jf.dexlib2.immutable.ImmutableClassDef;
import org.jf.dexlib2.immutable.ImmutableMethod;
import org.jf.dexlib2.immutable.ImmutableMethodParameter;
import org.jf.dexlib2.writer.io.FileDataStore;
import org.jf.dexlib2.writer.pool.DexPool;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Shared test steps: waiting for background work, an installed target package, a dex file, HTTP PUT.
 */
public final class TestSupport {
    /**
     * Never instantiated; every member is static.
     */
    private TestSupport() {
    }

    /**
     * Runs the main looper, frames included, until the condition holds (background work posts its
     * results there; RecyclerView lays out its rows in a frame).
     */
    public static void waitUntil(BooleanSupplier condition) {
        // A fixed budget of 15 seconds is measured in wall-clock time, because background threads
        // run in real time while the looper's clock is simulated.
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            // Each round advances simulated time by 20 ms, checks the condition, then sleeps 20 ms
            // of real time so other threads can post. The condition is always checked at least
            // once before the deadline can fail the wait.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Installs a package with MainActivity (launcher, exported), SecondActivity (exported) and
     * HiddenActivity, whose apk is the given file.
     */
    public static void installPackage(String packageName, String sourceDir) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = "Target";
        info.applicationInfo.sourceDir = sourceDir;
        info.applicationInfo.publicSourceDir = sourceDir;
        // MainActivity and SecondActivity get labels and are exported; HiddenActivity has an empty
        // label and is the only one not exported.
        info.activities = new ActivityInfo[]{activity(info, "MainActivity", "Main", true),
                activity(info, "SecondActivity", "Second", true), activity(info, "HiddenActivity", "", false)};
        shadowOf(App.getInstance().getPackageManager()).installPackage(info);
        // MainActivity is registered as the answer to a launcher query limited to this package.
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = info.activities[0];
        shadowOf(App.getInstance().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName), launcher);
    }

    private static ActivityInfo activity(PackageInfo info, String name, String label, boolean exported) {
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = info.packageName;
        // Names are fully qualified, for example com.example.target.MainActivity for the name
        // MainActivity.
        activity.name = info.packageName + "." + name;
        activity.nonLocalizedLabel = label;
        activity.exported = exported;
        activity.applicationInfo = info.applicationInfo;
        return activity;
    }

    /**
     * Writes a dex whose classes (descriptors such as "Lcom/a/B;") each have a method
     * "run(ILjava/lang/String;)V".
     */
    public static File makeDex(File file, String... classes) throws IOException {
        // Each class gets a public native method with no code body, Object as its superclass, and
        // no interfaces, fields or annotations.
        DexPool pool = new DexPool(Opcodes.forApi(20));
        for (String type : classes) {
            List<ImmutableMethodParameter> params = new ArrayList<>();
            params.add(new ImmutableMethodParameter("I", null, null));
            params.add(new ImmutableMethodParameter("Ljava/lang/String;", null, null));
            ImmutableMethod method = new ImmutableMethod(type, "run", params, "V",
                    AccessFlags.PUBLIC.getValue() | AccessFlags.NATIVE.getValue(), null, null, null);
            pool.internClass(new ImmutableClassDef(type, AccessFlags.PUBLIC.getValue(), "Ljava/lang/Object;",
                    null, null, null, null, Collections.singletonList(method)));
        }
        // Writes the pooled classes to the given file and returns that file.
        pool.writeTo(new FileDataStore(file));
        return file;
    }

    /**
     * Returns the HTTP status of a PUT of the raw bytes; try-with-resources closes the response,
     * and a connection failure surfaces as IOException.
     */
    public static int put(String url, byte[] body) throws IOException {
        Request request = new Request.Builder().url(url).put(RequestBody.create(body)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.code();
        }
    }

    /**
     * The androidx dialog shown last (ShadowAlertDialog tracks only the framework's).
     */
    public static AlertDialog latestDialog() {
        // Returns null when no dialog has been shown; the cast assumes the last dialog shown was
        // an androidx one.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * The text of the view with the given id in each row of a list, after a frame lays the rows out.
     */
    public static List<String> rowTexts(ViewGroup list, int id) {
        // One 20 ms step lets pending layout place the rows before they are read. Every row must
        // contain a view with the id, or reading its text throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
    }
}
