/*
 * Stores serialized objects and raw bytes as files in a size-limited cache directory. writeObject
 * serializes to bytes and passes them to writeBytes, which replaces the key's file and registers
 * it with CacheStorage. readObject goes through readBytes, which touches the file, drops it when
 * its header has expired and strips a valid header before the bytes are deserialized. CacheStorage
 * keeps the total size, file count and per-file times, filled in at start by a background
 * CacheScanner, and evicts the file with the oldest time whenever a new file would pass the count
 * or size limit.
 */
package app.store;

import android.content.Context;
import android.os.Process;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import talk.StoragePaths;

public class FileCache {
    /**
     * A plain HashMap keyed by directory path plus process id, so each process keeps its own
     * FileCache for the directory.
     */
    public static Map<String, FileCache> instances = new HashMap();
    public CacheStorage storage;

    public FileCache(File cacheDir, long maxSize, int maxCount) {
        try {
            // A failure to create the directory is only printed; the storage is still built, and
            // writeBytes later tries again through StoragePaths.ensureDir.
            if (!cacheDir.exists() && !cacheDir.mkdirs()) {
                throw new RuntimeException("can't make dirs in " + cacheDir.getAbsolutePath());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // CacheStorage starts the background scan here, so the totals read zero until the scan
        // thread has run.
        this.storage = new CacheStorage(cacheDir, maxSize, maxCount);
    }

    /**
     * Deletes the directory with everything under it, such as the whole cache on "clear cache".
     */
    public static void deleteDir(String dir) {
        deleteFile(new File(dir));
    }

    // Contents first, since a directory must be empty to be deleted.
    private static void deleteFile(File file) {
        // listFiles returns null for a plain file or a missing path, so the recursion stops there
        // and delete is tried directly.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        // The result of delete is ignored, so a directory that could not be emptied stays in
        // place.
        file.delete();
    }

    public static FileCache getInstance(Context context) {
        File cacheDir = new File(StoragePaths.cacheDir, "data");
        // Within one process every call builds the same key, so the first call creates the
        // instance and later calls reuse it.
        String key = cacheDir.getAbsoluteFile() + "_" + Process.myPid();
        FileCache cache = instances.get(key);
        if (cache == null) {
            // The limits are 50000000 bytes in total and Integer.MAX_VALUE files, so in practice
            // only the size limit causes eviction.
            cache = new FileCache(cacheDir, 50000000L, Integer.MAX_VALUE);
            instances.put(cacheDir.getAbsolutePath() + "_" + Process.myPid(), cache);
        }
        return cache;
    }

    public void writeObject(String key, Serializable value) {
        ObjectOutputStream objectOutputStream = null;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            // value and everything it references must be Serializable; otherwise writeObject
            // throws, the error is printed and nothing is written.
            objectOutputStream.writeObject(value);
            // No expiry header is added here; readBytes returns the stored bytes unchanged
            // whenever isValidHeader rejects them.
            writeBytes(key, byteArrayOutputStream.toByteArray());
            try {
                objectOutputStream.close();
            } catch (IOException ex) {

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException ex) {

                }
            }
        }
    }

    /**
     * Returns null when the key has no file, the file has expired, or reading or deserializing
     * fails; errors are printed, not thrown.
     */
    public Object readObject(String key) {
        ObjectInputStream objectInputStream = null;
        ByteArrayInputStream byteArrayInputStream = null;
        Object object = null;
        byte[] readBytes = readBytes(key);
        if (readBytes != null) {
            try {
                byteArrayInputStream = new ByteArrayInputStream(readBytes);
                objectInputStream = new ObjectInputStream(byteArrayInputStream);
                object = objectInputStream.readObject();
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (byteArrayInputStream != null) {
                    try {
                        byteArrayInputStream.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }

                if (objectInputStream != null) {
                    try {
                        objectInputStream.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }

            }
        }
        return object;
    }

    /**
     * Replaces any existing file for the key, whose size leaves the bookkeeping first. The file is
     * recorded in the size bookkeeping even when the write throws.
     */
    public void writeBytes(String key, byte[] bytes) {
        // The file name comes from the key's hashCode, so keys with equal hash codes share one
        // file and overwrite each other.
        File file = this.storage.fileForKey(key);
        // Removing first takes the old file's size and count out of the totals, so recordFile
        // below adds the new length without counting the key twice.
        this.storage.removeFile(file);
        String cacheDir = StoragePaths.cacheDir;
        try {
            if (file.getParentFile().exists()) {
                file.createNewFile();
                file.getAbsolutePath();
            } else {
                // Creates a missing cache directory before the file is made.
                StoragePaths.ensureDir(file.getParentFile().getAbsolutePath());
                file.createNewFile();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(bytes);
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            // Registration evicts old files as needed and stamps this file with the current time.
            CacheStorage.recordFile(this.storage, file);
        } catch (Exception ex) {
            ex.printStackTrace();
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (IOException ex2) {
                    ex2.printStackTrace();
                }
            }
            CacheStorage.recordFile(this.storage, file);
        } catch (Throwable th) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (IOException ex3) {
                    ex3.printStackTrace();
                }
            }
            CacheStorage.recordFile(this.storage, file);
            // Errors that are not Exceptions are rethrown after the file is registered.
            throw th;
        }
    }

