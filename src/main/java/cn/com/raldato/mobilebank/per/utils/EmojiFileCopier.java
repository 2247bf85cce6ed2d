/*
 * Copies a named asset into a file next to the app's files directory and returns that file's
 * absolute path. If that file can't be created, the external storage root is tried instead. Both
 * failing leaves the path as an empty string. The copy then streams the asset in 1 KB chunks, and
 * the path is returned whether or not the copy succeeded.
 */
package cn.com.raldato.mobilebank.per.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class EmojiFileCopier {
   // Copies an asset into the app's data directory, falling back to external storage.
   public static String copyAssetToFile(Context context, String what) {
      String dst = context.getFilesDir().toString();
      // replace removes every "files" substring in the path, not only the last segment; for
      // example "/data/data/pkg/files" becomes "/data/data/pkg/".
      dst = dst.replace("files", "");
      File descfile = new File(dst);
      File sdCardFile = Environment.getExternalStorageDirectory();
      File olFiler = null;
      String path = "";

      try {
         olFiler = new File(descfile, what);
         olFiler.createNewFile();
         path = olFiler.getAbsolutePath();
      } catch (IOException e) {
         sdCardFile = new File(sdCardFile, what);
         olFiler = sdCardFile;

         try {
            olFiler.createNewFile();
            path = sdCardFile.getAbsolutePath();
         } catch (IOException e1) {
            e1.printStackTrace();
         }
      }

      InputStream in = null;
      FileOutputStream out = null;
      try {
         AssetManager assets = context.getAssets();
         in = assets.open(what);
         out = new FileOutputStream(olFiler);
         byte[] buffer = new byte[1024];

         int read;
         // The loop stops when read returns 0 or -1.
         while((read = in.read(buffer)) > 0) {
            out.write(buffer, 0, read);
         }

         out.flush();
         out.close();
         in.close();
         return path;
      } catch (IOException e) {
         e.printStackTrace();
         // The path is still returned after a failed copy, so a non-empty result does not prove
         // the file holds the full asset.
         return path;
      } finally {
         // These calls close the streams when the copy throws midway. On success the streams are
         // already closed and these calls repeat the close.
         closeQuietly(in);
         closeQuietly(out);
      }
   }

   private static void closeQuietly(Closeable c) {
      if (c == null) {
         return;
      }
      try {
         c.close();
      } catch (IOException e) {
         e.printStackTrace();
      }
   }
}
