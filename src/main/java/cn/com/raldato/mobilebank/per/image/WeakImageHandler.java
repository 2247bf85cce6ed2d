package cn.com.raldato.mobilebank.per.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

import cn.com.raldato.mobilebank.per.log.Logger2;

/**
 * Shows the loaded bitmap in the view held by viewRef, or resId when the message carries no
 * bitmap.
 */
class WeakImageHandler extends Handler {
	final int resId;
	final ImageView view;
	final WeakReference viewRef;
	final ImageLoader2 loader;

	WeakImageHandler(ImageLoader2 loader, WeakReference viewRef, ImageView view, int resId) {
		this.loader = loader;
		this.viewRef = viewRef;
		this.view = view;
		this.resId = resId;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj != null) {
			((ImageView) viewRef.get()).setImageBitmap((Bitmap) msg.obj);
			Logger2.info("ImgDownload", "mView.getTag()=" + view.getTag());
		} else {
			((ImageView) viewRef.get()).setImageResource(resId);
		}
		super.handleMessage(msg);
	}

}
