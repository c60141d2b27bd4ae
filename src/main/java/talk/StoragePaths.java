/*
 * Builds absolute directory strings under the app's files directory at class load, each ending in
 * a separator, and offers ensureDir to create a directory with any missing ancestors. The static
 * block comes first in the text, so getCacheDir is called before the path fields are computed.
 */
package talk;

import com.lanvitro.noenemy.RootApp;

import java.io.File;

/**
 * 提供存储目录
 */
public class StoragePaths {
    static {
        // getCacheDir 会在需要时创建缓存目录
        RootApp.context.getCacheDir().getAbsolutePath();
    }
    public static String cacheDir = RootApp.context.getFilesDir().getAbsolutePath() + File.separator + "cache" + File.separator;
    public static String talkDir = RootApp.context.getFilesDir().getAbsolutePath() + File.separator + "talk" + File.separator;
    /** Everything the app keeps in its files directory lies under this root. */
    public static String root = RootApp.context.getFilesDir().getAbsolutePath() + File.separator;

    /**
     * Recurses up to the first existing parent, then makes each level on the way back. For /a/b/c
     * with only /a present, the call on /a/b makes b, then c is made and the input string is
     * returned. A path whose parent already exists returns its absolute path; one with no parent
     * throws, is logged, and is returned as given.
     */
    public static String ensureDir(String path) {
        try {
            File file = new File(path);
            if (file.getParentFile().exists()) {
                file.mkdir();
                return file.getAbsolutePath();
            } else {
                ensureDir(file.getParentFile().getAbsolutePath());
                file.mkdir();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

}
