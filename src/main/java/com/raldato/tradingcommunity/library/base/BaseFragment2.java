/*
 * Base fragment that saves whether it is hidden and reapplies that on recreation.
 * onSaveInstanceState writes the flag, and onCreate reads it back and commits a hide or show
 * transaction. Views come from getLayoutId, then initData and initView run in that order. Each
 * lifecycle step is logged with the subclass name, OkGo requests tagged with the fragment are
 * cancelled in onDestroy, and helper methods open activities or replace fragments.
 */
package com.raldato.tradingcommunity.library.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lzy.okgo.OkGo;
import com.raldato.tradingcommunity.library.util.Logger2;

/**
 * this Fragment's showing status can be saved
 */
public abstract class BaseFragment2 extends Fragment {
    protected View rootView = null;

    /**
     * Set in onAttach, so openActivity uses a null context if called before the fragment is
     * attached.
     */
    public Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Logger2.log(this.getClass().getSimpleName(), "onAttach");
        this.context = context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger2.log(this.getClass().getSimpleName(), "onActivityCreated");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.log(this.getClass().getSimpleName(), "onCreate");

        // Only a recreated fragment has a bundle here. The key must match the one written in
        // onSaveInstanceState, and a missing key reads as false, which shows the fragment.
        if (savedInstanceState != null) {
            boolean isHidden = savedInstanceState.getBoolean("STATE_SAVE_IS_HIDDEN");
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            if (isHidden) {
                transaction.hide(this);
            } else {
                transaction.show(this);
            }
            transaction.commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger2.log(this.getClass().getSimpleName(), "onCreateView");

        // The view is inflated without attaching it to container, because the fragment manager
        // adds the returned view itself.
        rootView = inflater.inflate(getLayoutId(), container, false);

        // initData runs after inflation but before initView, so rootView exists while the
        // subclass's own view setup has not happened yet.
        initData();
        initView(rootView);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.log(this.getClass().getSimpleName(), "onResume");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger2.log(this.getClass().getSimpleName(), "onHiddenChanged" + hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger2.log(this.getClass().getSimpleName(), "onPause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.log(this.getClass().getSimpleName(), "onDestroy");
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves isHidden() under the same key onCreate reads, which is what lets a hidden fragment
        // stay hidden after recreation.
        outState.putBoolean("STATE_SAVE_IS_HIDDEN", isHidden());
    }

    /**
     * Replace Fragment
     */
    protected void replaceFragment(int mCtrId, Fragment fragment, boolean isAddToBackStack) {
        // Uses the manager this fragment belongs to, not its child manager, so mCtrId must be a
        // container in the host's layout.
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (isAddToBackStack)
            transaction.addToBackStack(fragment.getClass().getSimpleName());

        transaction.replace(mCtrId, fragment).commitAllowingStateLoss();
    }


    /**
     * open Activity method,subclasses can override
     */
    protected void openActivity(Class<?> pClass) {
        startActivity(new Intent(context, pClass));
    }

    /**
     * open Activity method,subclasses can override
     */
    public void openActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(context, pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
    }

    protected abstract void initView(View rootView);

    protected abstract int getLayoutId();

    protected abstract void initData();
}
