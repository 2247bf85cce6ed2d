package cn.com.raldato.mobilebank.per.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 资讯列表请求失败
 */
class ErrorHandler extends Handler {

	private SalesInfoListBaseActivity activity;

	ErrorHandler(SalesInfoListBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.pageIndex--;
		activity.dialogHandler.sendEmptyMessage(0);
		Toast.makeText(activity, "请求数据失败", Toast.LENGTH_LONG).show();
	}
}
