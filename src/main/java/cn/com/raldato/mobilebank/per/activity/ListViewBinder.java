package cn.com.raldato.mobilebank.per.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import cn.com.raldato.mobilebank.per.R;

/**
 * 列表项绑定: 图片(Bitmap/Drawable/资源号)放入ImageView; 资讯的消息号在已读时显示已读标记
 */
public class ListViewBinder implements SimpleAdapter.ViewBinder {

	public boolean setViewValue(View view, Object data, String text) {
		if (!(view instanceof ImageView)) {
			return false;
		}
		ImageView image = (ImageView) view;
		if (data instanceof Bitmap) {
			image.setImageBitmap((Bitmap) data);
		} else if (data instanceof Drawable) {
			image.setImageDrawable((Drawable) data);
		} else if (data instanceof Integer) {
			image.setImageResource((Integer) data);
		} else if (data instanceof String) {
			image.setBackgroundResource(isRead((String) data) ? R.drawable.hadreed : 0);
		}
		return true;
	}

	private static boolean isRead(String messageId) {
		return (InfoListBaseActivity.prefs != null && InfoListBaseActivity.prefs.contains(messageId))
				|| (SalesInfoListBaseActivity.preferences != null && SalesInfoListBaseActivity.preferences.contains(messageId));
	}
}
