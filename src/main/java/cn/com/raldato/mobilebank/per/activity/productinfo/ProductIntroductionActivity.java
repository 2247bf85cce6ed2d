/*
 * Shows the function introduction by loading a page bundled with the app into a MapWebView placed
 * inside contentlayout. onCreate inflates product_introduction, gives the root view the product_bg
 * background, initialises the web view's settings and then loads the page with the title "功能介绍".
 * onCreateDialog builds one cancelable loading dialog on the first request and reuses it for every
 * id.
 */
package cn.com.raldato.mobilebank.per.activity.productinfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.LinearLayout;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.Main;
import cn.com.raldato.mobilebank.per.views.MapWebView;
import cn.com.raldato.mobilebank.per.webkitjsimpl.LoadingDialog;

public class ProductIntroductionActivity extends Activity {
    private String className = null;
    Context context = null;
    private LinearLayout contentLayout;
    private MapWebView productWebView;
    private LoadingDialog loadingDialog = null;

    private Handler handler = new ProductIntroductionHandler(this);

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Main.activityList.add(this);
        className = getClass().getName();
        Log.i(className, "onCreate start");

        context = this;
        this.setContentView(R.layout.product_introduction);
        this.contentLayout = (LinearLayout) this.findViewById(R.id.contentlayout);
        // The wrapper is given this activity twice and supplies its own view, which is added to
        // the layout before initSettings runs.
        this.productWebView = new MapWebView(this, this);
        this.contentLayout.addView(this.productWebView.getView());
        findViewById(R.id.lifeserviceRoot).setBackgroundResource(R.drawable.product_bg);
        this.productWebView.initSettings();

        this.productWebView.loadPage("file:///android_asset/prod/demo.html", "功能介绍");
        Log.i(className, "onCreate end");
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(context);
            loadingDialog.setMessage("正在为您更新数据，请稍候...");
            loadingDialog.setIndeterminate(true);
            loadingDialog.setCancelable(true);
        }
        return loadingDialog;
    }

}
