/*
 * Shows a branch detail screen with three radio tabs. The content under the tabs is chosen by
 * values shared on MBApplication.instance. getVersionCode picks which content shows,
 * getTimeoutSeconds picks the tab labels and the appointment URL, and a lock count of 1 makes
 * onResume reapply the choice. initViews binds the tabs and reads the intent extras.
 * showSelectedTab uses those fields, so initViews must run before initListeners calls it. Tab
 * clicks write the version code, so a later showSelectedTab shows the same tab again.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import cn.com.raldato.mobilebank.per.ActivityStack;
import cn.com.raldato.mobilebank.per.BaseActivity;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.MainActivity;
import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.fragment.WebFragment;
import cn.com.raldato.mobilebank.per.session.UserSession;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.views.CustomDialog;

/** 
 * 网点详情界面
 */
public class NodeDetailBaseActivity extends BaseActivity implements FragmentManager.OnBackStackChangedListener,
        View.OnClickListener {

    String logTag = "QuickpassPayBaseActivity-->>";

    /**
     * 网点首页
     */
    private RadioButton indexTab = null;
    
    /**
     * 网点直接查询
     */
    RadioButton searchTab = null;

    /**
     * 网点预约
     */
    RadioButton appointmentTab = null;
    
    /**
     * Reassigned from getSupportFragmentManager in each method that uses it, so no earlier value
     * is relied on.
     */
    private FragmentManager fragmentManager;
    private Context context = null;
    /**
     * The launching intent's extras, passed unchanged to every NodeItemDetailFragment built here;
     * null when the intent has no extras.
     */
    Bundle arguments = null;

    @Override
    protected int getLayoutId() {
        return R.layout.spdb_node_detail_base_layout;
    }

    @Override
    protected void initViews() {
        context = this;
        arguments = getIntent().getExtras();
        indexTab = (RadioButton) findViewById(R.id.spdb_node_selectort_tab_index);
        searchTab = (RadioButton) findViewById(R.id.spdb_node_selector_tab_search);
        appointmentTab = (RadioButton) findViewById(R.id.spdb_node_selector_tab_appointment);
        // A value of 1 gives the foreign currency label pair; any other value, 0 included, gives
        // the branch label pair.
        if (MBApplication.instance.getTimeoutSeconds() == 1) {
            searchTab.setText("外币预约");
            appointmentTab.setText("我的预约");
        } else {
            searchTab.setText("网点查询");
            appointmentTab.setText("网点预约");
        }
    }

    @Override
    protected void initData() {
        indexTab.setOnClickListener(this);
        searchTab.setOnClickListener(this);
        appointmentTab.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tab selection is redone on resume only when the lock count is 1 (set on return from
        // login), and it is reset then.
        if (MBApplication.instance.getLockCount() == 1) {
            showSelectedTab();
            MBApplication.instance.setLockCount(0);
        }
    }

    @Override
    protected void initListeners() {
        showSelectedTab();
    }

    /**
     * 判断显示哪一个tab的内容试图
     */
    public void showSelectedTab() {
        // Case 0 checks the index tab, opens MainActivity and finishes this screen. Case 1 shows
        // the query fragment. Case 2 shows the appointment web page. Any other value leaves the
        // tabs and the container untouched.
        switch (MBApplication.instance.getVersionCode()) {
        case 0:
            indexTab.setChecked(true);
            startActivity(new Intent(this,MainActivity.class));
            finish();
            break;
        case 1:
            // 网点查询
            showFragment(new NodeItemDetailFragment());
            searchTab.setChecked(true);
            break;
        case 2:
            appointmentTab.setChecked(true);
            fragmentManager = getSupportFragmentManager();
            // 弹出返回栈顶部的条目
            if (fragmentManager.getBackStackEntryCount() > 0) {
                // Only the top entry is popped, so this replace is applied on the state below it.
                fragmentManager.popBackStackImmediate();
            }

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment fragment = new WebFragment();
            Bundle bundle = new Bundle();
            // Here 0 picks the reservation query URL and every other value picks the foreign
            // currency one. initViews instead tests for 1 when it picks the labels.
            if (MBApplication.instance.getTimeoutSeconds() == 0) {
                bundle.putString("url", UrlConfig.getSecureUrl("bankReservQuery"));
            } else {
                bundle.putString("url", UrlConfig.getSecureUrl("My_Foregin_Currency_URL"));
            }
            bundle.putString("title", "我的预约");
            fragment.setArguments(bundle);
            // Uses the same DETAIL_FRAGMENT_TAG as showFragment. No addToBackStack call is made,
            // so the back stack does not grow.
            transaction.replace(R.id.detail_container, fragment, AppConfig.DETAIL_FRAGMENT_TAG);
            transaction.commit();
            break;
        default:
            break;
        }
    }

    /**
     * 显示选中的Fragment
     * 
     * @param fragment
     *            要显示的Fragment
     */
    public void showFragment(Fragment fragment) {
        fragmentManager = getSupportFragmentManager();
        // 弹出返回栈顶部的条目
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStackImmediate();
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // A null argument falls back to a query fragment. Any fragment passed in has its arguments
        // replaced by the intent extras.
        if (fragment == null) {
            fragment = new NodeItemDetailFragment();
        }
        fragment.setArguments(arguments);
        transaction.replace(R.id.detail_container, fragment, AppConfig.DETAIL_FRAGMENT_TAG);
        transaction.commit();
    }

    @Override
    public void onBackStackChanged() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键不响应
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The superclass handler is skipped and the key is reported as unhandled, so the back
            // key gets no handling from this activity's onKeyDown.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        FragmentManager fm = getSupportFragmentManager();
        // The transaction is begun before the pop. Only the search branch and the logged-in
        // appointment branch commit it; the index tab and the not-logged-in path leave it
        // uncommitted.
        FragmentTransaction transaction = fm.beginTransaction();
        // 弹出返回栈顶部的条目
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStackImmediate();
        }
        switch (v.getId()) {
        case R.id.spdb_node_selectort_tab_index:
            // Stores version code 1 and unread count 2 for the next screen to read, then finishes
            // this activity and every activity in ActivityStack above the root.
            MBApplication.instance.setVersionCode(1);
            MBApplication.instance.setUnreadCount(2);
            this.finish();
            ActivityStack.getInstance().finishAllButRoot();
            break;
        case R.id.spdb_node_selector_tab_search:
            MBApplication.instance.setVersionCode(1);
            Fragment fragment = new NodeItemDetailFragment();
            fragment.setArguments(arguments);
            transaction.replace(R.id.detail_container, fragment, "SpdbQuickGatheringFragment");
            transaction.commit();
            break;
        case R.id.spdb_node_selector_tab_appointment:
            // When no user is logged in, the dialog's two listeners decide what happens next. The
            // version code and the shown content stay unchanged here.
            if (!UserSession.getInstance().isLoggedIn()) {
                new CustomDialog.Builder(activity).setTitle("提示")
                                                    .setMessage("您尚未登录样例手机银行，是否现在登录?")
                                                    .setNegativeButton("取消", new SwitchDetailModeListener(this))
                                                    .setPositiveButton("确定", new BranchLoginListener(this))
                                                    .create()
                                                    .show();
            } else {// 已登录
                // Storing 2 lets a later showSelectedTab, such as the one onResume runs when the
                // lock count is 1, reopen this web page.
                MBApplication.instance.setVersionCode(2);
                Fragment webFragment = new WebFragment();
                Bundle webBundle = new Bundle();
                if (MBApplication.instance.getTimeoutSeconds() == 0) {
                    webBundle.putString("url", UrlConfig.getSecureUrl("bankReservQuery"));
                } else {
                    webBundle.putString("url", UrlConfig.getSecureUrl("My_Foregin_Currency_URL"));
                }
                webBundle.putString("title", "我的预约");
                webFragment.setArguments(webBundle);
                // This tag differs from the DETAIL_FRAGMENT_TAG that showSelectedTab uses for the
                // same page.
                transaction.replace(R.id.detail_container, webFragment, "SpdbQuickPaymentFragment");
                transaction.commit();
            }
            break;
        default:
            break;
        }

    }

}
