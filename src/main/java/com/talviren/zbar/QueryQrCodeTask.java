package com.talviren.zbar;

import android.os.Bundle;
import android.os.Message;

import cn.com.raldato.mobilebank.per.xml.HttpXmlLoader;
import cn.com.raldato.mobilebank.per.xml.model.CategoryList;

import java.util.ArrayList;

/**
 * Looks up the payee of a picked QR code ("bizCode|account|kind" or a bare bizCode) at
 * PAY_SEARCH_ACCT_URL, as CaptureQueryTask does for the camera, then hands the first account to
 * ScanningActivity.handleScanResult. The outcome code goes to callbackHandler.
 */
class QueryQrCodeTask implements Runnable {
	final ScanningActivity activity;
	final String barcode;

	QueryQrCodeTask(ScanningActivity activity, String barcode) {
		this.activity = activity;
		this.barcode = barcode;
	}

	public void run() {
		Message m = new Message();
		int what = 1;
		String bizCode = barcode, account = "", kind = "";
		String[] codes = barcode.split("\\|");
		if (codes.length > 2) {
			bizCode = codes[0];
			account = codes[1];
			kind = codes[2];
		}
		try {
			String url = activity.getPaySearchUrl().replace("@id", bizCode);
			if (null == activity.queryResults) {
				activity.queryResults = new ArrayList<Object>();
			}
			activity.queryResult = (CategoryList) new HttpXmlLoader(url, activity.createRequest()).execute();
			if (null != activity.queryResult) {
				if (activity.queryResult.isSuccess() && activity.queryResult.getCategories().size() > 0) {
					activity.queryResults.add(activity.queryResult);
					CategoryList.Category c = activity.queryResult.getCategories().get(0);
					activity.handleScanResult(c.getSummary(), c.getDetail(), c.getIcon(), c.getUrl(), c.getKind(), account, kind, c.getIconUrl());
				} else {
					what = "无相关数据".equals(String.valueOf(activity.queryResult.getMessage()).trim()) ? 2 : 3;
				}
				Bundle bundle = new Bundle();
				bundle.putString("message", activity.queryResult.getMessage());
				m.setData(bundle);
			} else {
				what = 3;
			}
		} catch (Exception e) {
			e.printStackTrace();
			what = 3;
		}
		m.what = what;
		activity.callbackHandler.sendMessage(m);
	}
}
