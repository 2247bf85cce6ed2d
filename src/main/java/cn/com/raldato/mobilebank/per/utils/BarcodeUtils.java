/*
 * Renders barcodes and QR codes as Bitmaps with ZXing. createBarcode encodes CODE_128 data and,
 * when plain text is wanted, renders that text with an off-screen TextView, shrinks the bar area
 * by the text's height and stacks the two images. createQrCode encodes at the highest error
 * correction and overlays the launcher icon, scaled to a fifth of the code width, at the centre. A
 * WriterException is printed and ends in a null bitmap.
 */
package cn.com.raldato.mobilebank.per.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.R;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码工具类
 */
public class BarcodeUtils {

	/**
	 * 创建一维条码
	 *
	 * @param data
	 *            要编码的数据
	 * @param qrWidth
	 *            二维码宽度
	 * @param qrHeight
	 *            二维码高度
	 * @param needPlainText
	 *            是否需要明文
	 * @return
	 */
	public static Bitmap createBarcode(final Context mContext, final String data,
									   final int qrWidth, final int qrHeight,
									   final boolean needPlainText) {
		// 设置条码格式, barcodeFormat这里主要是CODE_128
		final BarcodeFormat barcodeFormat = BarcodeFormat.CODE_128;
		// 设置要编码的数据
		final String scanResult = data;
		Bitmap barcode = null;
		// With text the total height stays at qrHeight: for qrHeight 300 the text view is 100 tall
		// (a third), the bars get 200, and the stacked result is 300.
		if (needPlainText) {
			// 获取条码下面的文本
			Bitmap text = createTextBitmap(scanResult, qrWidth, qrHeight, mContext);
			// 获取条码
			barcode = encodeBarcode(scanResult, barcodeFormat, qrWidth, qrHeight, text);
			barcode = appendBitmap(barcode, text, new PointF(0, qrHeight));
		} else {
			barcode = encodeBarcode(scanResult, barcodeFormat, qrWidth, qrHeight, null);
		}
		return barcode;
	}

