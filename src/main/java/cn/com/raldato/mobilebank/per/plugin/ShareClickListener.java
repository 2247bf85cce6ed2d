/*
 * Handles the share popup buttons by view id, sending the given text either as the body of a new
 * SMS or through impl.weixinShare.
 */
package cn.com.raldato.mobilebank.per.plugin;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.com.raldato.mobilebank.per.R;

class ShareClickListener implements View.OnClickListener {
	final SysClientJsImpl impl;
	final String text;

	ShareClickListener(SysClientJsImpl impl, String text) {
		this.impl = impl;
		this.text = text;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.msgshare_popbtn:
			// send message
			Uri smsToUri = Uri.parse("smsto:");  
			Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);  
	        sendIntent.putExtra("sms_body", text);  
	        impl.activity.startActivity(sendIntent);  
			break;
		case R.id.wxshare_popbtn:
			impl.weixinShare(text);
			break;
		}

	}

}
