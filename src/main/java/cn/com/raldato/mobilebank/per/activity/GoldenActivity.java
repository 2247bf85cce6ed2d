/*
 * Hosts a web fragment behind two radio tabs. Opening the page loads the fragment, and the life
 * tab reloads it. The index tab closes the activity. Each load clears the fragment back stack and
 * replaces the container content with a fresh LinkOutWebFragment.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;

import cn.com.raldato.mobilebank.per.BaseActivity;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.fragment.LinkOutWebFragment;

public class GoldenActivity extends BaseActivity implements View.OnClickListener {
    private RadioButton indexTab = null;
    private RadioButton lifeTab = null;

    @Override
    protected int getLayoutId() {
        return R.layout.spdb_golden_layout;
    }

    @Override
    protected void initViews() {
        indexTab = (RadioButton) findViewById(R.id.spdb_golden_selectort_tab_index);
        lifeTab = (RadioButton) findViewById(R.id.spdb_golden_selectort_tab_life);
    }

    @Override
    protected void initData() {
        indexTab.setOnClickListener(GoldenActivity.this);
        lifeTab.setOnClickListener(GoldenActivity.this);
    }

    @Override
    protected void initListeners() {
        // The web page is shown as soon as the activity starts, without waiting for a tab tap.
        showLinkOutFragment();
        lifeTab.setClickable(true);
    }

    private void showLinkOutFragment() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();

        // Flag value 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE; with a null name, the whole
        // back stack is popped before the new fragment goes in.
        manager.popBackStack(null, 1);

        LinkOutWebFragment webFragment = new LinkOutWebFragment();
        Bundle bundle = new Bundle();

        bundle.putString("title", "靠浦生活");
        bundle.putBoolean("teHuiShangHu", true);
        bundle.putString("url", "http://shop.example/shop_spdzx/spdzx/welcome/welcome.html");
        webFragment.setArguments(bundle);

        // replace drops any earlier web fragment in the container, so repeated taps on the life
        // tab leave only one instance.
        ft.replace(R.id.golden_container, webFragment, "webfragment");
        ft.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.spdb_golden_selectort_tab_index:
                // Leaving the index tab means closing this screen and returning to whatever
                // launched it.
                indexTab.setChecked(true);
                finish();
                break;
            case R.id.spdb_golden_selectort_tab_life:
                lifeTab.setClickable(true);
                showLinkOutFragment();
                break;
            default:
                break;

        }

    }
}
