/*
 * Stores a generated QRCodeVo in qrCodeInfo and redraws the QR image and the barcode image from
 * its qrNo. The old bitmaps are recycled first, and the enlarged image is updated too when the
 * overlay is visible. A null result or a failure leaves the screen unchanged; a failure is only
 * logged.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

import cn.com.raldato.mobilebank.per.entitiy.pay.QRCodeVo;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.utils.BarcodeUtils;

class QRCodeGenerateCallback extends ResponseCallback<QRCodeVo> {

	final QRCodePayActivity activity;

	QRCodeGenerateCallback(QRCodePayActivity activity, Class<QRCodeVo> cls) {
		super(cls);
		this.activity = activity;
	}

	@Override
	public void onSuccess(QRCodeVo result) {
		if (result != null) {
			activity.qrCodeInfo = result;
			Logger2.info("TIMES-QR", result.getQrNo());
			try {
				if (activity.qrCodeBitmap != null && !activity.qrCodeBitmap.isRecycled()) {
					activity.qrCodeBitmap.recycle();
				}
				// Each field is nulled right after recycling. If drawing then throws, the image
				// views below receive null rather than a recycled bitmap.
				activity.qrCodeBitmap = null;
				if (activity.barCodeBitmap != null && !activity.barCodeBitmap.isRecycled()) {
					activity.barCodeBitmap.recycle();
				}
				activity.barCodeBitmap = null;
				// The QR bitmap is square at two thirds of the image view's width; a
				// 600-pixel-wide view gives a 400 by 400 bitmap.
				activity.qrCodeBitmap = BarcodeUtils.createQrCode(activity, activity.qrCodeInfo.getQrNo(),
						activity.qrCodeImage.getWidth() * 2 / 3, activity.qrCodeImage.getWidth() * 2 / 3);
				activity.barCodeBitmap = BarcodeUtils.createBarcode(activity, activity.qrCodeInfo.getQrNo(), activity.barCodeImage.getMeasuredWidth(),
						activity.barCodeImage.getHeight(), true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			activity.qrCodeImage.setImageBitmap(activity.qrCodeBitmap);
			activity.barCodeImage.setImageBitmap(activity.barCodeBitmap);
			// Only the enlarged image that is currently visible gets its matching new bitmap.
			if (activity.codeBgLayout.getVisibility() == View.VISIBLE) {
				if (activity.enlargeQrImage.getVisibility() == View.VISIBLE) {
					activity.enlargeQrImage.setImageBitmap(activity.qrCodeBitmap);
				} else {
					activity.enlargeBarImage.setImageBitmap(activity.barCodeBitmap);
				}
			}
		}
	}

	@Override
	public void onFailure(String code, String message) {
		Logger2.info("MSG", code + message);
	}
}
