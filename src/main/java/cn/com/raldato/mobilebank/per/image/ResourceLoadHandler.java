/*
 * Receives the single result message from an ImageLoader2 loading task on the thread that created
 * this handler and calls the callback once for it: with the loaded bitmap when msg.obj is set,
 * otherwise with resId decoded from resources. The callback therefore still fires when key
 * parsing, disk and network all fail.
 */
package cn.com.raldato.mobilebank.per.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import cn.com.raldato.mobilebank.per.log.Logger2;

class ResourceLoadHandler extends Handler {
	final ImageLoader2.ImageCallback callback;
	final String url;
	final Resources resources;
	final int resId;
	final ImageLoader2 loader;

	ResourceLoadHandler(ImageLoader2 loader,
			ImageLoader2.ImageCallback callback, String url,
			Resources resources, int resId) {
		this.loader = loader;
		this.callback = callback;
		this.url = url;
		this.resources = resources;
		this.resId = resId;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj != null) {
			callback.onBitmapLoaded((Bitmap) msg.obj);
			Logger2.info("ImgDownload", "loading Success =" + url);
		} else {
			// The fallback is decoded here on the handler's thread and only on failure, so a
			// successful load never pays for it.
			callback.onBitmapLoaded(BitmapFactory.decodeResource(
					resources, resId));
		}
		super.handleMessage(msg);
	}
}
