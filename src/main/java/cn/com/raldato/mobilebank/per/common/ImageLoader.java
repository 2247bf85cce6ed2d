package cn.com.raldato.mobilebank.per.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import cn.com.raldato.mobilebank.per.config.AppConfig;

/**
 * 网络图片: 按地址缓存在内存中; 下载在单独线程中进行, 调用者等待其结束
 */
public class ImageLoader {

	private static ImageLoader instance = new ImageLoader();
	private static Map<String, Bitmap> cache = new HashMap<String, Bitmap>();

	public static ImageLoader getInstance() {
		return instance;
	}

	public static void init() {
	}

	public static void clearCache() {
		cache.clear();
	}

	public static Bitmap load(Context context, String url) {
		return loadBitmap(context, url);
	}

	public static Bitmap loadImage(Context context, String url) {
		return loadBitmap(context, url);
	}

	public static Bitmap loadBitmap(Context context, String url) {
		if (url == null || url.trim().length() == 0) {
			return null;
		}
		final String address = url.startsWith("http") ? url : AppConfig.appServerUrl + url;
		if (!cache.containsKey(address)) {
			final Bitmap[] result = new Bitmap[1];
			Thread t = new Thread() {
				public void run() {
					try {
						InputStream in = new URL(address).openStream();
						result[0] = BitmapFactory.decodeStream(in);
						in.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
			t.start();
			try {
				t.join();
			} catch (InterruptedException e) {
			}
			if (result[0] != null) {
				cache.put(address, result[0]);
			}
		}
		return cache.get(address);
	}
}