    private byte[] readBytes(String key) {
        byte[] bytes = null;
        // touchFile refreshes the file's time, so a file that was just read becomes the last
        // candidate for eviction.
        File touchFile = this.storage.touchFile(key);
        if (touchFile.exists()) {
            RandomAccessFile randomAccessFile = null;
            try {
                randomAccessFile = new RandomAccessFile(touchFile, "r");
                // The whole file is read into one array sized from its length.
                bytes = new byte[((int) randomAccessFile.length())];
                randomAccessFile.read(bytes);
                if (FileHeader.isExpired(bytes)) {
                    try {
                        randomAccessFile.close();
                    } catch (IOException ex2) {
                        ex2.printStackTrace();
                    }
                    // An expired file is deleted along with its bookkeeping, and the read reports
                    // no data.
                    this.storage.removeFile(touchFile);
                    bytes = null;
                } else if (FileHeader.isValidHeader(bytes)) {
                    // The payload starts right after the first space; for "0000000001000-60 abc"
                    // the result is "abc".
                    bytes = FileHeader.copyRange(bytes, FileHeader.indexOfChar(bytes, ' ') + 1, bytes.length);
                }
            } catch (Exception ex3) {
                ex3.printStackTrace();
                // On any failure the caller sees no data.
                bytes = null;
            } finally {
                if (randomAccessFile != null) {
                    try {
                        randomAccessFile.close();
                    } catch (IOException ex4) {
                        ex4.printStackTrace();
                    }
                }

            }
        }
        return bytes;
    }

    public static class CacheStorage {
        public final Map<File, Long> fileTimes;
        public final AtomicInteger fileCount;
        public final long maxSize;
        public final int maxCount;
        public File directory;
        public final AtomicLong totalSize;

        public CacheStorage(File directory, long maxSize, int maxCount) {
            // Synchronized wrapper because the scan thread and callers write to the map at the
            // same time; iterating it still needs the map's lock, which evictOldest takes.
            this.fileTimes = Collections.synchronizedMap(new HashMap());
            this.directory = directory;
            this.maxSize = maxSize;
            this.maxCount = maxCount;
            this.totalSize = new AtomicLong();
            this.fileCount = new AtomicInteger();
            // Scans the existing files on a new thread, so construction does not wait for the
            // directory listing.
            new Thread(new CacheScanner(this)).start();
        }

        // Evicts old files until the new file fits the count and size limits, then registers it.
        public static void recordFile(CacheStorage cacheStorage, File file) {
            // Example: with maxCount 3 and 3 files counted, the oldest file is evicted and the
            // count drops to 2, then the increment below brings it back to 3.
            int i = cacheStorage.fileCount.get();
            while (i + 1 > cacheStorage.maxCount) {
                long evictOldest = cacheStorage.evictOldest();
                cacheStorage.totalSize.addAndGet(-evictOldest);
                i = cacheStorage.fileCount.addAndGet(-1);
            }
            cacheStorage.fileCount.addAndGet(1);
            long length = file.length();
            long evictOldest;
            // Evicts until the new length fits: with maxSize 100, a total of 90 and a 20-byte
            // file, files are evicted until the total is 80 or less, and then the 20 bytes are
            // added.
            for (long j = cacheStorage.totalSize.get(); j + length > cacheStorage.maxSize; j = cacheStorage.totalSize.addAndGet(-evictOldest)) {
                evictOldest = cacheStorage.evictOldest();
            }
            cacheStorage.totalSize.addAndGet(length);
            Long currentTimeMillis = System.currentTimeMillis();
            // The file and the map get the same time, so later scans and eviction order agree.
            file.setLastModified(currentTimeMillis);
            cacheStorage.fileTimes.put(file, currentTimeMillis);
        }

