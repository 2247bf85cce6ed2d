package cn.com.raldato.mobilebank.per.views;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.R;

import java.lang.ref.WeakReference;

/***
 * Display a loading message when request server recently
 * 
 */
public class LoadingDialog extends Dialog {

	/***
	 * Constructor with ui context
	 * @param context the ui context
	 */
	public LoadingDialog(WeakReference<? extends Context> context) {
		// The context is read once here and not kept. It must still be reachable, since a cleared
		// reference yields null.
		super(context.get(), R.style.loading_dialog);
		super.setContentView(R.layout.loading_dialog);
	}
	
	/***
	 * Set promptable test for display at dialog
	 * @param tip the promptable test
	 */
	public void setTipText(String tip){ 
		// A layout without tipTextView makes this a no-op.
		TextView textView = (TextView) super.findViewById(R.id.tipTextView);
		if (textView != null) {
			textView.setText(tip);
		}
	}

	public void setLoadingText(String tip) {
		setTipText(tip);
	}

	public void setMessage(CharSequence message) {
		setTipText(message == null ? null : message.toString());
	}

}
