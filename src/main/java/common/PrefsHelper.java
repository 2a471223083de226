/*
 * Reads a string set with an empty fallback.
 */
package common;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class PrefsHelper {
    /**
     * The stored set, or an empty set when the key is absent.
     */
    public static Set<String> getStringSet(SharedPreferences preferences, String key) {
        // A fresh HashSet is made on each call, so the fallback may be modified; the stored set
        // must not be.
        return preferences.getStringSet(key, new HashSet<>());
    }
}
