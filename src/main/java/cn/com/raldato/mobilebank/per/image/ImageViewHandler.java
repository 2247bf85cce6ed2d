/*
 * Shows a message's bitmap in imageView, or placeholderRes when the object is null; both
 * package-private fields must be assigned before any message arrives.
 */
package cn.com.raldato.mobilebank.per.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import cn.com.raldato.mobilebank.per.log.Logger2;

class ImageViewHandler extends Handler {
	int placeholderRes;
	ImageView imageView;
	@Override
	public void handleMessage(Message msg) {
		if (msg.obj != null) {
			imageView.setImageBitmap((Bitmap) msg.obj);
			Logger2.info("ImgDownload", "mView.getTag()=" +	imageView.getTag());
		} else {
			imageView.setImageResource(placeholderRes);
		}
		super.handleMessage(msg);
	};
};
