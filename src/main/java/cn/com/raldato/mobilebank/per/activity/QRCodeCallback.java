/*
 * Turns a fetched QR code record into QR and barcode images on the pay screen. It stores the
 * record, frees the previous bitmaps, renders new ones from the record's number and shows them. A
 * null body changes nothing, and errors are only logged.
 */
package cn.com.raldato.mobilebank.per.activity;

import cn.com.raldato.mobilebank.per.entitiy.pay.QRCodeVo;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.utils.BarcodeUtils;

class QRCodeCallback extends ResponseCallback<QRCodeVo> {
	final SNPayActivity activity;
	QRCodeCallback(SNPayActivity a, Class cls) { super(cls); activity = a; }
	@Override
	public void onSuccess(QRCodeVo body) {
		if (body != null) {
			activity.qrCodeVo = body;
			Logger2.info("TIMES-QR", body.getQrNo());
			// The old bitmaps are recycled before they are replaced, so their pixel memory is
			// released before new bitmaps are allocated.
			try {
				if (activity.qrCodeBitmap != null && !activity.qrCodeBitmap.isRecycled()) {
					activity.qrCodeBitmap.recycle();
				}
				if (activity.barCodeBitmap != null && !activity.barCodeBitmap.isRecycled()) {
					activity.barCodeBitmap.recycle();
				}
				// The QR square is two thirds of the view width: a 600 px view gives 400 x 400.
				activity.qrCodeBitmap = BarcodeUtils.createQrCode(
						activity,
						activity.qrCodeVo.getQrNo(),
						activity.qrCodeView.getWidth() * 2 / 3,
						activity.qrCodeView.getWidth() * 2 / 3
				);
				activity.barCodeBitmap = BarcodeUtils.createBarcode(
						activity,
						activity.qrCodeVo.getQrNo(),
						activity.barCodeView.getMeasuredWidth(),
						activity.barCodeView.getHeight(),
						true
				);
			} catch (Exception e) {
				e.printStackTrace();
				// After a failure, a recycled bitmap is set to null, so setImageBitmap below is
				// given null rather than a recycled bitmap.
				if (activity.qrCodeBitmap != null && activity.qrCodeBitmap.isRecycled()) {
					activity.qrCodeBitmap = null;
				}
				if (activity.barCodeBitmap != null && activity.barCodeBitmap.isRecycled()) {
					activity.barCodeBitmap = null;
				}
			}
			activity.qrCodeView.setImageBitmap(activity.qrCodeBitmap);
			activity.barCodeView.setImageBitmap(activity.barCodeBitmap);

		}

	}

	@Override
	public void onError(String code, String message) {
		Logger2.info("MSG", code + message);
	}
}
