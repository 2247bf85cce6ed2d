/*
 * Switches the title bar to a payment view, then POSTs the page-given "params" string to the
 * page-given "url" in impl's WebView.
 */
package cn.com.raldato.mobilebank.per.plugin;

import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**处理支付提交任务*/
class PayPostTask implements Runnable {

    final SysClientJsImpl  impl;
    final String json;

    PayPostTask(SysClientJsImpl impl, String json) {
        this.impl = impl;
        this.json = json;
    }

    @Override
	public void run() {
        try {
            impl.titleBar.setTitle("支付");
            impl.titleBar.setLeftButton("", "关闭");
            // The left button now runs SwjLinkClickListener, which loads a configured link in the
            // same WebView.
            impl.titleBar.setLeftButtonAction(new SwjLinkClickListener(this));
            // The title bar is changed before parsing, so bad JSON leaves the new title in place
            // and sends no POST.
            JSONObject jsonObject = new JSONObject(json);
            String url = jsonObject.getString("url");
            String postData = jsonObject.getString("params");
            // The params string is sent as its UTF-8 bytes, exactly as received.
            impl.webView.postUrl(url,
                    EncodingUtils.getBytes(postData, "UTF-8"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
