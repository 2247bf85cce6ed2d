package cn.com.raldato.mobilebank.per.utils;

import android.graphics.Bitmap;

import cn.com.raldato.mobilebank.per.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 网络图片的显示参数
 */
public class ImageOptions {

	public static DisplayImageOptions getDisplayOptions() {
		return new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.adv_default)
				.showImageForEmptyUri(R.drawable.adv_default).showImageOnFail(R.drawable.adv_default)
				.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).build();
	}
}
