/*
 * Callback for a check on a scanned URL. A reply of exactly "true" opens the URL with an
 * ACTION_VIEW intent. Any other reply hands the URL back to the fragment as plain QR content. The
 * loading dialog is dismissed on both success and failure.
 */
package com.talviren.zbar;

import android.content.Intent;
import android.net.Uri;

import cn.com.raldato.mobilebank.per.http.ResponseCallback;

class CaptureUrlCallback extends ResponseCallback<String> {
	final CaptureFragment fragment;
	final String url;
	
	CaptureUrlCallback(CaptureFragment fragment, Class dataClass, String url) {
		super(dataClass);
		this.fragment = fragment;
		this.url = url;
	}

	@Override
	public void onFailure(String errorCode, String errorMessage) {
		this.fragment.loadingDialog.dismiss();
	}

	@Override
	public void onSuccess(String data) {
		// The comparison is exact and case-sensitive, so "TRUE" or " true" go to the else branch.
		if (data.equals("true")) {
			Uri uri = Uri.parse(this.url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			this.fragment.startActivity(intent);
		} else {
			this.fragment.handleQrContent(this.url);
		}
		this.fragment.loadingDialog.dismiss();
	}
}
