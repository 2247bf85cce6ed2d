/*
 * Loads images by URL off the main thread through a three-level lookup: an in-memory LRU cache,
 * PNG files in a cache subdirectory, and finally an HTTP GET whose result is written back to both.
 * Callers take the shared instance and call either displayImage or loadResource. displayImage also
 * tries a bundled asset and sends its result to a WeakImageHandler, which fills an ImageView.
 * loadResource sends its result to a ResourceLoadHandler, which calls an ImageCallback. Each
 * request runs as a Runnable on the shared pool and ends with a what=0 message carrying the bitmap
 * or null, and the handler substitutes a fallback resource for null.
 */
package cn.com.raldato.mobilebank.per.image;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.LruCache;
import android.widget.ImageView;

import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.util.Md5Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import cn.com.raldato.mobilebank.per.utils.FileUtils;

/**
 * @Function: 提供网络图片的异步加载功能
 * 
 */
@SuppressLint("NewApi")
public class ImageLoader2 {

	/**
	 * Maps a cache key, the URL's last path segment without its extension, to a decoded bitmap;
	 * both task types read and write it from pool threads, and least recently used entries are
	 * evicted once the byte total passes the limit.
	 */
	private LruCache<String, Bitmap> memoryCache;
	/**
	 * A cached pool starts a thread whenever none is idle and reuses idle ones, so concurrent
	 * requests run in parallel with no fixed bound.
	 */
	private ExecutorService executor;
	private ImageLoader2() {
		// sizeOf is overridden to count each bitmap's bytes, so this limit is 2,097,152 bytes.
		memoryCache = new LruCache<String, Bitmap>(4096 * 512) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Counting bytes rather than entries means a 100x100 ARGB_8888 bitmap takes 40,000
				// of the limit.
				return value.getByteCount();
			}
		};
		executor = java.util.concurrent.Executors.newCachedThreadPool();
		
	}
	private static ImageLoader2 instance;
	/**
	 * Created on the first call and returned on every later one, so the memory cache and thread
	 * pool are shared by all callers.
	 */
	public static ImageLoader2 getInstance(){
		if(instance==null)
			instance=new ImageLoader2();
		return instance;
	}
	
	/**
	 * 异步加载图片，加载失败时回调应用包中的图片资源
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public void loadResource(final ImageCallback callback, final String imageUrl, final int rawResId,
			final Resources resources) {

		// A null or empty URL returns before any task is queued, so the callback is not invoked at
		// all, not even with the fallback resource.
		if (imageUrl == null || imageUrl.equals("")) {
			Logger2.info("ImgDownload", "imageUrl==null");
			return;
		}
		
			// The handler is constructed here on the caller's thread, which therefore needs a
			// Looper, and the callback later runs on that thread.
			executor.execute(new ImageLoadTask(imageUrl, new ResourceLoadHandler(this,callback,imageUrl,resources,rawResId)));
	}

	/**
	 * 在ImageView中显示图片的方法
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public void displayImage(final ImageView mView, final String imageUrl, final int resId,
			final String imageName) {
		// Only this weak reference is consulted when the result arrives, so a queued download does
		// not keep the view from being collected.
		final WeakReference<ImageView> mReference = new WeakReference<ImageView>(mView);
		if (mReference.get() == null) {
			Logger2.info("ImgDownload", "mView==null");
			return;
		}

		if (imageUrl == null || imageUrl.equals("")) {
			Logger2.info("ImgDownload", "imageUrl==null");
			return;
		}
		Logger2.info("down", imageUrl);
		
		// imageName names the file under the menu/icons/ assets that is tried before the network.
		executor.execute(new IconLoadTask(imageUrl,imageName,new WeakImageHandler(this,mReference,mView,resId)));

	}


	/**
	 * Lookup order is memory, then a disk file named by the hash of the key, then a bundled asset,
	 * then the network; only a network result is saved to disk, while disk and asset hits go into
	 * memory alone.
	 */
	private class IconLoadTask implements Runnable {

		private String url;
		private String fileName;
		private Bitmap bitmap;
		private Handler handler;

		private IconLoadTask(String url, String fileName, Handler handler) {
			this.url = url;
			this.handler = handler;
			this.fileName = fileName;
		}

		@Override
		public void run() {
			String cacheUrl;
			String hashCacheUrl;
			try {
				cacheUrl = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
				hashCacheUrl = Md5Util.md5Hex(cacheUrl);
			} catch (Exception e) {
				handler.sendEmptyMessage(0);
				return;
			}
			bitmap = memoryCache.get(cacheUrl);
			// A recycled bitmap can no longer be drawn, so it is handled like a miss and reloaded.
			if (bitmap == null || bitmap.isRecycled()) {
				// The disk name is the hash of the key, which keeps these icon files apart from
				// those ImageLoadTask writes under the plain key.
				bitmap = loadDiskBitmap(getCacheDirPath() + "/" + hashCacheUrl);
				if (bitmap != null) {
					memoryCache.put(cacheUrl, bitmap);
					Logger2.info("ImgDownloadICON", "使用SD卡缓存-->" + cacheUrl);
				} else {

					bitmap = loadAssetBitmap("menu/icons/" + fileName);
					if (bitmap != null) {
						Logger2.info("ImgDownloadICON", "使用Assets缓存-->" + cacheUrl);
						memoryCache.put(cacheUrl, bitmap);
					} else {
						bitmap = downloadBitmap(url);
						if (bitmap != null) {
							Logger2.info("ImgDownloadICON", "使用网络下载-->" + cacheUrl);
							memoryCache.put(cacheUrl, bitmap);
							saveBitmap(getCacheDirPath() + "/" + hashCacheUrl, bitmap);
						}
					}
				}
			} else {
				Logger2.info("ImgDownloadICON", "使用内存缓存-->" + cacheUrl);
				ImageLoader2.this.memoryCache.put(cacheUrl, bitmap);
			}

			if (bitmap != null) {
				Logger2.info("ImgDownload", url + "图片大小=" + bitmap.getByteCount());
			}
			// 生成消息并发出
			Message m = handler.obtainMessage(0, bitmap);
			// When every source failed, bitmap is still null here and the handler shows its
			// fallback resource.
			handler.sendMessage(m);
		}

	}

	/**
	 * Same memory, disk, then network lookup as IconLoadTask but with no asset step, and the disk
	 * file is named by the key itself.
	 */
	private class ImageLoadTask implements Runnable {

		private String url;
		private Bitmap bitmap;
		private Handler handler;

		private ImageLoadTask(String url, Handler handler) {
			this.url = url;
			this.handler = handler;
		}

		@Override
		public void run() {
			String cacheUrl;
			try {
				cacheUrl = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
			} catch (Exception e) {
				handler.sendEmptyMessage(0);
				return;
			}
			bitmap = memoryCache.get(cacheUrl);
			if (bitmap == null || bitmap.isRecycled()) {
				// 从本地目录读取。如果没有,下载并创建
				bitmap = loadDiskBitmap(getCacheDirPath() + "/" + cacheUrl);
				Logger2.info("ImgDownload", "内存缓存:" + url + "缓存中无");
				if (bitmap != null) {

					Logger2.info("ImgDownload", "硬盘缓存:" + url + "缓存中有");
					memoryCache.put(cacheUrl, bitmap);
				} else {
					Logger2.info("ImgDownload", "硬盘缓存:" + url + "缓存中无");
					bitmap = downloadBitmap(url);
					if (bitmap != null) {
						Logger2.info("ImgDownload", "网络下载:" + url + "网络下载成功");
						memoryCache.put(cacheUrl, bitmap);
						// Saved under the same key the disk lookup above reads, so a later memory
						// miss is served from disk without downloading.
						saveBitmap(getCacheDirPath() + "/" + cacheUrl, bitmap);
					}
				}
			} else {
				Logger2.info("ImgDownload", "内存缓存:" + url + "缓存中有");
			}
			Message m = handler.obtainMessage(0, bitmap);
			handler.sendMessage(m);
		}

	}

	/**
	 * Returns null when the asset cannot be opened or its bytes do not decode as an image.
	 */
	private Bitmap loadAssetBitmap(String assetPath) {
		InputStream is = null;
		Bitmap bitmap = null;
		try {
			is = MBApplication.instance.getResources().getAssets().open(assetPath);
			bitmap = BitmapFactory.decodeStream(is);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	/**
	 *  将网络下载的图片保存到磁盘
	 */
	private boolean saveBitmap(String filePath, Bitmap data) {
		// Returns true only when compressing and writing finished without an IOException.
		boolean result = false;
		FileOutputStream fos = null;
		try {
			File file = new File(filePath);
			if (!file.exists() || file.isDirectory())
				file.createNewFile();
			fos = new FileOutputStream(file);
			// PNG is lossless, so the quality argument has no effect and the file decodes to the
			// same pixels.
			data.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			fos.close();
			result = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			FileUtils.closeQuietly(fos);
		}
		return result;
	}
	/**
	 *   根据url 进行网络图片的下载
	 */
	private Bitmap downloadBitmap(String url) {
		// Returns null for a malformed URL, a failed connection, any status other than 200, an
		// empty body or bytes that do not decode.
		Bitmap result = null;
		URL urlString = null;
		try {
			urlString = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		if (urlString != null) {
			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) urlString.openConnection();
			} catch (IOException e) {
				e.printStackTrace();
				return result;
			}

			try {
				conn.setRequestMethod("GET");
			} catch (ProtocolException e) {
				e.printStackTrace();
			}
			// The connection gets 8 seconds to connect and 8 seconds for each read.
			conn.setConnectTimeout(8000);
			conn.setReadTimeout(8000);
			InputStream is = null;
			try {
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					if (conn.getInputStream() != null) {
						is = conn.getInputStream();
						ByteArrayOutputStream bos = new ByteArrayOutputStream();
						// The whole body is collected in memory, 4,096 bytes per read, so an empty
						// response can be detected before decoding.
						byte[] buffer = new byte[1024 * 4];
						int len = 0;
						while ((len = is.read(buffer)) != -1) {
							bos.write(buffer, 0, len);
						}
						bos.close();
						is.close();
						byte[] data = bos.toByteArray();
						if (data.length != 0) {
							result = BitmapFactory.decodeByteArray(data, 0, data.length);
						}
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				FileUtils.closeQuietly(is);
				conn.disconnect();
			}
		}
		return result;
	}

	/**
	 *  通过本地缓存路径 加载磁盘缓存目录中的图片
	 * @param pathString 本地路径
	 */
	private Bitmap loadDiskBitmap(String pathString) {
		// Returns null when the file does not exist or cannot be decoded; any exception is logged
		// with the path and swallowed.
		Bitmap bitmap = null;
		try {
			File file = new File(pathString);
			if (file.exists()) {
				bitmap = BitmapFactory.decodeFile(pathString);
			}
		} catch (Exception e) {
			Logger2.warn("BitmapResourceManage", "getDiskBitmapDrawable is Error!!!");
			Logger2.warn("BitmapResourceManage", "pathString:[" + pathString + "]");
			Logger2.warn("BitmapResourceManage", "e.getMessage:[" + e.getMessage() + "]");
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * The SPDBANK folder inside the app's internal cache directory is created on demand by every
	 * call, so a deleted folder is recreated on the next request.
	 */
	private String getCacheDirPath() {
		File baseDir = MBApplication.instance.getCacheDir();
		File file = new File(baseDir, "SPDBANK");
		if (!file.exists()) {
			file.mkdirs();
		}
		return file.getPath();
	}

	
	
	
	public interface ImageCallback {
		public void onBitmapLoaded(Bitmap loadedBitmap);
	}
}
