/*
 * Routes clicks from the photo popup by view id: one button calls impl.takePhoto and the other
 * calls impl.readPhoto.
 */
package cn.com.raldato.mobilebank.per.plugin;

import android.view.View;

import cn.com.raldato.mobilebank.per.R;

class PhotoPopupClickListener implements View.OnClickListener {
	final SysClientJsImpl impl;

	PhotoPopupClickListener(SysClientJsImpl impl) {
		this.impl = impl;
	}

	@Override
	public void onClick(View v) {
		// Any other id is ignored.
		switch (v.getId()) {
		case R.id.takepic_popbtn:
			// open camera
			impl.takePhoto();
			break;
		case R.id.selpic_popbtn:
			// open image from sdcard
			impl.readPhoto();
			break;
		}
	}
}
