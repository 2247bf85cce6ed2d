/*
 * Hosts GoldDetailFragment in the container and hands it the launching intent's extras unchanged.
 * The title text starts empty and is set from outside through setTitle. The back icon and the
 * hardware back key both end the screen through closeActivity.
 */
package com.raldato.tradingcommunity.library.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldato.tradingcommunity.library.R;
import com.raldato.tradingcommunity.library.base.BaseActivity;
import com.raldato.tradingcommunity.library.fragment.GoldDetailFragment;

public class GoldDetailActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private TextView titleView;


    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    @Override
    protected void readExtras(Bundle extras) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gold_detail;
    }

    @Override
    protected void initData(Bundle save) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);

        // Kept in a field so that setTitle can change the text later. No default title is set
        // here.
        titleView = (TextView) findViewById(R.id.tv_title);

        replaceFragment(R.id.container, GoldDetailFragment.newInstance(getIntent().getExtras()), false);
    }

    @Override
    protected void initView() {


    }

    /**
     * Works only after initData has looked up titleView. Before that the field is null and this
     * call throws.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_back) {
            closeActivity();
        }
    }

    /**
     * On back, finish is called here, and the event is still passed to super, whose result is
     * returned.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void closeActivity() {
        finish();
    }
}
