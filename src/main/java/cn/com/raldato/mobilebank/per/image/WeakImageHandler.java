/*
 * Applies an ImageLoader2 result to an ImageView reached only through viewRef, so a pending load
 * does not keep the view alive and a collected view simply drops the message.
 */
package cn.com.raldato.mobilebank.per.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

import cn.com.raldato.mobilebank.per.log.Logger2;

class WeakImageHandler extends Handler {
	final int resId;
	final ImageView view;
	final WeakReference viewRef;
	final ImageLoader2 loader;

	WeakImageHandler(ImageLoader2 loader, WeakReference viewRef, ImageView view, int resId) {
		this.loader = loader;
		this.viewRef = viewRef;
		this.view = null;
		this.resId = resId;
	}

	@Override
	public void handleMessage(Message msg) {
		ImageView target = (ImageView) viewRef.get();
		if (target == null) {
			super.handleMessage(msg);
			return;
		}
		if (msg.obj != null) {
			target.setImageBitmap((Bitmap) msg.obj);
			Logger2.info("ImgDownload", "mView.getTag()=" + target.getTag());
		} else {
			// A null obj, from a failed key parse or every source coming up empty, shows the resId
			// drawable instead.
			target.setImageResource(resId);
		}
		super.handleMessage(msg);
	}

}
