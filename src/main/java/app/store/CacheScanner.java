package app.store;

import java.io.File;

// Loads the size, count and times of the files already in the cache directory.
public class CacheScanner implements Runnable {
    public final FileCache.CacheStorage storage;

    public CacheScanner(FileCache.CacheStorage storage) {
        this.storage = storage;
    }

    public void run() {
        File[] listFiles = this.storage.directory.listFiles();
        // listFiles returns null for a missing or unreadable directory, and the counters then stay
        // at zero.
        if (listFiles != null) {
            int i = 0;
            int i2 = 0;
            for (File file : listFiles) {
                // Sizes are summed in an int, so a total above Integer.MAX_VALUE bytes wraps.
                i = (int) (((long) i) + file.length());
                i2++;
                // Existing modification times set the initial eviction order.
                this.storage.fileTimes.put(file, file.lastModified());
            }
            this.storage.totalSize.set((long) i);
            this.storage.fileCount.set(i2);
        }
    }
}
