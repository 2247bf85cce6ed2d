package cn.com.raldato.mobilebank.per.webkitjsimpl;

import android.content.Context;

import java.lang.ref.WeakReference;

/***
 * Loading dialog of the web pages, the same as views.LoadingDialog
 * 
 */
public class LoadingDialog extends cn.com.raldato.mobilebank.per.views.LoadingDialog {

	public LoadingDialog(Context context) {
		super(new WeakReference<Context>(context));
	}

	public static LoadingDialog create(Context context) {
		return new LoadingDialog(context);
	}

	/***
	 * The loading dialog always turns without a progress value
	 */
	public void setIndeterminate(boolean indeterminate) {
	}
}
