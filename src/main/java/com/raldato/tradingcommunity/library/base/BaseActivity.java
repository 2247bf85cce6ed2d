/*
 * Base screen that each activity subclass fills in through four abstract hooks, called by onCreate
 * in a fixed order: readExtras (only when the intent carries extras), getLayoutId, initView, then
 * initData. The window is marked secure, so its content is kept out of screenshots. Network
 * requests tagged with this activity are cancelled on destroy, and replaceFragment swaps fragments
 * in a container.
 */
package com.raldato.tradingcommunity.library.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.lzy.okgo.OkGo;

public abstract class BaseActivity extends FragmentActivity {

    protected Context context = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        // Extras are read before the layout is set, so readExtras must not touch views; it can
        // only store values for initView and initData.
        Bundle extras = getIntent().getExtras();
        if (extras != null)
            readExtras(extras);

        context = this;
        // getLayoutId is called twice, once to check it and once to inflate, so it must return the
        // same non-zero resource id each time.
        if (getLayoutId() == 0) {
            throw new IllegalArgumentException("You must return a right contentView layout resource Id");
        }

        setContentView(getLayoutId());
        initView();
        initData(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any OkGo request tagged with this activity, so no callback arrives after the
        // screen is gone.
        OkGo.getInstance().cancelTag(this);
    }

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract void readExtras(Bundle extras);

    protected abstract int getLayoutId();

    /**
     * Replace Fragment
     */
    protected void replaceFragment(int mCtrId, Fragment fragment, boolean isAddToBackStack) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (isAddToBackStack)
            transaction.addToBackStack(fragment.getClass().getSimpleName());

        // commitAllowingStateLoss lets the swap go through even after state was saved; such a
        // change may be lost if the activity is later restored.
        transaction.replace(mCtrId, fragment).commitAllowingStateLoss();
    }

}
