/*
 * Opens SharedPreferences with the world bits stripped so the platform does not reject the mode,
 * then loosens file permissions by hand when world-readable was asked for. create registers one
 * change listener per preferences object that re-applies the permissions after each write, and it
 * also applies them immediately to the current file. getSharedPreferences and
 * sharedPreferencesBypass both lead into create; the latter first runs PreferenceActivity
 * inflation under a masked mode.
 */
package com.github.evranor.rsharedpreferences;

import android.app.ActivityThread;
import android.app.QueuedWork;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * World-readable preferences on targets that refuse MODE_WORLD_READABLE: the file is opened
 * without the world bits, and made readable by others after it is written.
 */
public class RSharedPreferences {
    /**
     * MODE_WORLD_WRITEABLE is stripped too but never re-granted; only the readable bit leads to
     * permission changes.
     */
    private static final int WORLD_MODES = Context.MODE_WORLD_READABLE | Context.MODE_WORLD_WRITEABLE;
    // Listeners are held weakly by the preferences, so they are kept here, one per preferences file.
    private static final Map<SharedPreferences, SharedPreferences.OnSharedPreferenceChangeListener> LISTENERS = new ConcurrentHashMap<>();

    public static SharedPreferences create(int mode, Context context, String name) {
        // Masking keeps other bits: MODE_WORLD_READABLE | MODE_WORLD_WRITEABLE becomes 0,
        // MODE_PRIVATE.
        SharedPreferences preferences = context.getSharedPreferences(name, mode & ~WORLD_MODES);
        if ((mode & Context.MODE_WORLD_READABLE) != 0) {
            // The path is rebuilt as dataDir/shared_prefs/name.xml; makeReadable relies on the
            // file having two parent directories.
            File file = new File(new File(context.getDataDir(), "shared_prefs"), name + ".xml");
            // apply() queues its write before telling listeners, so this runs after the file is written.
            LISTENERS.computeIfAbsent(preferences, sp -> {
                // Every change, whatever the key, re-applies permissions; repeated create calls on
                // the same preferences object reuse the first listener instead of adding more.
                SharedPreferences.OnSharedPreferenceChangeListener listener = (changed, key) -> QueuedWork.queue(() -> makeReadable(file), false);
                sp.registerOnSharedPreferenceChangeListener(listener);
                return listener;
            });
            // Runs on every call, so a file already on disk is readable at once; if it does not
            // exist yet, only the directories are opened up.
            makeReadable(file);
        }
        return preferences;
    }

    /**
     * The preferences of a PreferenceManager whose mode may ask for world-readable files.
     */
    public static SharedPreferences getSharedPreferences(PreferenceManager manager) {
        // Uses the process's current Application rather than a passed Context, so an application
        // must already be running.
        return create(manager.getSharedPreferencesMode(), ActivityThread.currentApplication(),
                manager.getSharedPreferencesName());
    }

    /**
     * Runs the inflation of the activity's preferences with the world bits masked, then restores
     * the mode and makes the file readable.
     */
    public static void sharedPreferencesBypass(PreferenceActivity activity, Runnable inflate) {
        PreferenceManager manager = activity.getPreferenceManager();
        int mode = manager.getSharedPreferencesMode();
        // Inflation may open the manager's preferences with this mode, so the world bits are
        // hidden while it runs.
        manager.setSharedPreferencesMode(mode & ~WORLD_MODES);
        try {
            inflate.run();
        } finally {
            // The caller's mode is restored even if inflation throws.
            manager.setSharedPreferencesMode(mode);
        }
        if ((mode & Context.MODE_WORLD_READABLE) != 0) {
            // After inflation the file may exist, so create applies the permissions and installs
            // the listener.
            create(mode, activity.getApplicationContext(), manager.getSharedPreferencesName());
        }
    }

    private static void makeReadable(File file) {
        // With ownerOnly false, the bits are granted to everyone: the prefs directory gets read
        // and execute, and the data directory gets execute only, so others can reach the file
        // without listing that directory.
        File prefsDir = file.getParentFile();
        prefsDir.setReadable(true, false);
        prefsDir.setExecutable(true, false);
        prefsDir.getParentFile().setExecutable(true, false);
        // The file is skipped until it is written; the change listener covers the first write.
        if (file.exists()) {
            file.setReadable(true, false);
        }
    }
}
