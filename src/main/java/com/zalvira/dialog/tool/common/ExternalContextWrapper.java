/*
 * Subclasses Context directly and gives each of its abstract methods a final body that throws
 * instead of doing work. An instance can therefore be passed wherever a Context is required, but
 * calling any method declared here fails at once. Six accessors use throw null, which raises a
 * NullPointerException: application info, code path, resource path, assets, resources and package
 * name. All the others throw a RuntimeException with the message "unsupported". Both kinds are
 * unchecked, so one catch of RuntimeException stops either. Because every method is final, a
 * subclass cannot override any of them to make it usable.
 */
package com.zalvira.dialog.tool.common;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.UserHandle;
import android.view.Display;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 外部包装类，所有方法均不支持调用
 */

public class ExternalContextWrapper extends Context {

    @Override
    public final ApplicationInfo getApplicationInfo() {
        // throw null makes the runtime raise NullPointerException rather than the "unsupported"
        // RuntimeException used by most methods here, so callers that check the type or message
        // see the difference.
        throw null;
    }

    @Override
    public final Context getApplicationContext() {
        // Code that unwraps a Context through getApplicationContext gets an exception here rather
        // than another Context.
        throw new RuntimeException("unsupported");
    }

    @Override
    public final File getFilesDir() {
        // Every directory getter, internal or external, throws, so no file path can be derived
        // from this object.
        throw new RuntimeException("unsupported");
    }

    @Override
    public final File getNoBackupFilesDir() {
        throw new RuntimeException("unsupported");
    }

    @Override
    public final File getCacheDir() {
        throw new RuntimeException("unsupported");
    }

    @Override
    public final File getDataDir() {
        throw new RuntimeException("unsupported");
    }

    @Override
    public final String getPackageCodePath() {
        // The code and resource paths also use throw null, so a caller expecting a path gets a
        // NullPointerException.
        throw null;
    }

    @Override
    public final String getPackageResourcePath() {
        throw null;
    }

    @Override
    public final ClassLoader getClassLoader() {
        // Any lookup that asks this Context for its class loader fails before a single class is
        // loaded.
        throw new RuntimeException("unsupported");
    }

    @Override
    public final boolean moveDatabaseFrom(Context sourceContext, String name) {
        // A caller checking the boolean result never gets one; the exception comes back instead.
        throw new RuntimeException("unsupported");
    }

    @Override
    public final boolean moveSharedPreferencesFrom(Context sourceContext, String name) {
        throw new RuntimeException("unsupported");
    }

    @Override
    public final File getCodeCacheDir() {
        throw new RuntimeException("unsupported");
    }

    @Override
    public final File[] getExternalMediaDirs() {
        throw new RuntimeException("unsupported");
    }

    @Override
    public final void setTheme(int resid) {
        // Both setTheme and getTheme throw, so Context.obtainStyledAttributes, which reads through
        // getTheme, fails as well.
        throw new RuntimeException("unsupported");
    }

    @Override
    public final String[] databaseList() {
        throw new RuntimeException("unsupported");
    }

    @Override
    public final AssetManager getAssets() {
        throw null;
    }

    @Override
    public final Resources getResources() {
        // Context helpers such as getString and getText go through getResources, so they also
        // raise this NullPointerException; getAssets fails the same way.
        throw null;
    }

    @Override
    public final Resources.Theme getTheme() {
        throw new RuntimeException("unsupported");
    }

    @Override
    public final PackageManager getPackageManager() {
        // The package manager, content resolver and main looper all throw, so no query or Handler
        // can be built from this object.
        throw new RuntimeException("unsupported");
    }

    @Override
    public final ContentResolver getContentResolver() {
        throw new RuntimeException("unsupported");
    }

    @Override
    public final Looper getMainLooper() {
        throw new RuntimeException("unsupported");
    }

    @Override
    public final String getPackageName() {
        // Code that logs or compares getPackageName gets a NullPointerException before any
        // comparison runs.
        throw null;
    }

    @Override
    public final FileInputStream openFileInput(String name) throws FileNotFoundException {
        // The method declares FileNotFoundException, but the unchecked RuntimeException thrown
        // here gets past a catch written only for that declared type.
        throw new RuntimeException("unsupported");
    }

    @Override
    public final FileOutputStream openFileOutput(String name, int mode) throws FileNotFoundException {
        throw new RuntimeException("unsupported");
    }

    @Override
    public final int checkCallingUriPermission(Uri uri, int modeFlags) {
        throw new RuntimeException("unsupported");
    }