        public final File touchFile(String key) {
            File fileForKey = fileForKey(key);
            Long currentTimeMillis = System.currentTimeMillis();
            // The time is set before the existence check; on a missing file setLastModified just
            // returns false.
            fileForKey.setLastModified(currentTimeMillis);
            // Only a file that exists enters the map, so eviction never picks a missing one.
            if (fileForKey.exists()) {
                this.fileTimes.put(fileForKey, currentTimeMillis);
            }
            return fileForKey;
        }

        // Deletes the file and takes its size, count and time out of the bookkeeping.
        public final void removeFile(File file) {
            // The length is read before deleting because a deleted file reports length 0.
            long length = file.length();
            // The bookkeeping stays unchanged when delete fails or the file did not exist.
            if (file.delete()) {
                this.fileTimes.remove(file);
                this.totalSize.addAndGet(-length);
                this.fileCount.addAndGet(-1);
            }
        }

        public final File fileForKey(String key) {
            return new File(this.directory, "" + key.hashCode());
        }

        // Deletes the least recently used file and returns its size.
        public final long evictOldest() {
            // With no recorded files there is nothing to evict, and 0 is returned so callers
            // subtract nothing.
            if (this.fileTimes.isEmpty()) {
                return 0;
            }
            Set<Map.Entry<File, Long>> entrySet = this.fileTimes.entrySet();
            File file = null;
            Long oldest = null;
            // Iterating a view of a synchronizedMap requires holding the map's lock.
            synchronized (this.fileTimes) {
                for (Map.Entry<File, Long> next : entrySet) {
                    if (file == null) {
                        Object key = next.getKey();
                        Long l = (Long) next.getValue();
                        file = (File) key;
                        oldest = l;
                    } else if ((Long) next.getValue() < oldest) {
                        oldest = (Long) next.getValue();
                        file = next.getKey();
                    }
                }
            }
            // The length is read before deleting; if delete fails the entry stays in the map and
            // its length is still returned.
            long length = file.length();
            if (file.delete()) {
                this.fileTimes.remove(file);
            }
            return length;
        }
    }

    public static class FileHeader {

        // Header: 13-digit save time in ms, '-', lifetime in seconds, ' ', then the payload.
        public static boolean isExpired(byte[] data) {
            boolean expired = true;
            String[] fields = null;
            if (isValidHeader(data)) {
                fields = new String[]{new String(copyRange(data, 0, 13)), new String(copyRange(data, 13 + 1, indexOfChar(data, ' ')))};
            }
            // A missing or malformed header counts as not expired, so headerless data is kept.
            if (fields == null || fields.length != 2) {
                return false;
            }
            String savedTime = fields[0];
            // Leading zeros are stripped before Long.valueOf; for "0000000001000" this leaves
            // "1000".
            while (true) {
                if (!savedTime.startsWith("0")) {
                    break;
                }
                savedTime = savedTime.substring(1, savedTime.length());
            }
            Long savedAt = Long.valueOf(savedTime);
            // Expired once the current time passes the save time plus the lifetime times 1000:
            // data saved at 1000 ms with lifetime "60" expires after 61000 ms.
            if (System.currentTimeMillis() <= savedAt + (Long.valueOf(fields[1]) * 1000)) {
                expired = false;
            }
            return expired;
        }

        /**
         * Compares each byte with the char's value, so only single-byte chars such as ' ' can
         * match; returns -1 when there is none.
         */
        public static int indexOfChar(byte[] data, char c) {
            for (int i = 0; i < data.length; i++) {
                if (data[i] == c) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * Throws when to is before from; when to runs past the end, the copy still has length to
         * minus from and the missing tail stays zero bytes.
         */
        public static byte[] copyRange(byte[] bytes, int from, int to) {
            int length = to - from;
            if (length < 0) {
                throw new IllegalArgumentException(from + " > " + to);
            }
            byte[] copy = new byte[length];
            System.arraycopy(bytes, from, copy, 0, Math.min(bytes.length - from, length));
            return copy;
        }

        public static boolean isValidHeader(byte[] data) {
            // 45 is the code of '-', so a header needs the dash right after 13 digits and a space
            // after at least one lifetime digit, and the data must be longer than 15 bytes.
            return data != null && data.length > 15 && data[13] == 45 && indexOfChar(data, ' ') > 14;
        }
    }
}
