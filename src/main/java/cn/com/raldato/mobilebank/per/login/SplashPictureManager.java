/*
 * Keeps splash-screen pictures in the app cache directory under SplashPicture, one file per
 * loading id, each paired with a preference entry named after the file that holds the loading JSON
 * with its start and end dates. handleSplashInfo takes that JSON from the server and either
 * downloads a new or rescheduled picture in the background or clears the directory when the splash
 * is switched off. loadImageInto later scans the directory on a worker thread, shows the picture
 * whose date range covers today, deletes expired ones and posts the result to ImageLoadHandler.
 * Today is formatted yyyyMMdd, parsed as an integer and compared numerically with the JSON dates.
 */
package cn.com.raldato.mobilebank.per.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.entitiy.SplashPictureLoadingInfo;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import cn.com.raldato.mobilebank.per.utils.FileUtils;

public class SplashPictureManager {
    private int currentDate;
    /**
     * Cached pool: each download or local load runs on a pooled thread, so several tasks may touch
     * the directory at once.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Does nothing for null or empty input.
     */
    public void handleSplashInfo(String loadingi) {
        if (!TextUtils.isEmpty(loadingi)) {
            SplashPictureLoadingInfo loadingInfo = parseLoadingInfo(loadingi);
            // Any isLoad value other than "1" deletes every cached image file along with its
            // preference entry.
            if (TextUtils.equals("1", loadingInfo.getIsLoad())) {// 启动页面状态 1-启用  0-不启用
                // Downloads only while today is on or before end_date and the loading id names a
                // direct child of the splash directory; otherwise nothing changes.
                if (getCurrentDate() <= loadingInfo.getEnd_date() && isInSplashDir(loadingInfo.getLoading_id())) {
                    // 启用
                    String loading_id = loadingInfo.getLoading_id();
                    // The entry stored under the loading id is the JSON that DownloadTask saved
                    // after a successful download.
                    String loadingJson = PreferenceHelper.getStringOrDefault(loading_id, "");
                    if (TextUtils.isEmpty(loadingJson)) {
                        // 本地没有存储启动页面信息 启用该图片
                        String url = UrlConfig.getAppUrl("DOWNLOAD_IMG_URL").replace("@LOAGINGIMG", loadingInfo.getLoaging_img());
                        executor.execute(new DownloadTask(loading_id, url, loadingi));
                    } else {
                        // 与本地存储启动页面信息比较 判断是否相同 若不同 做相应处理
                        SplashPictureLoadingInfo storedLoadingInfo = parseLoadingInfo(loadingJson);
                        // Changed start or end dates mean a rescheduled picture. The old file is
                        // deleted first because DownloadTask skips any id whose file already
                        // exists. Unchanged dates do nothing.
                        if (storedLoadingInfo.getStart_date() != loadingInfo.getStart_date() || storedLoadingInfo.getEnd_date() != loadingInfo.getEnd_date()) {
                            deleteFile(getSplashDir() + "/" + loading_id);
                            String url = UrlConfig.getAppUrl("DOWNLOAD_IMG_URL").replace("@LOAGINGIMG", loadingInfo.getLoaging_img());
                            executor.execute(new DownloadTask(loading_id, url, loadingi));
                        }
                    }
                }
            } else {
                // 不启用 清空目录
                clearDir(getSplashDir());
            }
        }
    }

    public void loadImageInto(ImageView imageView, int resId) {
            // Ignored when the view is null or resId is 0. The handler is created here, on the
            // calling thread.
            if(imageView!=null && resId!=0) executor.execute(new LocalLoadTask(new ImageLoadHandler(this, imageView, resId)));
    }

