package cn.com.raldato.mobilebank.per.utils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Loads a picture from a URL into an ImageView; the default image shows while loading, for an
 * empty URL and when the load fails.
 */
public class ImageLoader2 {

	public static void loadImage(String url, ImageView view, Context context, int defaultResId) {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(defaultResId)
				.showImageForEmptyUri(defaultResId).showImageOnFail(defaultResId).cacheInMemory(true).cacheOnDisk(true)
				.build();
		loader.displayImage(url, view, options);
	}
}
