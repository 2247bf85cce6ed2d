/*
 * Background task that turns scanned text into a server query and reports the outcome to the
 * fragment's main handler. The text is split on "|" into a business code, an account and an
 * optional kind. The code is put into the fragment's search URL, and the XML reply is loaded into
 * the fragment's category list. On success the first category opens the transfer page. Every path
 * ends by sending exactly one message with what set to 1, 2 or 3.
 */
package com.talviren.zbar;

import android.os.Bundle;
import android.os.Message;

import cn.com.raldato.mobilebank.per.xml.HttpXmlLoader;
import cn.com.raldato.mobilebank.per.xml.model.CategoryList;

import java.util.ArrayList;

class CaptureQueryTask implements Runnable {
	final CaptureFragment fragment;
	final String scanText;
	
	CaptureQueryTask(CaptureFragment newFragment, String text) {
		this.fragment = newFragment;
		this.scanText = text;
	}
	
	public void run() {
		Message m = new Message();

		// 1 means success and stays unless the reply reports a failure or the query throws.
		int what = 1;
		String bizCode="",kind="",account = "";
		// Example: "A01|6222|02" gives code A01, account 6222 and kind 02. "A01|" splits to a
		// single part because trailing empty strings are dropped, so the else branch makes the
		// whole text, bar included, the code.
		String codes[] = this.scanText.split("\\|");
		if(codes.length >1){
			bizCode = codes[0];
			account = codes[1];
			kind = codes.length > 2 ? codes[2] : "";
		}else{
			bizCode =this.scanText; 
		}	
		try {
			String queryUrl = this.fragment.buildSearchUrl().replace("@id", bizCode);
			HttpXmlLoader httpXmlLoader = new HttpXmlLoader(
					queryUrl, fragment.createDecoder());
			// The list is created on first use and kept on the fragment, so each successful reply
			// is appended after earlier ones.
			if (null == this.fragment.items) {
				this.fragment.items = new ArrayList<Object>();
			}
			this.fragment.categoryList = (CategoryList) httpXmlLoader.execute();
		
			if (null != this.fragment.categoryList) {
				if (this.fragment.categoryList.isSuccess()) {
					this.fragment.items.add(this.fragment.categoryList);

					int category_size = 0;
					if (null != this.fragment.items)
						category_size = this.fragment.items.size();
					if (0 < category_size) {
						// Reads back the entry just appended, which is the last one, and uses only
						// its first category.
						CategoryList categoryList = (CategoryList) this.fragment.items
								.get(this.fragment.items.size() - 1);
						CategoryList.Category category = categoryList
								.getCategories().get(0);

						String summary = category.getSummary();

						String detail = category.getDetail();

						String icon = category.getIcon();

						String url = category.getUrl();

						String merId = category.getKind();
						
						// The category's icon-URL field is what gets passed on as the payee system
						// flag.
						String payeesysflag = category.getIconUrl();

						
						this.fragment.showTransferPage(summary, detail, icon, url, merId, account, kind, payeesysflag);
					}
				} else {
					// A failure whose trimmed message is exactly "no related data" becomes code 2,
					// a short notice. Any other failure message becomes code 3.
					if("无相关数据".equals(this.fragment.categoryList.getMessage().trim())){
						what = 2;
					}else{
						what = 3;
					}
					
				}
				
				// The server message is attached on success and failure alike; for code 3 the
				// handler shows it as the toast text.
				Bundle bundle = new Bundle();
				bundle.putString("message", this.fragment.categoryList.getMessage());
				m.setData(bundle);
			} else {
				// No reply object at all is reported as code 3 with no bundle, so the handler's
				// toast has empty text.
				what = 3;
			}
		} catch (Exception e) {
			e.printStackTrace();
			
			// Any exception from building the URL, loading the reply or the casts is reported as a
			// generic code 3.
			what = 3;
		}
		m.what = what;
		this.fragment.mainHandler.sendMessage(m);
	}
}
