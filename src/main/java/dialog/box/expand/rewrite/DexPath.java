/*
 * Describes one dex search path entry: where it points, whether it is enabled, and whether it is
 * the package's own apk or the bundled framework dex.
 */
package dialog.box.expand.rewrite;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

/**
 * 手动和自动填写DEX文件路径的记录
 */
@Keep
public class DexPath implements Cloneable {

    public static DexPath clone(DexPath dexPath) {
        // Copies all eight fields one by one into a new record rather than using Object.clone.
        DexPath clone = new DexPath();
        clone.id = dexPath.id;
        clone.alias = dexPath.alias;
        clone.path = dexPath.path;
        clone.enabled = dexPath.enabled;
        clone.isSelf = dexPath.isSelf;
        clone.isAndroidFramework = dexPath.isAndroidFramework;
        clone.crc32 = dexPath.crc32;
        clone.fileSize = dexPath.fileSize;
        return clone;
    }

    public String id;
    public String alias;
    public String path;
    public Boolean enabled = false;
    public Boolean isSelf = false;
    public Boolean isAndroidFramework = false;
    public long crc32;
    public long fileSize;

    @Override
    public boolean equals(@Nullable Object obj) {
        // Two records that both have paths are equal only when the paths match. If either path is
        // null, equality falls back to the isSelf flags, so two path-less records with isSelf
        // false count as equal.
        if (!(obj instanceof DexPath)) return false;
        DexPath dexPath = (DexPath) obj;
        if (path != null && dexPath.path != null) {
            return path.equals(dexPath.path);
        }
        return dexPath.isSelf == isSelf;
    }
}
