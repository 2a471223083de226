/*
 * Observer for the dex path store's progress that only writes each processed path to the debug log
 * under the DexParser tag.
 */
package i;

import dialog.box.expand.rewrite.DexPathDataStore;

import timber.log.Timber;

/**
 * Logs each dex file or entry as it is parsed.
 */
public class DexParseSubscriber implements DexPathDataStore.OnDexProcessObserver {
    @Override
    public void onDexProcessed(String path) {
        Timber.tag("DexParser").d("processed: %s", path);
    }
}
