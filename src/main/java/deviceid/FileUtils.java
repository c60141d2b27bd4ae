/*
 * Reads a whole file as text in the platform default charset, returning null instead of throwing
 * on any failure such as a missing file; the reader is closed in every case.
 */
package deviceid;

import java.io.CharArrayWriter;
import java.io.File;
import java.io.FileReader;

public final class FileUtils {

    public static String readFileToString(File input) {
        FileReader reader = null;
        try {
            reader = new FileReader(input);
            char[] buf = new char[8192];
            CharArrayWriter sb = new CharArrayWriter();
            int n;
            // read on an 8192-char buffer returns -1 at the end, which stops the loop; chunks are
            // appended as they arrive.
            while ((n = reader.read(buf)) > 0) {
                sb.write(buf, 0, n);
            }
            return sb.toString();
        } catch (Exception ignore) {
            return null;
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception ignored) {
            }
        }
    }
}
