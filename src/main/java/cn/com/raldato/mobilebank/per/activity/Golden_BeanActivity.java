/*
 * Shows a points balance screen by passing three balance strings from the launching intent's
 * extras into a GoldenTabFragment. The extras are read in getLayoutId, so the fields are set
 * before initViews builds and commits the fragment.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.com.raldato.mobilebank.per.BaseActivity;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.fragment.GoldenTabFragment;

public class Golden_BeanActivity extends BaseActivity {
    private Context context;
    private String balance;
    private String canUseBalance;
    private String nextYearBalance;
    private FragmentManager fragmentManager;

    @Override
    protected int getLayoutId() {
        // The fields are read here because initViews uses them; the incoming key spelling differs
        // from the "Balance" key used for the fragment.
        context = this;
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        balance = bundle.getString("banlance");
        canUseBalance = bundle.getString("CanUseBalance");
        nextYearBalance = bundle.getString("NextYearBalance");
        return R.layout.golden_bean;
    }

    @Override
    protected void initViews() {
        // The fragment is added while the views are set up, so initData and initListeners have
        // nothing left to do.
        showGoldenFragment();
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    private void showGoldenFragment() {
        GoldenTabFragment goldenTabFragment = new GoldenTabFragment();
        // activity comes from BaseActivity; the cast assumes it is a FragmentActivity.
        fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("Balance",balance);
        bundle.putString("CanUseBalance",canUseBalance);
        bundle.putString("NextYearBalance",nextYearBalance);
        goldenTabFragment.setArguments(bundle);
        ft.replace(R.id.index_container, goldenTabFragment, "GoldenFragment");
        ft.commit();
    }
}
