package cn.com.raldato.mobilebank.per.activity.merchant;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

/**
 * 条形码查询结果: 1显示条形码与商户信息, 2无相关数据, 3失败
 */
class BarcodeHandler extends Handler {

	private CouponsBarcode activity;

	BarcodeHandler(CouponsBarcode activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		if (msg.what == 1) {
			activity.thirdLayout.setVisibility(View.GONE);
			try {
				BitMatrix m = new Code128Writer().encode(activity.couponResult.getBarcode(), BarcodeFormat.CODE_128, 400, 120);
				Bitmap bitmap = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
				for (int x = 0; x < m.getWidth(); x++) {
					for (int y = 0; y < m.getHeight(); y++) {
						bitmap.setPixel(x, y, m.get(x, y) ? 0xff000000 : 0xffffffff);
					}
				}
				ImageView image = new ImageView(activity);
				image.setImageBitmap(bitmap);
				activity.firstLayout.addView(image);
			} catch (Exception e) {
				e.printStackTrace();
			}
			TextView text = new TextView(activity);
			text.setText(activity.couponResult.getShopName() + "\n" + activity.couponResult.getSaleInfo() + "\n" + activity.couponResult.getPeriod());
			activity.secondLayout.addView(text);
		} else {
			activity.firstLayout.setVisibility(View.GONE);
			activity.secondLayout.setVisibility(View.GONE);
			String message = msg.getData().getString("message");
			Toast.makeText(activity, msg.what == 2 || message != null ? message : "请求数据失败", Toast.LENGTH_LONG).show();
		}
	}
}
