/*
 * Finishes the image detail activity once SmoothImageView reports transform action 2; any other
 * action is ignored.
 */
package cn.com.raldato.mobilebank.per.activity;

import cn.com.raldato.mobilebank.per.views.SmoothImageView;

class ImageDetailCloseCallback implements SmoothImageView.TransformListener {
	
	private final ImageDetailActivity activity;
	
	
	ImageDetailCloseCallback(ImageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTransformComplete(int action) {
        // 2: 退出动画结束
        if (action == 2) {
            activity.finish();
        }
	}
}