    @Override
    public final File[] getExternalCacheDirs() {
        throw new RuntimeException("unsupported");
    }

    @Override
    public final Object getSystemService(@NonNull String name) {
        // Context.getSystemService(Class) first calls getSystemServiceName below, so typed service
        // lookups fail there before they reach this method.
        throw new RuntimeException("unsupported");
    }

    @Nullable
    @Override
    public final String getSystemServiceName(@NonNull Class<?> serviceClass) {
        // Although marked @Nullable, it never returns null; every call throws.
        throw new RuntimeException("unsupported");
    }

    @Override
    public final void startActivity(Intent intent, @Nullable Bundle options) {
        // Every start method throws before the Intent is examined, so even a null Intent gives the
        // "unsupported" exception, not a NullPointerException.
        throw new RuntimeException("unsupported");
    }

    @Override
    public final void startActivities(Intent[] intents, Bundle options) {
        throw new RuntimeException("unsupported");
    }

    @Override
    public final void startActivity(Intent intent) {
        throw new RuntimeException("unsupported");
    }

    @Override
    public final void startActivities(Intent[] intents) {
        throw new RuntimeException("unsupported");
    }

    @Override
    public final void startIntentSender(IntentSender intent, @Nullable Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags, @Nullable Bundle options) throws IntentSender.SendIntentException {
        // SendIntentException is declared but never raised; a caller needs a RuntimeException
        // catch to handle this failure.
        throw new RuntimeException("unsupported");
    }

    @Override
    public final void startIntentSender(IntentSender intent, @Nullable Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags) throws IntentSender.SendIntentException {
        throw new RuntimeException("unsupported");
    }

    @Nullable
    @Override
    public final ComponentName startService(Intent service) {
        // Starting, foreground-starting and stopping a service all throw, so no ComponentName or
        // boolean result is ever returned.
        throw new RuntimeException("unsupported");
    }

    @Nullable
    @Override
    public final ComponentName startForegroundService(Intent service) {
        throw new RuntimeException("unsupported");
    }

    @Override
    public final boolean stopService(Intent service) {
        throw new RuntimeException("unsupported");
    }

    @Override
    public final void sendBroadcastAsUser(Intent intent, UserHandle user) {
        // Every broadcast variant, whether plain, ordered, per-user or sticky, throws without
        // sending anything.
        throw new RuntimeException("unsupported");
    }

    @Override
    public final void sendBroadcastAsUser(Intent intent, UserHandle user, @Nullable String receiverPermission) {
        throw new RuntimeException("unsupported");
    }

    @Override
    public final void sendBroadcast(Intent intent) {
        throw new RuntimeException("unsupported");
    }

    @Override
    public final void sendBroadcast(Intent intent, @Nullable String receiverPermission) {
        throw new RuntimeException("unsupported");
    }

    @Override
    public final void sendOrderedBroadcastAsUser(Intent intent, UserHandle user, @Nullable String receiverPermission, BroadcastReceiver resultReceiver, @Nullable Handler scheduler, int initialCode, @Nullable String initialData, @Nullable Bundle initialExtras) {
        // The result receiver, scheduler and initial code, data and extras are never used, so the
        // receiver is never called.
        throw new RuntimeException("unsupported");
    }

    @Override
    public final void sendOrderedBroadcast(Intent intent, @Nullable String receiverPermission) {
        throw new RuntimeException("unsupported");
    }

    @Override
    public final void sendOrderedBroadcast(@NonNull Intent intent, @Nullable String receiverPermission, @Nullable BroadcastReceiver resultReceiver, @Nullable Handler scheduler, int initialCode, @Nullable String initialData, @Nullable Bundle initialExtras) {
        throw new RuntimeException("unsupported");
    }

    @Override
    public final boolean bindService(Intent service, @NonNull ServiceConnection conn, int flags) {
        // Binding throws instead of returning a result, so the ServiceConnection never receives
        // onServiceConnected.
        throw new RuntimeException("unsupported");
    }

    @Override
    public final void unbindService(@NonNull ServiceConnection conn) {
        throw new RuntimeException("unsupported");
    }

    @Override
    @Nullable
    public final Intent registerReceiver(@Nullable BroadcastReceiver receiver, IntentFilter filter) {
        // All four registerReceiver overloads throw, so no receiver is registered and no sticky
        // Intent is returned; unregisterReceiver throws as well.
        throw new RuntimeException("unsupported");
    }

    @Override
    @Nullable
    public final Intent registerReceiver(@Nullable BroadcastReceiver receiver, IntentFilter filter, int flags) {
        throw new RuntimeException("unsupported");
    }

