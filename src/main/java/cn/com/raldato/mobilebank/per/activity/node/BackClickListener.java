package cn.com.raldato.mobilebank.per.activity.node;

import android.view.View;

/**
 * 返回网点列表
 */
class BackClickListener implements View.OnClickListener {

	private NodeDetailActivity activity;

	BackClickListener(NodeDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
