/*
 * Handles every message, whatever its code, by dismissing the fragment's loading dialog and
 * showing a long location-unavailable toast. loadingDialog must be non-null when a message
 * arrives.
 */
package cn.com.raldato.mobilebank.per.community;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class CommunityListLocationErrorHandler extends Handler {

	final CommunityListFragment fragment;

	CommunityListLocationErrorHandler(CommunityListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.loadingDialog.dismiss();
		Toast.makeText(fragment.context, "地理信息服务暂不可用，请检查GPS模块是否正确配置且已正确接入网络。", Toast.LENGTH_LONG).show();
	}
}
