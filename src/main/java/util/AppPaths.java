package util;

import java.io.File;

import talk.StoragePaths;

/**
 * Where the reader keeps its files. The chapter cache lies under StoragePaths.cacheDir, which
 * clearing the cache empties and ChapterCleaner walks (it is below StoragePaths.root).
 */
public class AppPaths {
    /** Cached chapter text, one folder per book; ends with a separator. */
    public static String bookCachePath = StoragePaths.cacheDir + "bookcache" + File.separator;
}
