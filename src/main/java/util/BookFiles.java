package util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * The chapter cache files: <bookCachePath>/<folderName(bookId)>/<fileName(index, title)>.nb,
 * written and read in charset.
 */
public class BookFiles {
    public static final Charset charset = StandardCharsets.UTF_8;

    /**
     * A name safe for the file system: the characters a path cannot hold are dropped.
     */
    public static String folderName(String name) {
        return name == null ? "" : name.replaceAll("[\\\\/:*?\"<>|.]", "");
    }

    /**
     * The chapter's file name without extension, for example "00012-第十三章".
     */
    public static String fileName(int index, String title) {
        return String.format(Locale.ROOT, "%05d-%s", index, folderName(title));
    }

    /**
     * Writes the chapter text into its cache file, making the book's folder when needed. Returns
     * false when there is no text or it cannot be written.
     */
    public static boolean saveChapter(String bookId, int index, String title, String content) {
        if (content == null) {
            return false;
        }
        File folder = new File(AppPaths.bookCachePath + folderName(bookId));
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        File file = new File(folder, fileName(index, title) + ".nb");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(charset));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
