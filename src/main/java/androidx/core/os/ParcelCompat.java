/*
 * Groups version-gated static nested classes whose methods each pass straight through to one
 * android.os.Parcel read method that exists only from a given API level, so callers can guard on
 * Build.VERSION.SDK_INT before touching a class. Api29Impl covers Q, Api30Impl covers R, and
 * TiramisuImpl wraps the Tiramisu reads that take the expected Class as an extra argument. No
 * state is shared. Each call consumes data from the Parcel it is given, so calls must follow the
 * order in which the values were written.
 */
package androidx.core.os;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ParcelCompat {
    /**
     * ParcelCompat has a private constructor and only static nested members, so it is never
     * instantiated.
     */
    private ParcelCompat() {
    }
    @RequiresApi(Build.VERSION_CODES.Q)
    static class Api29Impl {
        private Api29Impl() {
        }
        @DoNotInline
        static final <T extends Parcelable> List<T> readParcelableList(@NonNull Parcel parcel, @NonNull List<T> list, @Nullable ClassLoader classLoader) {
            return parcel.readParcelableList(list, classLoader);
        }
    }
    @RequiresApi(Build.VERSION_CODES.R)
    static class Api30Impl {
        private Api30Impl() {
        }

        @DoNotInline
        static final Parcelable.Creator<?> readParcelableCreator(@NonNull Parcel parcel,@Nullable ClassLoader classLoader) {
            // Reads only the Creator for the next Parcelable, not the object itself; no element
            // type is checked, hence the wildcard.
            return parcel.readParcelableCreator(classLoader);
        }
    }
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    static class TiramisuImpl {
        private TiramisuImpl() {

        }

        @DoNotInline
        public static <T> T[] readArray(Parcel p, ClassLoader loader, Class<T> clazz) {
            return p.readArray(loader, clazz);
        }

        @DoNotInline
        public static <T> ArrayList<T> readArrayList(Parcel p, ClassLoader loader, Class<? extends T> clazz) {
            return p.readArrayList(loader, clazz);
        }
        @DoNotInline
        public static <V, K> HashMap<K, V> readHashMap(Parcel p, ClassLoader loader,  Class<? extends K> clazzKey, Class<? extends V> clazzValue) {

            return p.readHashMap(loader, clazzKey, clazzValue);
        }
        @DoNotInline
        public static <T> void readList(@NonNull Parcel p, @NonNull List<? super T> outVal, @Nullable ClassLoader loader, @NonNull Class<T> clazz) {

            p.readList(outVal, loader, clazz);
        }
        @DoNotInline
        public static <K, V> void readMap(Parcel p, Map<? super K, ? super V> outVal, ClassLoader loader, Class<K> clazzKey, Class<V> clazzValue) {
            p.readMap(outVal, loader, clazzKey, clazzValue);
        }
        @DoNotInline
        static <T extends Parcelable> T readParcelable(@NonNull Parcel p, @Nullable ClassLoader loader, @NonNull Class<T> clazz) {
            return p.readParcelable(loader, clazz);
        }
        @DoNotInline
        static <T> T[] readParcelableArray(@NonNull Parcel p, @Nullable ClassLoader loader,@NonNull Class<T> clazz) {
            return p.readParcelableArray(loader, clazz);
        }
        @DoNotInline
        public static <T> Parcelable.Creator<T> readParcelableCreator(Parcel p, ClassLoader loader, Class<T> clazz) {

            return p.readParcelableCreator(loader, clazz);
        }
        @DoNotInline
        static <T> List<T> readParcelableList(@NonNull Parcel p, @NonNull List<T> list, @Nullable ClassLoader cl, @NonNull Class<T> c) {
            return p.readParcelableList(list, cl, c);
        }
        @DoNotInline
        static <T extends Serializable> T readSerializable(@NonNull Parcel p, @Nullable ClassLoader loader, @NonNull Class<T> clazz) {
            return p.readSerializable(loader, clazz);
        }
        @DoNotInline
        public static <T> SparseArray<T> readSparseArray(Parcel p, ClassLoader loader, Class<? extends T> clazz) {
            return p.readSparseArray(loader, clazz);
        }
    }
}
