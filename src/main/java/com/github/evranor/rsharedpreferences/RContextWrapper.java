/*
 * Concrete Context subclass whose only working member is getSharedPreferences, which hands the
 * file name and mode, together with this object, to RSharedPreferences.create. Every other
 * override raises a NullPointerException through throw null. Several of them first call a static
 * ContextForwarder method, passing their arguments where they have any, so that call runs before
 * the exception. The class has no fields and no base context to delegate to. Every override is
 * final, so subclasses cannot replace any of this behaviour.
 */
package com.github.evranor.rsharedpreferences;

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

import util.ContextForwarder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The class is not abstract, so it compiles only because it overrides every abstract method of
 * Context, even though most of those overrides only throw.
 */
public class RContextWrapper extends Context {

    /**
     * Returns the RSharedPreferences implementation for the given file.
     *
     * @param name  Desired preferences file.
     * @param mode  Mode to use
     */
    @Override
    public final SharedPreferences getSharedPreferences (String name, int mode) {
        // Argument order differs from this method's own: mode first, then the context, then the
        // file name. The context handed over is this object, on which every method except this one
        // throws NullPointerException.
        return RSharedPreferences.create(mode,this, name);
    }

    @Override
    public final Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // throw null raises a NullPointerException, so this overload never returns an Intent and
        // calls nothing else.
        throw null;
    }

    @Override
    public final Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, int flags) {
        // ContextForwarder.registerReceiverFlags gets the arguments first; whatever it does has
        // already happened by the time the caller sees the exception.
        ContextForwarder.registerReceiverFlags(receiver, filter, flags);
        throw null;
    }

    @Override
    public final int checkCallingOrSelfPermission(String permission) {
        // None of the check* methods returns PERMISSION_GRANTED or PERMISSION_DENIED; each throws
        // instead, so a caller branching on the result reaches neither branch.
        throw null;
    }

    @Override
    public final int checkCallingOrSelfUriPermission(Uri uri, int modeFlags) {
        throw null;
    }

    @Override
    public final int checkCallingPermission(String permission) {
        throw null;
    }

    @Override
    public final int checkCallingUriPermission(Uri uri, int modeFlags) {

        throw null;
    }

    @Override
    public final int checkPermission(String permission, int pid, int uid) {

        throw null;
    }

    @Override
    public final int checkSelfPermission(String permission) {

        throw null;
    }

    @Override
    public final int checkUriPermission(Uri uri, int pid, int uid, int modeFlags) {

        throw null;
    }

    @Override
    public final int checkUriPermission(Uri uri, String readPermission, String writePermission, int pid, int uid, int modeFlags) {

        throw null;
    }

    @Override
    public final void clearWallpaper() throws IOException {

        // IOException is declared, but the body throws an unchecked NullPointerException, so a
        // catch of IOException around this call does not catch it.
        throw null;
    }

    @Override
    public final Context createConfigurationContext(Configuration overrideConfiguration) {

        // No derived context is built; the caller gets the exception instead of a Context.
        throw null;
    }

    @Override
    public final Context createDisplayContext(Display display) {

        throw null;
    }

    @Override
    public final Context createDeviceProtectedStorageContext() {

        // ContextForwarder.forwardNoArgs runs before the throw, and no Context is returned.
        ContextForwarder.forwardNoArgs();
        throw null;
    }

    @Override
    public final Context createPackageContext(String packageName, int flags) throws PackageManager.NameNotFoundException {

        // NameNotFoundException is declared but never raised here; a missing package is not
        // reported that way.
        throw null;
    }

    @Override
    public final Context createContextForSplit(String splitName) throws PackageManager.NameNotFoundException {

        // Only the split name goes to ContextForwarder.forwardString before the method throws.
        ContextForwarder.forwardString(splitName);
        throw null;
    }

    @Override
    public final String[] databaseList() {

        throw null;
    }

    @Override
    public final boolean deleteDatabase(String name) {


        // Neither true nor false is ever returned, so callers cannot learn whether a database was
        // removed.
        throw null;
    }

    @Override
    public final boolean deleteSharedPreferences(String name) {

        // Unlike getSharedPreferences, this path does not go through RSharedPreferences; the name
        // goes to ContextForwarder.forwardString and the method then throws.
        ContextForwarder.forwardString(name);
        throw null;
    }

    @Override
    public final boolean deleteFile(String name) {

        throw null;
    }

    @Override
    public final void enforceCallingOrSelfPermission(String permission, String message) {

        // Throws on every call, whatever the permission state, so code that catches
        // SecurityException around an enforce* call does not catch this.
        throw null;
    }

    @Override
    public final void enforceCallingOrSelfUriPermission(Uri uri, int modeFlags, String message) {

        throw null;
    }

    @Override
    public final void enforceCallingPermission(String permission, String message) {

        throw null;
    }

    @Override
    public final void enforceCallingUriPermission(Uri uri, int modeFlags, String message) {

        throw null;
    }

    @Override
    public final void enforcePermission(String permission, int pid, int uid, String message) {

        throw null;
    }

    @Override
    public final void enforceUriPermission(Uri uri, int pid, int uid, int modeFlags, String message) {

        throw null;
    }

    @Override
    public final void enforceUriPermission(Uri uri, String readPermission, String writePermission, int pid, int uid, int modeFlags, String message) {

        throw null;
    }

    @Override
    public final String[] fileList() {

        throw null;
    }

    @Override
    public final Context getApplicationContext() {

        // Code that takes the application context from this object fails here rather than
        // receiving this or another Context.
        throw null;
    }

    @Override
    public final ApplicationInfo getApplicationInfo() {

        throw null;
    }

    @Override
    public final AssetManager getAssets() {

        throw null;
    }

    @Override
    public final File getCacheDir() {

        // No path is available from this class: the cache, code cache, data, database, files,
        // external, OBB and package path getters all throw.
        throw null;
    }

    @Override
    public final File getCodeCacheDir() {

        throw null;
    }

    @Override
    public final ClassLoader getClassLoader() {

        // No ClassLoader is returned, so code that loads classes through this context's loader
        // fails here.
        throw null;
    }

    @Override
    public final ContentResolver getContentResolver() {

        throw null;
    }

    @Override
    public final File getDataDir() {

        // ContextForwarder.forwardNoArgs runs before the throw, and no data directory is returned.
        ContextForwarder.forwardNoArgs();
        throw null;
    }

    @Override
    public final File getDatabasePath(String name) {

        throw null;
    }

    @Override
    public final File getDir(String name, int mode) {


        throw null;
    }

    @Override
    public final File getExternalCacheDir() {

        throw null;
    }

    @Override
    public final File[] getExternalCacheDirs() {

        throw null;
    }

    @Override
    public final File getExternalFilesDir(String type) {

        throw null;
    }

    @Override
    public final File[] getExternalFilesDirs(String type) {

        throw null;
    }

    @Override
    public final File[] getExternalMediaDirs() {

        throw null;
    }

    @Override
    public final File getFileStreamPath(String name) {

        throw null;
    }

    @Override
    public final File getFilesDir() {

        throw null;
    }

    @Override
    public final Looper getMainLooper() {

        // No Looper is returned, so a Handler cannot be built on the main looper through this
        // context.
        throw null;
    }

    @Override
    public final File getNoBackupFilesDir() {

        throw null;
    }

    @Override
    public final File getObbDir() {


        throw null;
    }

    @Override
    public final File[] getObbDirs() {

        throw null;
    }

    @Override
    public final String getPackageCodePath() {

        throw null;
    }

    @Override
    public final PackageManager getPackageManager() {

        throw null;
    }

    @Override
    public final String getPackageName() {

        throw null;
    }

    @Override
    public final String getPackageResourcePath() {

        throw null;
    }

    @Override
    public final Resources getResources() {

        throw null;
    }

    @Override
    public final Object getSystemService(String name) {

        // No service is returned for any name. HSystemHelpers.getProcessName asks for
        // ACTIVITY_SERVICE on its fallback path and would get this exception if given this
        // context.
        throw null;
    }

    @Override
    public final String getSystemServiceName(Class<?> serviceClass) {

        throw null;
    }

    @Override
    public final Resources.Theme getTheme() {

        throw null;
    }

    @Override
    public final Drawable getWallpaper() {

        throw null;
    }

    @Override
    public final int getWallpaperDesiredMinimumHeight() {

        // The two desired-minimum wallpaper sizes are never reported; both getters throw.
        throw null;
    }

    @Override
    public final int getWallpaperDesiredMinimumWidth() {

        throw null;
    }

    @Override
    public final void grantUriPermission(String toPackage, Uri uri, int modeFlags) {

        // grantUriPermission does not forward; of the URI-permission methods, only the
        // three-argument revokeUriPermission calls ContextForwarder.
        throw null;
    }

    @Override
    public final boolean isDeviceProtectedStorage() {

        // ContextForwarder.forwardNoArgs runs first, and no boolean ever comes back, so callers
        // cannot learn whether storage is device-protected.
        ContextForwarder.forwardNoArgs();
        throw null;
    }

    @Override
    public final FileInputStream openFileInput(String name) throws FileNotFoundException {

        // FileNotFoundException is declared but never thrown here; the NullPointerException
        // bypasses handlers for it.
        throw null;
    }

    @Override
    public final FileOutputStream openFileOutput(String name, int mode) throws FileNotFoundException {

        throw null;
    }

    @Override
    public final SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {

        // Both openOrCreateDatabase overloads throw without forwarding their name, mode, factory
        // or error handler.
        throw null;
    }

    @Override
    public final SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {

        throw null;
    }

    @Override
    public final Drawable peekWallpaper() {

        throw null;
    }

    @Override
    public final boolean moveDatabaseFrom(Context sourceContext, String name) {
        // Both move methods call the same forwardMove with the same two arguments, so
        // ContextForwarder receives nothing that tells a database move from a preferences move.
        ContextForwarder.forwardMove(sourceContext, name);
        throw null;
    }

    @Override
    public final boolean moveSharedPreferencesFrom(Context sourceContext, String name) {
        ContextForwarder.forwardMove(sourceContext, name);
        throw null;
    }

    @Override
    public final Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, Handler scheduler) {

        // This four-argument overload throws without forwarding, while the three-argument flags
        // overload and the five-argument overload both call ContextForwarder first.
        throw null;
    }

    @Override
    public final Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, Handler scheduler, int flags) {
        // All five arguments, including the handler and flags, go to
        // ContextForwarder.registerReceiverWithHandler before the method throws.
        ContextForwarder.registerReceiverWithHandler(receiver, filter, broadcastPermission, scheduler, flags);
        throw null;

    }

    @Override
    public final void removeStickyBroadcast(Intent intent) {

        throw null;
    }

    @Override
    public final void removeStickyBroadcastAsUser(Intent intent, UserHandle user) {

        throw null;
    }

    @Override
    public final void revokeUriPermission(Uri uri, int modeFlags) {

        // The two-argument revoke throws at once, while the overload below, which takes a package,
        // forwards first.
        throw null;
    }

    @Override
    public final void revokeUriPermission(String toPackage, Uri uri, int modeFlags) {
        ContextForwarder.revokeUriPermissionForPackage(toPackage, uri, modeFlags);
        throw null;
    }

    @Override
    public final void sendBroadcast(Intent intent) {

        // None of the send*Broadcast methods forwards its Intent; each throws at once, so no
        // broadcast goes out through this class.
        throw null;
    }

    @Override
    public final void sendBroadcast(Intent intent, String receiverPermission) {

        throw null;
    }

    @Override
    public final void sendBroadcastAsUser(Intent intent, UserHandle user) {

        throw null;
    }

    @Override
    public final void sendBroadcastAsUser(Intent intent, UserHandle user, String receiverPermission) {

        throw null;
    }

    @Override
    public final void sendOrderedBroadcast(Intent intent, String receiverPermission) {

        throw null;
    }

    @Override
    public final void sendOrderedBroadcast(Intent intent, String receiverPermission, BroadcastReceiver resultReceiver, Handler scheduler, int initialCode, String initialData, Bundle initialExtras) {

        throw null;
    }

    @Override
    public final void sendOrderedBroadcastAsUser(Intent intent, UserHandle user, String receiverPermission, BroadcastReceiver resultReceiver, Handler scheduler, int initialCode, String initialData, Bundle initialExtras) {

        throw null;
    }

    @Override
    public final void sendStickyBroadcast(Intent intent) {

        throw null;
    }

    @Override
    public final void sendStickyBroadcastAsUser(Intent intent, UserHandle user) {

        throw null;
    }

    @Override
    public final void sendStickyOrderedBroadcast(Intent intent, BroadcastReceiver resultReceiver, Handler scheduler, int initialCode, String initialData, Bundle initialExtras) {

        throw null;
    }

    @Override
    public final void sendStickyOrderedBroadcastAsUser(Intent intent, UserHandle user, BroadcastReceiver resultReceiver, Handler scheduler, int initialCode, String initialData, Bundle initialExtras) {

        throw null;
    }

    @Override
    public final void setTheme(int resid) {

        // The theme resource id is dropped, and getTheme also throws, so no theme can be set or
        // read here.
        throw null;
    }

    @Override
    public final void setWallpaper(Bitmap bitmap) throws IOException {

        // As with clearWallpaper, IOException is declared but the exception actually raised is
        // unchecked.
        throw null;
    }

    @Override
    public final void setWallpaper(InputStream data) throws IOException {

        throw null;
    }

    @Override
    public final void startActivities(Intent[] intents) {

        // startActivities and startActivity pass their intents nowhere before throwing.
        throw null;
    }

    @Override
    public final void startActivities(Intent[] intents, Bundle options) {

        throw null;
    }

    @Override
    public final void startActivity(Intent intent) {

        throw null;
    }

    @Override
    public final void startActivity(Intent intent, Bundle options) {

        throw null;
    }

    @Override
    public final void startIntentSender(IntentSender intent, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags) throws IntentSender.SendIntentException {

        throw null;
    }

    @Override
    public final void startIntentSender(IntentSender intent, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags, Bundle options) throws IntentSender.SendIntentException {

        throw null;
    }

    @Override
    public final ComponentName startForegroundService(Intent service) {
        // Only startForegroundService hands its Intent to ContextForwarder; startService and
        // stopService below throw without forwarding.
        ContextForwarder.forwardIntent(service);
        throw null;
    }

    @Override
    public final ComponentName startService(Intent service) {

        throw null;
    }

    @Override
    public final boolean stopService(Intent service) {

        throw null;
    }

    @Override
    public final void unbindService(ServiceConnection conn) {

        throw null;
    }

    @Override
    public final void unregisterReceiver(BroadcastReceiver receiver) {

        throw null;
    }

    @Override
    public final boolean bindService(Intent service, ServiceConnection conn, int flags) {

        // Returns neither true nor false, and conn is given to nothing here, so it gets no
        // callbacks through this method.
        throw null;
    }

    @Override
    public final boolean startInstrumentation(ComponentName className, String profileFile, Bundle arguments) {

        // Like the other non-forwarding overrides, this throws without looking at its arguments.
        throw null;
    }
}
