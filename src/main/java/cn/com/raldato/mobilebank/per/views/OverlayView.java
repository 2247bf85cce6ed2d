package cn.com.raldato.mobilebank.per.views;

import android.view.View;

/***
 * A dialog laid over a web page, with a title, a message and up to three buttons
 * 
 */
public interface OverlayView {

	void setTitleText(String title);

	void setMessageText(String message);

	void setOkButton(String text, View.OnClickListener listener);

	void setCancelButton(String text, View.OnClickListener listener);

	void setNeverRemindButton(String text, View.OnClickListener listener);

	void setCancelable(boolean cancelable);

	boolean isShowing();

	void show();

	void dismiss();
}
