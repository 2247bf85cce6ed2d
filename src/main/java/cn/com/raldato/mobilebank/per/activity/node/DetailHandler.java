package cn.com.raldato.mobilebank.per.activity.node;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.data.model.ListResult;

/**
 * 网点详情取回: 1成功, 2无数据, 3失败
 */
class DetailHandler extends Handler {

	private NodeDetailActivity activity;

	DetailHandler(NodeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		if (msg.what == 1) {
			activity.branchData = (ListResult) msg.obj;
			activity.isLoaded = true;
			if ("1".equals(activity.bankType)) {
				activity.showBankDetail();
			} else {
				activity.showAtmDetail();
			}
		} else {
			Toast.makeText(activity, msg.what == 2 ? ((ListResult) msg.obj).getMessage() : "请求数据失败", Toast.LENGTH_LONG).show();
		}
	}
}
