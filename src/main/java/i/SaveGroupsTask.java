/*
 * Runnable wrapper that lets DexPathDataStore.save run for one store on another thread or
 * executor.
 */
package i;

import dialog.box.expand.rewrite.DexPathDataStore;

/**
 * Saves a dex path store in the background.
 */
public class SaveGroupsTask implements Runnable {
    private final DexPathDataStore dataStore;
    private final int type;

    public SaveGroupsTask(DexPathDataStore dataStore, int type) {
        this.dataStore = dataStore;
        this.type = type;
    }

    @Override
    public void run() {
        DexPathDataStore.save(dataStore);
    }
}
