package cn.com.raldato.mobilebank.per.activity.node;

import android.view.ViewTreeObserver;

/**
 * 文字排好后移到锚点下方
 */
class AnchorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	private NodeDetailActivity activity;

	AnchorLayoutListener(NodeDetailActivity activity) {
		this.activity = activity;
	}

	public void onGlobalLayout() {
		activity.textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		activity.alignTextBelowAnchor();
	}
}
