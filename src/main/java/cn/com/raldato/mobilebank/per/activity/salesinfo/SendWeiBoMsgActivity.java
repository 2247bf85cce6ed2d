/*
 * Shows a web page inside a MapWebView with a return button; the address and title come from the
 * "webUrl" and "title" intent extras. onCreate inflates the layout, adds the web view to the
 * content layout, attaches the return listener and then loads the page built from the two extras.
 */
package cn.com.raldato.mobilebank.per.activity.salesinfo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.Main;
import cn.com.raldato.mobilebank.per.views.MapWebView;
import cn.com.raldato.mobilebank.per.webkitjsimpl.LoadingDialog;

public class SendWeiBoMsgActivity extends Activity {
    private MapWebView webBar;
    private LinearLayout contentLayout;
    private String logTag = null;
    private Context context = null;
    private LoadingDialog jsBridge = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Main.activities.add(this);
        logTag = getClass().getName();
        Log.i(logTag, "onCreate start");
        context = this;
        setContentView(R.layout.sendweibomsg);
        contentLayout = (LinearLayout) findViewById(R.id.contentlayout);
        webBar = new MapWebView(this, this);
        contentLayout.addView(webBar.getView());
        webBar.addButton("返回", new ReturnClickListener(this));

        Bundle myBundle = this.getIntent().getExtras();
        // getExtras returns null when the intent carries no extras, and this call would then
        // throw. Callers must always pass a bundle.
        String webUrl = myBundle.getString("webUrl");
        String title = myBundle.getString("title");
        // 页面地址由webUrl和标题拼接而成
        webBar.loadPage(webUrl + title, title);

        Log.i(logTag, "onCreate end");
    }
}
