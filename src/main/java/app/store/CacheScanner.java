package app.store;

import java.io.File;
import java.util.Locale;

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
            int size = 0;
            int count = 0;
            for (File file : listFiles) {
                // Sizes are summed in an int, so a total above Integer.MAX_VALUE bytes wraps.
                size = (int) (((long) size) + file.length());
                count++;
                // Existing modification times set the initial eviction order.
                this.storage.fileTimes.put(file, file.lastModified());
            }
            this.storage.totalSize.set((long) size);
            this.storage.fileCount.set(count);
        }
    }

    /**
     * The size of everything under the directory as text for the screen: "0B", "512B", "12.5KB",
     * "3.2MB", "1.1GB".
     */
    public static String getSize(String dir) {
        long size = sizeOf(new File(dir));
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", size / 1024.0);
        }
        if (size < 1024 * 1024 * 1024) {
            return String.format(Locale.US, "%.1fMB", size / (1024.0 * 1024));
        }
        return String.format(Locale.US, "%.1fGB", size / (1024.0 * 1024 * 1024));
    }

    // A file's length, or the sum over a directory's contents (0 when it does not exist).
    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }
}
