/*
 * Shows the same three-tab points mall screen as the base activity, with three differences. The
 * search tab loads the intent's url in a web fragment, and the starting tab comes from the
 * app-wide page size. The index tab calls ActivityStack's finishAll instead of finishing only this
 * activity. showFragment records each replace on the back stack after popping the previous entry,
 * and back-stack changes do not close the screen.
 */
package cn.com.raldato.mobilebank.per.creadit;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;

import cn.com.raldato.mobilebank.per.ActivityStack;
import cn.com.raldato.mobilebank.per.BaseActivity;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.fragment.WebFragment;
import cn.com.raldato.mobilebank.per.session.UserSession;
import cn.com.raldato.mobilebank.per.views.CustomDialog2;

public class InteGralMallDetailActivity extends BaseActivity implements FragmentManager.OnBackStackChangedListener, View.OnClickListener {
    Context context = null;
    /**
     * The empty defaults mean that an absent extra passes "" on as the card number or URL.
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

        indexTab = (RadioButton) findViewById(R.id.spdb_inte_selectort_tab_index);
        searchTab = (RadioButton) findViewById(R.id.spdb_integral_selector_tab_search);
        historyTab = (RadioButton) findViewById(R.id.spdb_integral_selector_tab_history);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("cardno")) {
            cardNo = bundle.getString("cardno");
        }

        if (bundle != null && bundle.containsKey("url")) {
            url = bundle.getString("url");
        }


        // Must come after url is read, because page size 1 builds its web fragment from url.
        selectTab();


    }

    @Override
    protected void initData() {

        indexTab.setOnClickListener(this);
        searchTab.setOnClickListener(this);
        historyTab.setOnClickListener(this);


    }

    @Override
    protected void initListeners() {

    }

    public void selectTab() {
        // The start tab comes from the app-wide page size. 1 loads url under the exchange title,
        // and 2 opens the history tab as a click on it does. Any other value shows nothing.
        switch (MBApplication.instance.getPageSize()) {
            case 1:
                searchTab.setChecked(true);
                WebFragment integralFragment = new WebFragment();
                Bundle indexBundle = new Bundle();
                indexBundle.putString("title", "信用卡积分兑换");
                indexBundle.putString("url", url);
                integralFragment.setArguments(indexBundle);
                showFragment(integralFragment);
                break;
            case 2:
                // onClick matches historyTab's id and runs the history case, including the login
                // check. The tab is checked afterwards even if only the login dialog was shown.
                onClick(historyTab);
                historyTab.setChecked(true);
                break;

            default:
                break;
        }
    }

    private FragmentManager fragmentManager;

    /**
     * Popping before adding keeps at most one entry on the back stack. The first call goes from 0
     * entries to 1, and the second pops back to 0 and then adds, leaving 1.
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
        // Recorded without a name, so popping it undoes this replace and restores the previous
        // container content.
        transaction.addToBackStack(null);
        transaction.commit();


    }

    @Override
    public void onClick(View view) {


        switch (view.getId()) {
            case R.id.spdb_inte_selectort_tab_index:
                // Closes through ActivityStack's finishAll instead of finish, unlike the base
                // screen.
                ActivityStack.getInstance().finishAll();
                break;
            case R.id.spdb_integral_selector_tab_search:

                // Each click builds a new WebFragment, so the page is loaded again rather than
                // reusing the one already shown.
                WebFragment integralFragment = new WebFragment();
                Bundle indexBundle = new Bundle();
                indexBundle.putString("title", "信用卡积分兑换");
                indexBundle.putString("url", url);
                integralFragment.setArguments(indexBundle);
                showFragment(integralFragment);
                break;
            case R.id.spdb_integral_selector_tab_history:

                // When the user is not logged in, the dialog is shown and the container is left
                // unchanged.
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

    /**
     * Left empty, so in this screen back-stack changes never close the activity, unlike the base
     * screen.
     */
    @Override
    public void onBackStackChanged() {

    }


    /**
     * 登录对话框
     */
    private void showLoginDialog() {
        // Cancel and confirm use the detail screen's own listener classes, and each is given this
        // activity.
        new CustomDialog2.AlertDialogBuilder(context).setTitle("提示")
                .setMessage("您尚未登录示例手机银行，是否现在登录")
                .setNegativeButton("取消",
                        new DetailCheckSwitchListener(InteGralMallDetailActivity.this))
                .setPositiveButton("确定", new DetailLoginClickListener(
                        InteGralMallDetailActivity.this))
                .create().show();
    }
}
