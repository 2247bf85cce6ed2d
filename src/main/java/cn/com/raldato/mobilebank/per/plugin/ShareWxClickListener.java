/*
 * Shares url and title through impl.registShareWX, passing "1" from the session button and "2"
 * from the timeline button; other ids do nothing.
 */
package cn.com.raldato.mobilebank.per.plugin;

import android.view.View;

import cn.com.raldato.mobilebank.per.R;

class ShareWxClickListener implements View.OnClickListener {
	final SysClientJsImpl impl;
	final String url;
	final String title;

	ShareWxClickListener(SysClientJsImpl impl, String url, String title) {
		this.impl = impl;
		this.url = url;
		this.title = title;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.WXSceneSession_popbtn:
			impl.registShareWX(url,title,"1");
			break;
		case R.id.WXSceneTimeline_popbtn:
			impl.registShareWX(url,title,"2");
			break;
		}
	}

}
