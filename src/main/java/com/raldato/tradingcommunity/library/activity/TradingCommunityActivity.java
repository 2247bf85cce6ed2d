/*
 * Main trading screen with a title bar, three bottom tabs (0 market, 1 account, 2 community) and a
 * container whose fragments FragmentSwitcher manages by id: 257 market list, 258 web account, 259
 * gold trade, all created in getFragment. initView starts the market SDK. It shows the first
 * fragment at once if market codes already exist; otherwise it opens a loading dialog until
 * notifyStaticDataChange arrives or DismissLoadingTask closes it after 5 s. With no cookie,
 * initData may start a login that disables back until LoginListener or LoginCookieCallback enables
 * it again. Keyboard callbacks hide and show the bottom bar, and onResume shows it again.
 */
package com.raldato.tradingcommunity.library.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldato.invest.BootstrapManager;
import com.raldato.invest.application.SPDBConfiguration;
import com.raldato.invest.listener.Static808BChangeListener;
import com.raldato.invest.model.MarketStaticDataModel;
import com.raldato.invest.util.Functions;
import com.raldato.tradingcommunity.library.R;
import com.raldato.tradingcommunity.library.base.BaseActivity;
import com.raldato.tradingcommunity.library.base.BaseFragment2;
import com.raldato.tradingcommunity.library.callback.FragmentController;
import com.raldato.tradingcommunity.library.common.ActivityNavigator;
import com.raldato.tradingcommunity.library.common.Constants;
import com.raldato.tradingcommunity.library.common.FragmentSwitcher;
import com.raldato.tradingcommunity.library.dialog.LoadingDialog;
import com.raldato.tradingcommunity.library.fragment.GoldTradeFragment;
import com.raldato.tradingcommunity.library.fragment.MarketListFragment;
import com.raldato.tradingcommunity.library.fragment.WebAccountFragment;
import com.raldato.tradingcommunity.library.network.HttpClient2;
import com.raldato.tradingcommunity.library.plugin.CsiiLoginUtils;
import com.raldato.tradingcommunity.library.util.Logger2;
import com.raldato.tradingcommunity.library.view.KeyboardAwareLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class TradingCommunityActivity extends BaseActivity implements View.OnClickListener, Static808BChangeListener,
        FragmentController, KeyboardAwareLinearLayout.KeyboardChangeListener {
    private KeyboardAwareLinearLayout rootLayout;
    private RelativeLayout titleLayout;
    ImageView backButton;
    private TextView completeButton;
    private TextView titleView;
    LinearLayout bottomBar;
    private TextView marketTab, accountTab, communityTab;
    /**
     * Stays -1 until selectTab runs. handleBack acts only for tabs 0 and 1.
     */
    private int currentTab = -1;
    /**
     * "mobile" opens gold trade with the AgreementNo extra as title. "clientSign", delivered
     * through onNewIntent, opens the account tab.
     */
    private String from;
    private FragmentSwitcher fragmentSwitcher;
    LoadingDialog loadingDialog;
    /**
     * Cleared before login() runs, so this instance starts at most one login.
     */
    private boolean firstLogin = true;
    /**
     * Its pending tasks, such as DismissLoadingTask, are removed in onDestroy.
     */
    private Handler handler = new Handler();

    @Override
    protected void readExtras(Bundle extras) {
        // May be null. Every later comparison uses TextUtils.equals, which accepts null.
        from = extras.getString("from");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trading_community;
    }


    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    @Override
    protected void initData(Bundle save) {
        rootLayout = (KeyboardAwareLinearLayout) findViewById(R.id.layout_root);
        rootLayout.setKeyboardChangeListener(this);

        titleLayout = (RelativeLayout) findViewById(R.id.layout_title);
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        completeButton = (TextView) findViewById(R.id.tv_complete);
        completeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        bottomBar = (LinearLayout) findViewById(R.id.ll_bottom_bar);
        marketTab = (TextView) findViewById(R.id.tv_market);
        accountTab = (TextView) findViewById(R.id.tv_account);
        communityTab = (TextView) findViewById(R.id.tv_community);
        marketTab.setOnClickListener(this);
        accountTab.setOnClickListener(this);
        communityTab.setOnClickListener(this);

        // Login starts only when no cookie is stored yet, CsiiLoginUtils reports isPerLogin, and
        // this instance has not logged in before.
        if (TextUtils.isEmpty(HttpClient2.cookie) && CsiiLoginUtils.getInstances().isPerLogin() && firstLogin) {
            firstLogin = false;
            login();
        }

        // Both branches select tab 0 and differ only in the title. If from equals "mobile", it was
        // read from the extras, so getExtras() is non-null here.
        if (TextUtils.equals("mobile", from)) {
            selectTab(0);
            setTitle(getIntent().getExtras().getString("AgreementNo", Constants.BLANK));
        } else {
            selectTab(0);
            setTitle(getString(R.string.market));
        }
    }

    @Override
    protected void initView() {
        // This activity is passed as the FragmentController. Its getFragment turns the ids 257–259
        // into new fragments.
        fragmentSwitcher = new FragmentSwitcher(getSupportFragmentManager(), this);
        loadingDialog = new LoadingDialog(context);
        // Removed again in onDestroy, so the model does not keep calling a destroyed activity.
        MarketStaticDataModel.getInstance().addStatic808BChangeListener(this);
        Functions.initSPDBSDK(getApplicationContext(), Constants.MARKET_IP);
        SPDBConfiguration.debug = false;
        ArrayList<Integer> codeList = BootstrapManager.getInstance().getAllMarketSign();
        // A non-empty code list means the static market data is already loaded. A null or empty
        // list waits for notifyStaticDataChange, and the dialog is closed after 5000 ms if no
        // notification comes.
        if (codeList != null && codeList.size() != 0) {
            showInitialFragment();
        } else {
            loadingDialog.show();
            handler.postDelayed(new DismissLoadingTask(this), 5000);
        }
    }

    @Override
    protected void onNewIntent(Intent in) {
        super.onNewIntent(in);
        // Replaced by the new intent's value, or null if it has none. That can change later
        // "mobile" checks in handleBack and showInitialFragment.
        from = in.getStringExtra("from");
        if (TextUtils.equals("clientSign", from)) {
            selectTab(1);
            setTitle(getString(R.string.account));
            loadWebAccount(in.getExtras());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // peekDecorView returns null before the window's decor exists. In that case the soft
        // keyboard hide is skipped.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // After 100 ms the bottom bar is shown again in case the keyboard left it GONE.
        new Handler().postDelayed(new ShowBottomBarTask(this), 100);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The switcher's state is written before super saves the fragments.
        fragmentSwitcher.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        fragmentSwitcher.saveState(outState);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The switcher's state is restored before super, which restores the views.
        fragmentSwitcher.restoreState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. While login has disabled the back button, the key does nothing
        // at all.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backButton.isEnabled()) {
                handleBack();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_market) {
            setTitle(getString(R.string.market));
            selectTab(0);
            fragmentSwitcher.switchTo(257);
        } else if (viewId == R.id.tv_account) {
            setTitle(getString(R.string.account));
            selectTab(1);
            Bundle bundle = new Bundle();
            // The account tab always opens the web account fragment at Constants.WEB_URL +
            // "#/trans".
            bundle.putString("url", Constants.WEB_URL + "#/trans");
            openTransUrl(bundle);
        } else if (viewId == R.id.tv_community) {
            // Only the tab highlight changes. The fragment and title stay as they were.
            selectTab(2);
        } else if (viewId == R.id.iv_back) {
            handleBack();
        } else if (viewId == R.id.tv_complete) {
            // The complete button only acts when the web account fragment is current; it then
            // forwards to onDateConfirm.
            Fragment currentFragment = fragmentSwitcher.getCurrentFragment();
            if (currentFragment instanceof WebAccountFragment) {
                ((WebAccountFragment) currentFragment).onDateConfirm();
            }
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * Called from initView and again on every static data change. "mobile" shows gold trade (259)
     * with the intent's extras; any other value shows the market list (257).
     */
    private void showInitialFragment() {
        if (TextUtils.equals("mobile", from)) {
            fragmentSwitcher.switchTo(259);
            // getFragment created the fragment with an empty bundle. Here it is replaced by the
            // intent's extras.
            fragmentSwitcher.getCurrentFragment().setArguments(getIntent().getExtras());

        } else {
            fragmentSwitcher.switchTo(257);
        }
    }

    /**
     * If fragment 258 already exists it reloads with the bundle. Otherwise the bundle replaces the
     * empty arguments that getFragment set.
     */
    public void loadWebAccount(Bundle bundle) {
        if (fragmentSwitcher.hasFragment(258)) {
            fragmentSwitcher.switchTo(258);
            ((WebAccountFragment) fragmentSwitcher.getCurrentFragment()).reloadUrl(bundle);
        } else {
            fragmentSwitcher.switchTo(258);
            ((WebAccountFragment) fragmentSwitcher.getCurrentFragment()).setArguments(bundle);
        }

    }

    /**
     * Same as loadWebAccount, except that an existing fragment receives the bundle through
     * onNewArguments instead of reloadUrl.
     */
    public void openTransUrl(Bundle bundle) {
        if (fragmentSwitcher.hasFragment(258)) {
            fragmentSwitcher.switchTo(258);
            ((WebAccountFragment) fragmentSwitcher.getCurrentFragment()).onNewArguments(bundle);
        } else {
            fragmentSwitcher.switchTo(258);
            ((WebAccountFragment) fragmentSwitcher.getCurrentFragment()).setArguments(bundle);
        }
    }


    /**
     * An index outside 0–2 is still stored, but every tab is left unselected.
     */
    public void selectTab(int index) {
        currentTab = index;
        clearTabSelection();
        if (index == 0)
            marketTab.setSelected(true);
        else if (index == 1)
            accountTab.setSelected(true);
        else if (index == 2)
            communityTab.setSelected(true);
    }

    private void clearTabSelection() {
        marketTab.setSelected(false);
        accountTab.setSelected(false);
        communityTab.setSelected(false);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setCompleteVisibility(int visibility) {
        completeButton.setVisibility(visibility);
    }

    public View getTitleLayout() {
        return titleLayout;
    }

    private void login() {
        // Back stays disabled until LoginListener.onFail, a failed login.json request or a stored
        // cookie enables it again.
        backButton.setEnabled(false);
        CsiiLoginUtils.getInstances().getTransCommunity().Login(context, false, new LoginListener(this));
    }

    /**
     * On tab 0, gold trade returns to the market list. When from is "mobile", it returns only if
     * the list already exists. Example: started with "mobile" and the list never created,
     * hasFragment(257) is false, so exitOrBack runs. On tab 1 the web fragment handles back
     * itself. Tab 2 and -1 do nothing.
     */
    private void handleBack() {
        Fragment currentFragment = fragmentSwitcher.getCurrentFragment();
        if (currentTab == 0) {
            if (!TextUtils.equals("mobile", from) && currentFragment instanceof GoldTradeFragment) {
                fragmentSwitcher.switchTo(257);
            } else if (TextUtils.equals("mobile", from) && currentFragment instanceof GoldTradeFragment && fragmentSwitcher.hasFragment(257)) {
                fragmentSwitcher.switchTo(257);
            } else {
                exitOrBack();
            }
        } else if (currentTab == 1 && currentFragment instanceof WebAccountFragment) {
            ((WebAccountFragment) currentFragment).onBackPressed();
        }
    }

    /**
     * With a stored cookie, that is after a successful login, the whole app is left through
     * ActivityNavigator. Without one, only this activity finishes.
     */
    private void exitOrBack() {
        if (!TextUtils.isEmpty(HttpClient2.cookie)) {
            ActivityNavigator.getInstance().exit(context);
        } else {
            finish();
        }
    }

    @Override
    public int getCurrentPosition() {
        return R.id.container;
    }

    @Override
    public Fragment getFragment(int i) {
        BaseFragment2 fragment = null;
        switch (i) {
            case 257:
                fragment = MarketListFragment.newInstance();
                break;
            case 258:
                fragment = WebAccountFragment.newInstance(new Bundle());
                break;
            case 259:
                fragment = GoldTradeFragment.newInstance(new Bundle());
                break;
            default:
                break;
        }
        return fragment;
    }

    @Override
    public void commitTransaction(FragmentTransaction fragmentTransaction) {

    }

    @Override
    public void showFragment(int i) {

    }

    @Override
    public boolean isFragmentShown(int i) {
        return false;
    }

    @Override
    public void notifyStaticDataChange(List<Integer> list) {
        // Dismisses the loading dialog if it is still open, then shows the first fragment for the
        // current "from".
        Logger2.log("TradingCommunityActivit", "notifyStaticDataChange:" + list.toString());
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        showInitialFragment();
    }

    @Override
    public void onKeyboardHidden() {
        // The bottom bar returns when the soft keyboard closes.
        bottomBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onKeyboardShown() {
        // The bottom bar is hidden while the soft keyboard is open, so it does not sit above the
        // keyboard.
        bottomBar.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending DismissLoadingTask so it cannot run after destruction.
        handler.removeCallbacksAndMessages(null);
        MarketStaticDataModel.getInstance().removeStatic808BChangeListener(this);
        // Stops BootstrapManager's socket connection when the screen is destroyed.
        BootstrapManager.getInstance().interruptSocketConnect();
    }

    public FragmentSwitcher getFragmentSwitcher() {
        return fragmentSwitcher;
    }
}
