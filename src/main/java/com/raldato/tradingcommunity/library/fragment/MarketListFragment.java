/*
 * Hosts the market tab bar and swaps in a new MarketListChildFragment for the selected tab,
 * passing the tab index as "position". initData loads the tab titles that initView uses, so
 * initData must run first. The starting child depends on stored choices: with saved ChoiceEntity
 * items a position-0 child is placed directly, otherwise tab 1 is selected, which goes through
 * onTabSelected. Hiding and showing this fragment stops and restarts the current child's price
 * feed.
 */
package com.raldato.tradingcommunity.library.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.raldato.tradingcommunity.library.R;
import com.raldato.tradingcommunity.library.activity.TradingCommunityActivity;
import com.raldato.tradingcommunity.library.base.BaseFragment2;
import com.raldato.tradingcommunity.library.common.ChoiceStore;
import com.raldato.tradingcommunity.library.entity.ChoiceEntity;
import com.raldato.tradingcommunity.library.util.Logger2;

import java.util.List;

public class MarketListFragment extends BaseFragment2 implements TabLayout.OnTabSelectedListener {
    private String[] titles;
    private TabLayout tabLayout;
    private TextView tvThirdName;
    private TextView tvFourthName;
    /**
     * Child currently in content_market_list; it stays null until a tab is selected or the default
     * child is set, and onHiddenChanged does nothing while it is null.
     */
    private MarketListChildFragment currentFragment;

    public static MarketListFragment newInstance() {
        return new MarketListFragment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_market_list;
    }

    @Override
    protected void initView(View view) {
        tvThirdName = (TextView) view.findViewById(R.id.tv_third_name);
        tvFourthName = (TextView) view.findViewById(R.id.tv_fourth_name);
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        // 添加tab选项卡
        for (String title : titles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        // Registered after the tabs are added, so the selection made while adding them does not
        // reach onTabSelected.
        tabLayout.setOnTabSelectedListener(this);
        ((TradingCommunityActivity) context).setTitle(getString(R.string.market));
        setupDefaultTab();
    }

    @Override
    protected void initData() {
        titles = getResources().getStringArray(R.array.tab_title);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (null != currentFragment) {
            if (hidden) {
                currentFragment.stopRefresh();
                Logger2.log("MarketListFragment", "停止刷新行情列表");
            } else {
                ((TradingCommunityActivity) context).setTitle("行情");
                currentFragment.requestMarketData();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", tab.getPosition());
        // Each selection builds a new child and replaces the old one; children are not reused
        // between tabs.
        currentFragment = MarketListChildFragment.newInstance(bundle);
        replaceFragment(R.id.content_market_list, currentFragment, false);
        // Tabs 0 and 1 share the latest-price and change-ratio column titles; tab 2 leaves the
        // current titles unchanged.
        switch (tab.getPosition()) {
            case 0:
            case 1:
                setColumnTitles(getString(R.string.latest_price), getString(R.string.price_change_ratio));
                break;
            case 2:
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    private void setColumnTitles(String thirdName, String fourthName) {
        tvThirdName.setText(thirdName);
        tvFourthName.setText(fourthName);
    }

    private void setupDefaultTab() {
        List<ChoiceEntity> list = ChoiceStore.load(context, ChoiceEntity.class);
        Logger2.log("MarketListFragment", list.toString());
        // With saved choices, tab 0's child is placed directly, without selecting the tab or
        // setting the column titles.
        if (list.size() > 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("position", 0);
            currentFragment = MarketListChildFragment.newInstance(bundle);
            replaceFragment(R.id.content_market_list, currentFragment, false);
        } else {
            // Needs at least two tab titles; selecting tab 1 calls onTabSelected, which places the
            // child.
            tabLayout.getTabAt(1).select();
        }
    }

    @Override
    protected void replaceFragment(int fragmentLayout, Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getChildFragmentManager()
                .beginTransaction();
        if (addToBackStack) {
            transaction.addToBackStack(fragment.getClass().getSimpleName());
        }
        // commitAllowingStateLoss lets the replacement happen even after the state has been saved;
        // the change is then lost if that state is restored.
        transaction.replace(fragmentLayout, fragment).commitAllowingStateLoss();
    }
}