    /**
     * Returns null when the file is missing or cannot be decoded; decodeFile itself yields null
     * for data that is not an image.
     */
    private Bitmap decodeLocalFile(String path) {
        Bitmap bitmap = null;
        try {
            File file = new File(path);
            if (file.exists()) {
                bitmap = BitmapFactory.decodeFile(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * Looks for an exact name match among the regular files in the splash directory.
     */
    private boolean hasCachedFile(String fileName) {
        File[] files = new File(getSplashDir()).listFiles();
        boolean haskey = false;
        for (int i = 0; i < files.length; i++) {
            File f = files[i];
            if (f.isFile() && TextUtils.equals(fileName, f.getName())) {
                haskey = true;
                break;
            }
        }
        return haskey;
    }

    /**
     * Formats today as yyyyMMdd and parses it, so later days give larger numbers; returns 0 only
     * if parsing fails.
     */
    private int getCurrentDate() {
        int date = 0;
        if (currentDate == 0) {
            Date today = new Date();
            DateFormat format = new SimpleDateFormat("yyyyMMdd");
            String fd = format.format(today);
            try {
                date = Integer.parseInt(fd);
            } catch (NumberFormatException nfe) {
            }
        } else {
            date = currentDate;
        }
        return date;
    }


    /**
     * Resolves both paths canonically and accepts the name only when its parent is the splash
     * directory itself, so names such as "../x" or "a/b" are rejected.
     */
    private boolean isInSplashDir(String fileName) {
        if (fileName == null) {
            return false;
        }
        try {
            File dir = new File(getSplashDir()).getCanonicalFile();
            File f = new File(dir, fileName).getCanonicalFile();
            return dir.equals(f.getParentFile());
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Creates the directory on first use; needs MBApplication.instance to be set.
     */
    private String getSplashDir() {
        File cacheDir = MBApplication.instance.getCacheDir();
        File splashDir = new File(cacheDir, "SplashPicture");
        if (!splashDir.exists()) {
            splashDir.mkdirs();
        }
        return splashDir.getPath();
    }

    /**
     * Returns null on a malformed URL, a non-200 status, an empty body or data that cannot be
     * decoded. The connect timeout is 8 × 1000 = 8000 ms.
     */
    private Bitmap downloadBitmap(String sUrl) {
        Bitmap bitmap = null;
        URL url = null;
        try {
            url = new URL(sUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (url != null) {
            HttpURLConnection con = null;
            try {
                con = (HttpURLConnection) url.openConnection();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                con.setRequestMethod("GET");
            } catch (ProtocolException e) {
                e.printStackTrace();
            }
            con.setConnectTimeout(8 * 1000);
            InputStream is = null;
            try {
                if (con.getResponseCode() == 200) {
                    if (con.getInputStream() != null) {
                        is = con.getInputStream();
                        // Reads the whole body into memory in 4096-byte chunks before decoding.
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        int len = -1;
                        while ((len = is.read(buffer)) != -1) {
                            bos.write(buffer, 0, len);
                        }
                        bos.close();
                        is.close();
                        byte[] data = bos.toByteArray();
                        if (data.length != 0) {
                            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closes the stream and disconnects on every path out of the try, including a
                // failed read.
                FileUtils.closeQuietly(is);
                con.disconnect();
            }
        }
        return bitmap;
    }

    /**
     * Writes lossless PNG, where the quality value 100 is ignored. Returns true only when
     * compress, flush and close all finished without an IOException.
     */
    private boolean saveBitmap(String fileName, Bitmap bitmap) {
        FileOutputStream fileOutputStream = null;
        boolean isSuccess = false;
        try {
            File f = new File(fileName);
            if (!f.exists() || f.isDirectory()) {
                f.createNewFile();
            }
            fileOutputStream = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            isSuccess = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return isSuccess;
    }


    /**
     * Reports true whenever a regular file was there, whether or not delete succeeded.
     */
    private boolean deleteFile(String fileName) {
        File file = new File(fileName);
        boolean success = false;
        if (file.isFile() && file.exists()) {
            file.delete();
            success = true;
        }
        return success;
    }

    /**
     * Also drops each file's preference entry, because entries are named after the files.
     */
    private void clearDir(String dirName) {
        File[] files = new File(dirName).listFiles();
        for (int i = 0; i < files.length; i++) {
            File f = files[i];
            if (f.isFile() && f.exists()) {
                f.delete();
                PreferenceHelper.remove(f.getName());
            }
        }
    }


    /**
     * Among files that have a stored JSON entry, one whose range holds today (start inclusive, end
     * exclusive) is decoded; if several match, the last in listing order wins. Files whose end
     * date is today or earlier are removed together with their entry, and files without an entry
     * are left alone. The message is sent even when nothing matched, with a null bitmap.
     */
    private class LocalLoadTask implements Runnable {
        private Handler imageLoadHandler;
        private Bitmap bitmap;

        private LocalLoadTask(Handler handler) {
            this.imageLoadHandler = handler;
        }

        @Override
        public void run() {
            File[] files = new File(getSplashDir()).listFiles();
            for (int i = 0; i < files.length; i++) {
                File f = files[i];
                if (f.isFile()) {
                    String fileName = f.getName();
                    String fileJson = PreferenceHelper.getStringOrDefault(fileName, "");
                    if (!TextUtils.isEmpty(fileJson)) {
                        SplashPictureLoadingInfo picInfo = parseLoadingInfo(fileJson);
                        if (getCurrentDate() >= picInfo.getStart_date() && getCurrentDate() < picInfo.getEnd_date()) {
                            bitmap = decodeLocalFile(getSplashDir() + "/" + fileName);
                        } else if (getCurrentDate() >= picInfo.getEnd_date()) {
                            PreferenceHelper.remove(fileName);
                            deleteFile(getSplashDir() + "/" + fileName);
                        }
                    }
                }
            }
            Message message = imageLoadHandler.obtainMessage(0, bitmap);
            imageLoadHandler.sendMessage(message);

        }
    }

    /**
     * fileKey holds the whole loading JSON and is stored under fileName, the loading id, only
     * after the bitmap has been saved.
     */
    private class DownloadTask implements Runnable {
        private String fileKey;
        private String imageUrl;
        private String fileName;

        private DownloadTask(String fileName, String imageUrl, String fileKey) {
            this.imageUrl = imageUrl;
            this.fileName = fileName;
            this.fileKey = fileKey;
        }

        @Override
        public void run() {
            // Skips the download when a file with this name already exists.
            if (!hasCachedFile(fileName)) {
                Logger2.error("TAG", "splash:启动页面下载了网络图片");
                Bitmap bitmap = downloadBitmap(imageUrl);
                if (bitmap != null) {
                    if (saveBitmap(getSplashDir() + "/" + fileName, bitmap)) {
                        PreferenceHelper.putString(fileName, fileKey);
                    } else {
                        // A failed save removes any partial file and leaves the preference
                        // unchanged.
                        deleteFile(getSplashDir() + "/" + fileName);
                    }
                }
            }
        }
    }

    /**
     * A new Gson per call. Malformed JSON makes Gson throw, and JSON that Gson reads as empty
     * returns null.
     */
    private SplashPictureLoadingInfo parseLoadingInfo(String loadingInfo) {
        Gson gson = new Gson();
        return gson.fromJson(loadingInfo, SplashPictureLoadingInfo.class);
    }
}
