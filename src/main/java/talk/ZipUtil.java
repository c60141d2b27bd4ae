/*
 * Extracts a zip from the app's assets into a directory on disk, entry by entry, streaming each
 * file through a 1 KB buffer. Directory entries become folders, and file entries overwrite any
 * existing file of the same name. Extraction stops early, without an error, at the first directory
 * entry whose folder already exists, so later entries are not written. Any I/O failure propagates
 * out of unzip.
 */
package talk;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 解压assets中的zip文件到指定目录
 *
 */

public class ZipUtil {
    /**
     * 解压assets的zip压缩文件到指定目录
     *
     * @param context 上下文对象
     * @param assetName 压缩文件名
     * @param outputDirectory 输出目录
     * @throws Exception
     */
    public static void unzip(Context context, String assetName, String outputDirectory) throws Exception {
        File file;
        // 打开压缩文件
        InputStream inputStream = context.getAssets().open(assetName);
        ZipInputStream zipInputStream = new ZipInputStream(inputStream);
        // 读取一个进入点
        ZipEntry zipEntry = zipInputStream.getNextEntry();
        // 使用1K缓冲
        byte[] buffer = new byte[1024];
        // 解压时字节计数
        int count = 0;
        // 如果进入点为空说明已经遍历完所有压缩包中文件和目录
        while (zipEntry != null) {
            Log.d("判断文件是否存在", zipEntry.isDirectory() + "");
            // 如果是一个目录
            String entryName = zipEntry.getName();
            if (zipEntry.isDirectory()) {
                // Directory entry names end in a slash, which is cut off: tts/ becomes tts.
                String directoryname=entryName.substring(0, entryName.length() - 1);
                file = new File(outputDirectory + File.separator + directoryname);
                // 文件夹存在，停止
                if (!file.exists()){
                    file.mkdirs();
                }else{
                    // Closing the ZipInputStream also closes the asset stream it wraps.
                    zipInputStream.close();
                    return;
                }
            } else {
                Log.d("ZipUtil","" + outputDirectory + File.separator + entryName);
                String fileName = outputDirectory + File.separator + entryName;

                file = new File(fileName);
                 // 该文件不存在，创建目录和文件
                if (!file.exists()) {
                    Log.d("ZipUtil","Create the file:" +  outputDirectory + File.separator + entryName);
                    // Parents are created here because a file entry can come before, or without,
                    // its directory entry.
                    file.getParentFile().mkdirs();
                    // 创建该文件
                    file.createNewFile();
                }
                // 输出文件路径
                try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                    // 读取（字节）字节到缓冲区
                    while ((count = zipInputStream.read(buffer)) != -1) {
                        // 从缓冲区（0）位置写入（字节）字节
                        fileOutputStream.write(buffer, 0, count);
                        fileOutputStream.flush();
                    }
                }
            }
            zipEntry = zipInputStream.getNextEntry();
        }
        zipInputStream.close();
    }

}
