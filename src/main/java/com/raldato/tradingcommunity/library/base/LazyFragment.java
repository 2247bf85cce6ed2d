/*
 * Fragment that defers initData until it is both visible and has a view, and runs it only once.
 * onCreateView and setUserVisibleHint(true) each call lazyLoad, because either can happen first.
 * lazyLoad checks three flags and runs initData only when all hold. Lifecycle steps are logged,
 * and OkGo requests tagged with the fragment are cancelled in onDestroy.
 */
package com.raldato.tradingcommunity.library.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lzy.okgo.OkGo;
import com.raldato.tradingcommunity.library.util.Logger2;

/**
 * Fragment实现懒加载
 */
public abstract class LazyFragment extends Fragment {

    protected Context context;

    public View rootView;
    //标志位，标志已经初始化完成
    private boolean isViewCreated = false;
    //是否已被加载过一次，第二次就不再去请求数据了
    public boolean isFirstLoad = true;
    private boolean isVisibleToUser = false;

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
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger2.log(this.getClass().getSimpleName(), "onCreateView");
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Unlike BaseFragment2, initView runs before initData here, so initData can rely on views
        // already being set up.
        initView(rootView);
        isViewCreated = true;
        // Covers the case where the visible hint came first. For example, setUserVisibleHint(true)
        // arrives, lazyLoad skips because isViewCreated is false, and this call then runs
        // initData.
        lazyLoad();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.log(this.getClass().getSimpleName(), "onResume");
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

    /**
     * 在这里实现Fragment数据的缓加载.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Logger2.log(this.getClass().getSimpleName(), "setUserVisibleHint" + isVisibleToUser);
        if (isVisibleToUser) {
            this.isVisibleToUser = true;
            lazyLoad();
        } else {
            this.isVisibleToUser = false;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * All three conditions must hold. Clearing isFirstLoad after initData makes later visibility
     * changes skip the load.
     */
    private void lazyLoad() {
        if (isFirstLoad && isVisibleToUser && isViewCreated) {
            initData();
            isFirstLoad = false;
        }
    }

    protected abstract void initView(View rootView);

    protected abstract int getLayoutId();

    protected abstract void initData();
}
