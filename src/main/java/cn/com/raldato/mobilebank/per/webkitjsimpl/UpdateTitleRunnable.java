package cn.com.raldato.mobilebank.per.webkitjsimpl;

import cn.com.raldato.mobilebank.per.callback.JsClickListener;
import cn.com.raldato.mobilebank.per.views.TitleBarView;

import org.json.JSONObject;

class UpdateTitleRunnable implements Runnable {
	final SysClientJsImpl impl;
	final String para;

	UpdateTitleRunnable(SysClientJsImpl impl, String para) {
		this.impl = impl;
		this.para = para;
	}

	@Override
	public void run() {
		try {
			JSONObject json = new JSONObject(para);
			if (impl.titleBar == null) {
				// 页面顶部的标题栏换成由网页设定的标题栏
				impl.titleBar = new TitleBarView(impl.activity);
				impl.rootLayout.removeViewAt(0);
				impl.rootLayout.addView(impl.titleBar.getView(), 0);
			}
			impl.titleBar.setTitle(json.getString("title"));
			JSONObject left = json.optJSONObject("leftButton");
			if (left != null && left.optBoolean("exist")) {
				impl.titleBar.setLeftButton(null, left.getString("name"));
				impl.titleBar.setLeftButtonAction(new JsClickListener(impl.webView, impl.activity, left.getString("func")));
			} else {
				impl.titleBar.setLeftButton(null, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
