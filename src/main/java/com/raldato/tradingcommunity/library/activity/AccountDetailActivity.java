/*
 * Shows an account market detail screen by placing AccountDetailFragment in the container and
 * handing it the launching intent's extras unchanged. initData sets a fixed title string and wires
 * the back icon. The back icon and the hardware back key both end the screen through
 * closeActivity.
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
import com.raldato.tradingcommunity.library.common.Constants;
import com.raldato.tradingcommunity.library.fragment.AccountDetailFragment;

public class AccountDetailActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private TextView titleView;
    private boolean goDetail;
    private String from;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    @Override
    protected void readExtras(Bundle extras) {
        goDetail = extras.getBoolean("goDetail", false);
        // The two-argument Bundle.getString exists only from API 12, which is why the method
        // carries @TargetApi. When the key is missing, "from" falls back to Constants.BLANK rather
        // than null.
        from = extras.getString("from", Constants.BLANK);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gold_detail;
    }

    @Override
    protected void initData(Bundle save) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("账户类行情");

        // The fragment receives the intent's whole extras bundle. That bundle is null if the
        // activity was started without extras.
        replaceFragment(R.id.container, AccountDetailFragment.newInstance(getIntent().getExtras()), false);
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_back) {
            closeActivity();
        }
    }

    /**
     * On back, finish is called here, and the event is still passed to super. Super's return value
     * decides whether the key counts as handled.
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
