package cn.com.raldato.mobilebank.per.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * 背景图片: 以RGB_565解码以节省内存
 */
public class DrawableUtil {

	public static Bitmap loadBitmap(Context context, int resId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		return BitmapFactory.decodeResource(context.getResources(), resId, options);
	}

	public static Drawable loadDrawable(Context context, int resId) {
		Resources res = context.getResources();
		Bitmap bitmap = loadBitmap(context, resId);
		return bitmap != null ? new BitmapDrawable(res, bitmap) : res.getDrawable(resId);
	}

	public static Drawable getDrawable(Context context, int resId) {
		return loadDrawable(context, resId);
	}
}