    @Override
    public final void unregisterReceiver(BroadcastReceiver receiver) {
        throw new RuntimeException("unsupported");
    }

    @Nullable
    @Override
    public final Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, @Nullable String broadcastPermission, @Nullable Handler scheduler) {
        throw new RuntimeException("unsupported");
    }

    @Nullable
    @Override
    public final Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, @Nullable String broadcastPermission, @Nullable Handler scheduler, int flags) {
        throw new RuntimeException("unsupported");
    }

    @Override
    public final SharedPreferences getSharedPreferences(String name, int mode) {
        // Preferences can be neither opened nor deleted through this object.
        throw new RuntimeException("unsupported");
    }

    @Override
    public final boolean deleteSharedPreferences(String name) {
        throw new RuntimeException("unsupported");
    }

    @Override
    public final boolean deleteFile(String name) {
        // The delete, file-list and path helpers throw too, so a caller cannot even check whether
        // a file exists.
        throw new RuntimeException("unsupported");
    }

    @Override
    public final File getFileStreamPath(String name) {
        throw new RuntimeException("unsupported");
    }

    @Override
    public final String[] fileList() {
        throw new RuntimeException("unsupported");
    }

    @Override
    public final File getDir(String name, int mode) {
        throw new RuntimeException("unsupported");
    }

    @Override
    public final SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, @Nullable DatabaseErrorHandler errorHandler) {
        // Both database overloads throw before the name, mode or factory is read, and the
        // errorHandler is never consulted.
        throw new RuntimeException("unsupported");
    }

    @Override
    public final SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        throw new RuntimeException("unsupported");
    }

    @Override
    public final boolean deleteDatabase(String name) {
        throw new RuntimeException("unsupported");
    }

    @Override
    public final File getDatabasePath(String name) {
        throw new RuntimeException("unsupported");
    }

    @Override
    public final File getObbDir() {
        throw new RuntimeException("unsupported");
    }

    @Override
    public final File[] getObbDirs() {
        throw new RuntimeException("unsupported");
    }

    @Override
    @Nullable
    public final File getExternalFilesDir(@Nullable String type) {
        // The external file and cache directory getters throw even when the type argument is null.
        throw new RuntimeException("unsupported");
    }

    @Override
    public final File[] getExternalFilesDirs(String type) {
        throw new RuntimeException("unsupported");
    }

    @Override
    @Nullable
    public final File getExternalCacheDir() {
        throw new RuntimeException("unsupported");
    }

    @Override
    public final void sendStickyBroadcast(Intent intent) {
        // Sticky broadcasts and their removal fail the same way, for one user or for all.
        throw new RuntimeException("unsupported");
    }

    @Override
    public final void sendStickyOrderedBroadcast(Intent intent, BroadcastReceiver resultReceiver, @Nullable Handler scheduler, int initialCode, @Nullable String initialData, @Nullable Bundle initialExtras) {
        throw new RuntimeException("unsupported");
    }

    @Override
    public final void removeStickyBroadcast(Intent intent) {
        throw new RuntimeException("unsupported");
    }

    @Override
    public final void sendStickyBroadcastAsUser(Intent intent, UserHandle user) {
        throw new RuntimeException("unsupported");
    }

    @Override
    public final void sendStickyOrderedBroadcastAsUser(Intent intent, UserHandle user, BroadcastReceiver resultReceiver, @Nullable Handler scheduler, int initialCode, @Nullable String initialData, @Nullable Bundle initialExtras) {
        throw new RuntimeException("unsupported");
    }

    @Override
    public final void removeStickyBroadcastAsUser(Intent intent, UserHandle user) {
        throw new RuntimeException("unsupported");
    }

    @Override
    public final int checkPermission(@NonNull String permission, int pid, int uid) {
        // Permission checks never return a grant or denial code; they throw, so a caller comparing
        // the int result never reaches the comparison.
        throw new RuntimeException("unsupported");
    }

    @Override
    public final boolean isDeviceProtectedStorage() {
        throw new RuntimeException("unsupported");
    }

    @Override
    public final void enforcePermission(@NonNull String permission, int pid, int uid, @Nullable String message) {
        // The enforce methods throw RuntimeException, not SecurityException, so a handler that
        // catches only SecurityException does not stop it.
        throw new RuntimeException("unsupported");
    }

    @Override
    public final int checkCallingPermission(@NonNull String permission) {
        throw new RuntimeException("unsupported");
    }

    @Override
    public final int checkSelfPermission(@NonNull String permission) {
        throw new RuntimeException("unsupported");
    }

    @Override
    public final int checkUriPermission(Uri uri, int pid, int uid, int modeFlags) {
        throw new RuntimeException("unsupported");
    }

    @Override
    public final int checkUriPermission(@Nullable Uri uri, @Nullable String readPermission, @Nullable String writePermission, int pid, int uid, int modeFlags) {
        throw new RuntimeException("unsupported");
    }

    @Override
    public final void enforceCallingPermission(@NonNull String permission, @Nullable String message) {
        throw new RuntimeException("unsupported");
    }

    @Override
    public final void enforceCallingOrSelfPermission(@NonNull String permission, @Nullable String message) {
        throw new RuntimeException("unsupported");
    }

    @Override
    public final void grantUriPermission(String toPackage, Uri uri, int modeFlags) {
        // Granting and revoking URI permissions throw before the Uri is read, so no grant is ever
        // recorded.
        throw new RuntimeException("unsupported");
    }

    @Override
    public final void revokeUriPermission(Uri uri, int modeFlags) {
        throw new RuntimeException("unsupported");
    }

    @Override
    public final void revokeUriPermission(String targetPackage, Uri uri, int modeFlags) {
        throw new RuntimeException("unsupported");
    }

    @Override
    public final void enforceCallingUriPermission(Uri uri, int modeFlags, String message) {
        throw new RuntimeException("unsupported");
    }

    @Override
    public final void enforceUriPermission(Uri uri, int pid, int uid, int modeFlags, String message) {
        throw new RuntimeException("unsupported");
    }

    @Override
    public final void enforceUriPermission(@Nullable Uri uri, @Nullable String readPermission, @Nullable String writePermission, int pid, int uid, int modeFlags, @Nullable String message) {
        throw new RuntimeException("unsupported");
    }

    @Override
    public final void enforceCallingOrSelfUriPermission(Uri uri, int modeFlags, String message) {
        throw new RuntimeException("unsupported");
    }

    @Override
    public final int checkCallingOrSelfUriPermission(Uri uri, int modeFlags) {
        throw new RuntimeException("unsupported");
    }

    @Override
    public final Context createConfigurationContext(@NonNull Configuration overrideConfiguration) {
        // Each create method throws instead of returning a derived Context, so no configuration,
        // display, split or package variant can be built from this one.
        throw new RuntimeException("unsupported");
    }

    @Override
    public final Context createContextForSplit(String splitName) throws PackageManager.NameNotFoundException {
        // NameNotFoundException is declared but never raised; even a valid split name gives the
        // "unsupported" RuntimeException.
        throw new RuntimeException("unsupported");
    }

    @Override
    public final Context createDisplayContext(@NonNull Display display) {
        throw new RuntimeException("unsupported");
    }

    @Override
    public final Context createDeviceProtectedStorageContext() {
        throw new RuntimeException("unsupported");
    }

    @Override
    public final Context createPackageContext(String packageName, int flags) throws PackageManager.NameNotFoundException {
        throw new RuntimeException("unsupported");
    }

    @Override
    public final void clearWallpaper() throws IOException {
        // The wallpaper methods declare IOException, but the unchecked RuntimeException they throw
        // gets past a catch written only for IOException.
        throw new RuntimeException("unsupported");

    }

    @Override
    public final int checkCallingOrSelfPermission(@NonNull String permission) {
        throw new RuntimeException("unsupported");
    }

    @Override
    public final boolean startInstrumentation(@NonNull ComponentName className, @Nullable String profileFile, @Nullable Bundle arguments) {
        // No boolean comes back; the caller sees the exception instead.
        throw new RuntimeException("unsupported");
    }

    @Override
    public final void setWallpaper(Bitmap bitmap) throws IOException {
        throw new RuntimeException("unsupported");

    }


    @Override
    public final void setWallpaper(InputStream data) throws IOException {
        throw new RuntimeException("unsupported");
    }

    @Override
    public final Drawable getWallpaper() {
        throw new RuntimeException("unsupported");
    }

    @Override
    public final Drawable peekWallpaper() {
        throw new RuntimeException("unsupported");
    }

    @Override
    public final int getWallpaperDesiredMinimumWidth() {
        // Both wallpaper size queries throw, so a caller gets no width or height, not even zero.
        throw new RuntimeException("unsupported");
    }

    @Override
    public final int getWallpaperDesiredMinimumHeight() {
        throw new RuntimeException("unsupported");
    }
}
