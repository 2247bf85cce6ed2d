/*
 * Hosts the credit points mall screen, with three radio tabs over a single fragment container.
 * initViews reads the card number and url from the intent and picks the starting tab from the
 * app-wide page index. After that, tab clicks swap the container's fragment, close the screen, or
 * ask the user to log in first. showFragment and onClick each pop any back-stack entry before
 * replacing, and neither of them adds to the back stack.
 */
package cn.com.raldato.mobilebank.per.creadit;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;

import cn.com.raldato.mobilebank.per.BaseActivity;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.fragment.WebFragment;
import cn.com.raldato.mobilebank.per.session.UserSession;
import cn.com.raldato.mobilebank.per.views.CustomDialog2;

public class InteGralMallBaseActivity extends BaseActivity implements FragmentManager.OnBackStackChangedListener, View.OnClickListener {
    /**
     * Set to this activity in initViews and used as the login dialog's context.
     */
    Context context = null;
    /**
     * Defaults to empty, so fragments receive "" as cardno when the intent has no such extra.
     */
    private String cardNo = "";
    private String url = "";
    private RadioButton indexTab = null;
    RadioButton searchTab = null;
    RadioButton historyTab = null;


    @Override
    protected int getLayoutId() {
        return R.layout.spdb_integral_base_layout;
    }

    @Override
    protected void initViews() {
        context = this;

        // The tabs must be looked up before selectTab runs below, because it checks one of them.
        indexTab = (RadioButton) findViewById(R.id.spdb_inte_selectort_tab_index);
        searchTab = (RadioButton) findViewById(R.id.spdb_integral_selector_tab_search);
        historyTab = (RadioButton) findViewById(R.id.spdb_integral_selector_tab_history);

        // Extras can be null, so each key lookup is guarded.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("cardno")) {
            cardNo = bundle.getString("cardno");
        }

        if (bundle != null && bundle.containsKey("url")) {
            url = bundle.getString("url");
        }


        // Called after cardNo is read, so the points fragment built for page index 1 receives the
        // card number.
        selectTab();


    }

    @Override
    protected void initData() {

        // selectTab sets the checked state directly and never calls onClick, so its initial choice
        // does not run these click handlers.
        indexTab.setOnClickListener(this);
        searchTab.setOnClickListener(this);
        historyTab.setOnClickListener(this);


    }

    @Override
    protected void initListeners() {

    }

    public void selectTab() {


        // Page index 0 checks the index tab and closes this screen. 1 shows the points mall
        // fragment with the card number, and 2 shows the history web page under its title. Any
        // other value leaves the container as it is.
        switch (MBApplication.instance.getPageIndex()) {
            case 0:
                indexTab.setChecked(true);
                finish();
                break;
            case 1:
                InteGralMallFragment integralFragment = new InteGralMallFragment();
                Bundle indexBundle = new Bundle();
                indexBundle.putString("cardno", cardNo);
                integralFragment.setArguments(indexBundle);
                showFragment(integralFragment);
                searchTab.setChecked(true);
                break;
            case 2:
                WebFragment f = new WebFragment();
                Bundle bundle = new Bundle();
                bundle.putString("url", UrlConfig.getSecureUrl("INTEGRAL_SELECT"));
                bundle.putString("title", "历史兑换查询");
                f.setArguments(bundle);
                showFragment(f);
                historyTab.setChecked(true);
                break;

            default:
                break;
        }
    }

    private FragmentManager fragmentManager;

    /**
     * Replaces the container's fragment under CREDIT_FRAGMENT_TAG, and a null argument stands for
     * a new points mall fragment. The pop first drops one back-stack entry if there is any.
     */
    public void showFragment(Fragment f) {
        fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0)
            fragmentManager.popBackStackImmediate();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (f == null) {
            f = new InteGralMallFragment();
        }
        transaction.replace(R.id.creadit_container, f, AppConfig.CREDIT_FRAGMENT_TAG);
        transaction.commit();


    }

    @Override
    public void onClick(View view) {

        // The transaction is begun before the pop and committed only in the search case. The index
        // and history cases never commit it.
        FragmentManager fragment = getSupportFragmentManager();
        FragmentTransaction transaction = fragment.beginTransaction();

        if (fragment.getBackStackEntryCount() > 0) {
            fragment.popBackStackImmediate();
        }

        switch (view.getId()) {
            case R.id.spdb_inte_selectort_tab_index:
                finish();
                break;
            case R.id.spdb_integral_selector_tab_search:
                // Sets the app-wide retry count to 1 before showing a new points mall fragment.
                MBApplication.instance.setRetryCount(1);
                Fragment btnSearch = new InteGralMallFragment();
                Bundle params = new Bundle();
                params.putString("cardno", cardNo);
                btnSearch.setArguments(params);
                // Uses the tag "SpdbQuickGatheringFragment" instead of CREDIT_FRAGMENT_TAG, so a
                // lookup by the tag that showFragment uses will not find this fragment.
                transaction.replace(R.id.creadit_container, btnSearch, "SpdbQuickGatheringFragment");
                transaction.commit();
                break;
            case R.id.spdb_integral_selector_tab_history:

                // Without a logged-in session, the login dialog is shown and the container keeps
                // its current fragment.
                if (!UserSession.getInstance().isLoggedIn()) {
                    showLoginDialog();
                    return;
                }

                WebFragment f = new WebFragment();

                Bundle bundle = new Bundle();
                bundle.putString("url", UrlConfig.getSecureUrl("INTEGRAL_SELECT"));
                bundle.putString("title", "历史兑换查询");
                f.setArguments(bundle);
                showFragment(f);


                break;

            default:
                break;
        }
    }

    @Override
    public void onBackStackChanged() {
        // When called, any back-stack change closes the activity.
        finish();
    }


    /**
     * 登录对话框
     */
    private void showLoginDialog() {
        // Cancel and confirm each get a listener built with this activity, and their actions are
        // up to those listener classes.
        new CustomDialog2.AlertDialogBuilder(context).setTitle("提示")
                .setMessage("您尚未登录示例手机银行，是否现在登录")
                .setNegativeButton("取消",
                        new BaseCheckSwitchListener(InteGralMallBaseActivity.this))
                .setPositiveButton("确定", new BaseLoginClickListener(
                        InteGralMallBaseActivity.this))
                .create().show();
    }
}
