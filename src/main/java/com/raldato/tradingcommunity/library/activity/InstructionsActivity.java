/*
 * Shows a fixed instructions page, bundled as an HTML asset, in a WebView under the trader-alerts
 * title. Tapping the back icon closes the screen.
 */
package com.raldato.tradingcommunity.library.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldato.tradingcommunity.library.R;
import com.raldato.tradingcommunity.library.base.BaseActivity;

public class InstructionsActivity extends BaseActivity implements View.OnClickListener {


    private ImageView backButton;

    private TextView titleView;

    @Override
    protected void readExtras(Bundle extras) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_instructions;
    }

    @Override
    protected void initData(Bundle save) {

        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(getString(R.string.trader_alerts));


        WebView webView = (WebView) findViewById(R.id.webView);
        webView.loadUrl("file:///android_asset/tradingInstructions.html");

    }


    @Override
    protected void initView() {

    }


    /**
     * The back icon is the only view registered with this listener. So the view id is not checked,
     * and any click finishes the activity.
     */
    @Override
    public void onClick(View view) {
        finish();
    }
}
