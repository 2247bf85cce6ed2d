/*
 * Reads a whole file into a byte array sized from File.length and closes the stream quietly.
 * Errors are printed rather than thrown.
 */
package cn.com.raldato.mobilebank.per.utils;

import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 文件读取工具类
 */
public class FileUtils {


    public static final String TAG = FileUtils.class.getSimpleName();
    /**
     * 从指定路径读取文件byte[]
     */
    public static byte[] readFileBytes(String path) {
        FileInputStream in = null;
        byte[] buf = null;
        try {
            File file = new File(path);
            // A missing file has length 0, and the FileInputStream constructor then throws before
            // buf is assigned, so the result is null. The int cast truncates lengths above
            // Integer.MAX_VALUE.
            int len = (int) file.length();
            in = new FileInputStream(file);
            buf = new byte[len];
            in.read(buf, 0, len);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(in);
        }
        return buf;
    }

    public static void closeQuietly(Closeable closeable) {
        if(closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // A failed close is only logged, so callers never see it.
                Log.e("ReadFileUtils Error", "Method:readFile, Action:closeReader\t" + e.getMessage());
            }
        }

    }


}