	/**
	 * 使用zxing编码条形码获取条码的Bitmap
	 *
	 * @param data
	 *            用于编码的数据
	 * @param barcodeFormat
	 *            条码格式
	 * @param qrWidth
	 *            生成的条码宽度
	 * @param qrHeight
	 *            生成的条码高度
	 * @param plainText
	 *            生成的下面的明文Bitmap
	 * @return
	 */
	protected static Bitmap encodeBarcode(String data, BarcodeFormat barcodeFormat, int qrWidth, int qrHeight, Bitmap plainText) {
		// 设置条码参数
		int QR_WIDTH = qrWidth;
		int QR_HEIGHT = qrHeight;
		if (plainText != null) {
			// Reserves room for the text row so that bars plus text fit the requested height.
			QR_HEIGHT = QR_HEIGHT - plainText.getHeight();
		}
		MultiFormatWriter writer = new MultiFormatWriter();
		// 要创建的条码参数
		BitMatrix matrix = null;
		try {
			matrix = writer.encode(data, // contents
					barcodeFormat, // format
					QR_WIDTH, // width
					QR_HEIGHT, // height
					null // hints
			);
		} catch (WriterException e) {
			e.printStackTrace();
			// A null return here also makes appendBitmap return null, so createBarcode yields
			// null.
			return null;
		}
		// 创建数据
		int[] pixels = null;
		// The pixel buffer is sized from the matrix itself, so the loops match whatever size the
		// writer returned.
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		pixels = new int[width * height];// 保存所有的像素的数组，图片宽度×图片高度
		for (int y = 0; y < height; y++) {
			int offset = y * width;
			for (int x = 0; x < width; x++) {
				// Set modules become opaque black and the rest opaque white, written row by row.
				pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}

		Bitmap codeBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		codeBitmap.setPixels(pixels, 0, width, 0, 0, width, height);

		return codeBitmap;
	}

	/**
	 * 使用TextView创建条形码对应明文的Bitmap
	 *
	 * @param scanResult
	 *            条码对应的编码
	 * @param qrWidth
	 *            生成的条码宽度
	 * @param qrHeight
	 *            生成的条码高度
	 * @param mContext
	 * @return
	 */
	protected static Bitmap createTextBitmap(String scanResult, int qrWidth, int qrHeight, Context mContext) {
		TextView tv = new TextView(mContext);
		// 设置TextView返回的宽度
		tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		tv.setText(scanResult);
		tv.setWidth(qrWidth);
		// setWidth and setHeight fix the size, so the UNSPECIFIED measure below reports exactly
		// qrWidth by a third of qrHeight.
		tv.setHeight(qrHeight / 3);
		tv.setGravity(Gravity.CENTER_HORIZONTAL);
		tv.setDrawingCacheEnabled(true);
		tv.setTextColor(Color.BLACK);
		tv.setTextScaleX(1.5f);
		tv.setTextSize(14);
		// 指定测量空间
		int measuredWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int measuredHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		// View的measure方法为final类型的函数，因此不能重载
		// 向系统要一块空间，宽高 （可能分配到，跟系统有关）
		tv.measure(measuredWidth, measuredHeight);
		// 设置控件宽高
		tv.layout(0, 0, tv.getMeasuredWidth(), tv.getMeasuredHeight());
		// 生成Bitmap
		tv.buildDrawingCache();
		// The result is the view's drawing cache, built by measure, layout and buildDrawingCache
		// in that order; without layout the view would have zero size and nothing to draw.
		return tv.getDrawingCache();
	}

	/**
	 * 合并两个Bitmap
	 *
	 * @param first
	 *            条码图片
	 * @param second
	 *            明文图片
	 * @param fromPoint
	 *            放在哪个点
	 * @return
	 */
	protected static Bitmap appendBitmap(Bitmap first, Bitmap second, PointF fromPoint) {
		// Any null argument yields null, which createBarcode returns as is.
		if (first == null || second == null || fromPoint == null) {
			return null;
		}

		// The output is first's width and both heights added; second is drawn directly under first
		// at x 0.
		Bitmap bmp = Bitmap.createBitmap(first.getWidth(), first.getHeight() + second.getHeight(), Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(bmp);
		canvas.drawBitmap(first, 0, 0, null);
		canvas.drawBitmap(second, 0, first.getHeight(), null);
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();

		return bmp;
	}

	/***
	 * 创建二维码图片
	 *
	 * @param str
	 *            二维码里面包含的内容
	 * @param width
	 *            生成二维码图片的宽度
	 * @param height
	 *            生成二维码图片的高度
	 * @return 返回二维码图片
	 */
	public static Bitmap createQrCode(final Context mContext, String str, int width, int height) {
		Bitmap bm = null;
		try {
			// Null or empty content returns null before any encoding.
			if (str == null || "".equals(str)) {
				return null;
			}
			Map<EncodeHintType, Object> hst = new HashMap<EncodeHintType, Object>();
			hst.put(EncodeHintType.CHARACTER_SET, "utf-8"); // 设置字符编码
			// Level H is ZXing's highest error correction, which lets the code still scan with its
			// centre covered by the logo.
			hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H); // 设置二维码容错性
			QRCodeWriter writer = new QRCodeWriter();
			// 生成二维码矩阵信息
			BitMatrix matrix = writer.encode(str, BarcodeFormat.QR_CODE, width, height, hst);
			// 定义数组长度为矩阵高度*矩阵宽度，用于记录矩阵中像素信息
			int[] pixels = new int[width * height];
			// Pixels are laid out as y * width + x, the same stride setPixels receives below.
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					if (matrix.get(x, y)) {
						pixels[y * width + x] = 0xff000000; // 记录黑块信息
					} else {
						pixels[y * width + x] = 0xffffffff; // 白块
					}
				}
			}

			// 通过像素数组生成bitmap
			bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bm.setPixels(pixels, 0, width, 0, 0, width, height);
			// If the launcher icon cannot be decoded, the plain code is returned without a logo.
			Bitmap icon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_launcher);
			// 合成logo二维码
			if (icon != null) {
				bm = overlayLogo(bm, icon);
			}
		} catch (WriterException e) {
			e.printStackTrace();
		}
		return bm;
	}

	/**
	 * logo二维码
	 *
	 * @param srcBitmap
	 * @param iconBitmap
	 */
	private static Bitmap overlayLogo(Bitmap srcBitmap, Bitmap iconBitmap) {
		Bitmap bitmap = null;
		// A null or zero-sized code gives null; a null or zero-sized icon leaves the code
		// unchanged.
		if (srcBitmap == null) {
			return bitmap;
		}

		if (iconBitmap == null) {
			return srcBitmap;
		}
		// 原始二维码图片大小
		int srcWidth = srcBitmap.getWidth();
		int srcHeight = srcBitmap.getHeight();
		// logo图片大小
		int iconWidth = iconBitmap.getWidth();
		int iconHeight = iconBitmap.getHeight();
		if (srcWidth == 0 || srcHeight == 0) {
			return bitmap;
		}
		if (iconWidth == 0 || iconHeight == 0) {
			return srcBitmap;
		}
		// logo宽度为二维码宽度的1/5
		float scaleFactor = srcWidth * 1.0f / 5 / iconWidth;
		bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
		try {
			Canvas canvas = new Canvas(bitmap);
			canvas.drawBitmap(srcBitmap, 0, 0, null);
			// Scaling about the centre keeps the icon centred, because it is placed centred in
			// unscaled coordinates and the scale pivots on that same point.
			canvas.scale(scaleFactor, scaleFactor, srcWidth / 2, srcHeight / 2);
			canvas.drawBitmap(iconBitmap, (srcWidth - iconWidth) / 2, (srcHeight - iconHeight) / 2, null);

			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();
		} catch (Exception e) {
			// Any drawing failure yields null rather than the plain code.
			bitmap = null;
			e.getStackTrace();
		}

		return bitmap;
	}
}
