/*
 * Handles the two buttons of the billing save popup: one saves the captured view as an image, the
 * other captures it as a bitmap and shares it to WeChat. Both actions then dismiss the popup, and
 * any other id does nothing.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.graphics.Bitmap;
import android.view.View;

import cn.com.raldato.mobilebank.per.R;

import java.util.Date;

class SharePopupClickListener2 implements View.OnClickListener {
	
	private final InnerBankBillingActivity activity;
	/**
	 * The view given at construction is the one saved or shared; the clicked view passed to
	 * onClick only selects the button.
	 */
	private final View view;
	
	SharePopupClickListener2(InnerBankBillingActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.savepic_popbtn:
                // The image name is the current time formatted with the activity's dateFormat.
                String chartName = activity.dateFormat.format(new Date());
                activity.saveViewAsImage(chartName, this.view);
                activity.popupWindow.dismiss();
				break;
			case R.id.sharewx_popbtn:
                // The view is captured into a bitmap before sharing.
                Bitmap chartFile = activity.captureView(this.view);
                activity.shareToWeChat(chartFile);
                activity.popupWindow.dismiss();
				break;
		default:
			break;
		}

	}

}
