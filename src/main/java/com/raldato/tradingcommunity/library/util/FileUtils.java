/*
 * Reads text resources. readAssetFile opens an asset and hands the stream to readStream, which
 * joins all lines and closes the stream through closeQuietly.
 */
package com.raldato.tradingcommunity.library.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtils {

    /**
     * 从assets目录中读取文件
     */
    public static String readAssetFile(Context context, String fileName) {
        InputStream is = null;
        try {
            is = context.getResources().getAssets().open(fileName);
        } catch (Exception e) {
            // A missing or unopenable asset is reported as a RuntimeException naming the file, so
            // no null stream reaches readStream from here.
            throw new RuntimeException(FileUtils.class.getName() + ".readFileFromAssets---->" + fileName
                    + " not found");
        }
        return readStream(is);
    }

    /**
     * 从流中读取文件
     */
    public static String readStream(InputStream is) {
        String text = null;
        StringBuilder sb = null;
        if (is != null) {
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine strips line terminators and none are added back, so the lines "a"
                    // and "b" come out as "ab".
                    sb.append(line);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The stream is closed whether reading succeeds or fails.
                closeQuietly(is);
            }
            // After a read error, the text gathered before it is still returned; only a null
            // stream gives null.
            if (sb != null) {
                text = sb.toString();
            }
        }
        return text;
    }

    /**
     * 通用IO关闭
     */
    public static void closeQuietly(Closeable... ios) {
        // A null array and null entries are skipped. An IOException from close is rethrown wrapped
        // in a RuntimeException, which ends the loop before the remaining entries.
        if (ios != null && ios.length > 0) {
            for (Closeable io : ios) {
                if (io != null) {
                    try {
                        io.close();
                    } catch (IOException e) {
                        throw new RuntimeException(FileUtils.class.getName(), e);
                    }
                }
            }
        }
    }
}
