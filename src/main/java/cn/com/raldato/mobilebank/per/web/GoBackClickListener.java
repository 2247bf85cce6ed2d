/*
 * Confirm action of BrowserViewClient's error dialogs: it closes the client's wait panel, resets
 * the UserSession, then asks SysClientJsImpl to go back.
 */
package cn.com.raldato.mobilebank.per.web;

import android.content.DialogInterface;

import cn.com.raldato.mobilebank.per.plugin.SysClientJsImpl;
import cn.com.raldato.mobilebank.per.session.UserSession;

class GoBackClickListener implements DialogInterface.OnClickListener {
final BrowserViewClient client;

GoBackClickListener(BrowserViewClient client) {
  this.client = client;
}

@Override
public void onClick(DialogInterface dialog, int which) {
	client.jsImpl.closeWaitPanel();
	//切换session
	UserSession.getInstance().reset();
	SysClientJsImpl.getInstance().goBack();
}
}
