package cn.com.raldato.mobilebank.per.views;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.LoginActivity;

/**
 * The sign-up link in the login screen's register text: opens the sign-up popup (mobile bank or
 * direct bank).
 */
public class ClickableLinkSpan extends ClickableSpan {
	private final Context context;

	public ClickableLinkSpan(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View widget) {
		if (context instanceof LoginActivity) {
			((LoginActivity) context).showSignLoginPopup();
		}
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(context.getResources().getColor(R.color.com_blue));
		ds.setUnderlineText(false);
	}
}
