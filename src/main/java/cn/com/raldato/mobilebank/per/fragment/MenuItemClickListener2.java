/*
 * Opens whatever a tapped home menu item points to. The item is found by position in the
 * fragment's menuList. It may be reported to tracking and recorded as recently used, then a chain
 * of checks on its name and URL picks the target: a native activity, the login screen with extras
 * that name the pending target, a replaced fragment, or a web page. The first match wins, and a
 * menu named "自定义" is checked before any URL.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.LoginActivity;
import cn.com.raldato.mobilebank.per.activity.MyFootprintActivity;
import cn.com.raldato.mobilebank.per.activity.NearByActivity;
import cn.com.raldato.mobilebank.per.activity.PayManageActivity;
import cn.com.raldato.mobilebank.per.activity.RegularFunctionActivity;
import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.cloudpayment.CloudCardListFragment;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.dot.NodeBaseActivity;
import cn.com.raldato.mobilebank.per.entitiy.func.MenuVo;
import cn.com.raldato.mobilebank.per.session.UserSession;
import cn.com.raldato.mobilebank.per.transcommunity.CommunityInteractionImpl;
import cn.com.raldato.mobilebank.per.utils.MoneyUtils;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;
import cn.com.raldato.mobilebank.per.utils.RecentlyUsedUtils;

import com.sylador.spdb.footprint.CsiiWatcher;
import com.talviren.zbar.ScanningActivity;
import com.raldato.tradingcommunity.library.activity.TradingCommunityActivity;
import com.raldato.tradingcommunity.library.plugin.CsiiLoginUtils;

import java.util.HashMap;
import java.util.Map;

class MenuItemClickListener2 implements AdapterView.OnItemClickListener{
    final IndexFragmentNew fragment;
    MenuItemClickListener2(IndexFragmentNew fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position at or past menuList's size does nothing.
        if (position < fragment.menuList.size()) {
            MenuVo vo = fragment.menuList.get(position);

            // Only the http prefix test uses this trimmed copy; every other check compares the raw
            // menu URL, so a fixed code with spaces around it would miss its own branch.
            String url = vo.getMenu_url().trim();
            // Tracking runs only when enabled, and sends a click event keyed by menu id with a map
            // of id, name, icon and URL.
            if (AppConfig.csiiTrackingEnabled && !TextUtils.equals("自定义", vo.getMenu_name())) {
                Map<String, Object> csiimap = new HashMap();

                csiimap.put("menu_code", vo.getMenu_id());
                csiimap.put("menu_name", vo.getMenu_name());
                csiimap.put("menu_picture", vo.getMenu_icon());
                csiimap.put("menu_url", vo.getMenu_url());
                CsiiWatcher.onEvent("click",vo.getMenu_id(),"",this.getClass().getName(),csiimap);
            }
            // A recent use is recorded only when "loginType" is "0", which is also its value when
            // unset, and never for the "自定义" entry.
            if (!TextUtils.equals("自定义", vo.getMenu_name()) && PreferenceHelper.getStringOrDefault(
                    "loginType", "0").equals("0")) {
                RecentlyUsedUtils.recordRecentlyUsed(vo.getMenu_id(), vo.getMenu_name());
            }
            Intent intent;
            // The "自定义" name wins over any URL and opens RegularFunctionActivity.
            if (TextUtils.equals("自定义", vo.getMenu_name())) {
                intent = new Intent(fragment.context, RegularFunctionActivity.class);
                fragment.startActivity(intent);
            } else if (vo.getMenu_url().equals("jiaoyishequ")) {
                // This branch starts through the activity, not the fragment. It first gives the
                // singleton a new community interaction object and the current login state, and
                // zeroes launchCount.
                intent = new Intent(fragment.activity, TradingCommunityActivity.class);
                CsiiLoginUtils.getInstances().setTransCommunity(new CommunityInteractionImpl());
                CsiiLoginUtils.getInstances().setPerLogin(UserSession.getInstance().
                        isLoggedIn());
                MBApplication.launchCount = 0;
                fragment.activity.startActivity(intent);
            } else if (vo.getMenu_url().equals("sweep_patpay")) {
                intent = new Intent(fragment.context, ScanningActivity.class);
                fragment.startActivity(intent);
            } else if (vo.getMenu_url().equals("unionpaycode")) {// 云闪付码
                // The "UnionPay" extra set to "true" goes to the login screen only when the user
                // is logged out; a logged-in user goes straight to PayManageActivity.
                if (!UserSession.getInstance().isLoggedIn()) {
                    intent =
                            new Intent(fragment.activity, LoginActivity.class);
                    intent.putExtra("UnionPay", "true");
                    fragment.startActivity(intent);
                    // 已经登录了
                } else {
                    intent = new Intent(fragment.activity, PayManageActivity.class);
                    fragment.startActivity(intent);
                }
            } else if (vo.getMenu_url().equals("dotquery")) {
                // "dotquery" and "my_community" open the same NearByActivity and differ only in
                // the network type set on the application: 0 here, 1 below.
                MBApplication.instance.setNetworkType(0);
                intent = new Intent(fragment.activity, NearByActivity.class);
                fragment.startActivity(intent);
            } else if (vo.getMenu_url().equals("dot_booking")) {
                // Booking sets the application's retry count to 1 before opening NodeBaseActivity.
                MBApplication.instance.setRetryCount(1);
                intent = new Intent(fragment.activity, NodeBaseActivity.class);
                fragment.startActivity(intent);
            } else if (vo.getMenu_url().equals("my_community")) {
                MBApplication.instance.setNetworkType(1);
                intent = new Intent(fragment.activity, NearByActivity.class);
                fragment.startActivity(intent);
            } else if (vo.getMenu_url().equals("exmerchant")) {
                // A fixed page address opens in the tenant activity; the menu's own URL is not
                // used.
                fragment.openTenantActivity("https://activity6.points.example/shop_mall/mall/season/seasonDList.html");
            } else if (url != null && url.length() > 4 && TextUtils.equals(url.substring(0, 4), "http")) {
                if (TextUtils.equals(vo.getLogin_flag(), "1")) {
                    if (UserSession.getInstance().isLoggedIn()) {
                        //已登录
                        fragment.openLinkWebFragment(vo.getMenu_name(), vo.getMenu_url());
                    } else {
                        intent = new Intent(fragment.context,
                                LoginActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("menu", vo);
                        bundle.putString("page", "index");
                        intent.putExtras(bundle);
                        fragment.startActivity(intent);
                    }
                } else {
                    fragment.openLinkWebFragment(vo.getMenu_name(), vo.getMenu_url());
                }
            } else if (vo.getMenu_url().equals("cloud_flash_pay")) {
                if (UserSession.getInstance().isLoggedIn()) {
                    //已登录
                    fragment.childFragmentManager = ((FragmentActivity) fragment.context).getSupportFragmentManager();
                    // Uses the activity-level fragment manager, stored in childFragmentManager.
                    // The cast throws if context is not a FragmentActivity.
                    FragmentTransaction transaction = fragment.childFragmentManager.beginTransaction();
                    // Every back stack entry is popped (null name with the inclusive flag) before
                    // the commit. The cloud card list then replaces index_container as the single
                    // entry, named "CloudCardListFragment".
                    fragment.childFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    transaction.replace(R.id.index_container, new CloudCardListFragment(), "CloudCardListFragment");
                    transaction.addToBackStack("CloudCardListFragment");
                    transaction.commit();
                } else {
                    intent = new Intent(fragment.context,
                            LoginActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("isCloudPayment", "true");
                    intent.putExtras(bundle);
                    fragment.startActivity(intent);
                }
            } else if (TextUtils.equals(vo.getMenu_url(), "jindouleyuan")) {//金豆乐园

                // Logged out, the login screen gets the boolean extra "golen_bean"; logged in, the
                // fragment queries the points balance instead of opening a screen.
                if (!UserSession.getInstance().isLoggedIn()) {
                    intent = new Intent(fragment.context, LoginActivity.class);
                    intent.putExtra("golen_bean", true);
                    fragment.startActivity(intent);
                } else {
                    fragment.queryPmBalance();
                }
            } else if (vo.getMenu_url().equals("ny_footprint")) {//我的新一足迹
                // Logged out, the login screen gets "MyTrack" set to "true" in its bundle.
                if (UserSession.getInstance().isLoggedIn()) {
                    intent = new Intent(fragment.context, MyFootprintActivity.class);
                    fragment.startActivity(intent);
                } else {
                    intent = new Intent(fragment.context, LoginActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("MyTrack", "true");
                    intent.putExtras(bundle);
                    fragment.startActivity(intent);
                }
            } else if (null != fragment.menuList && vo.getLogin_flag().equals("1")) {
                // Any other URL is a relative path. It is joined to AppConfig.webBaseUrl after
                // placeholder replacement, with a login first, carrying the menu and page "index",
                // when login_flag is "1".
                if (UserSession.getInstance().isLoggedIn()) {
                    //已登录
                    fragment.openWebFragment(vo.getMenu_name(), AppConfig.webBaseUrl +
                            MoneyUtils.replaceAppPlaceholders(vo.getMenu_url()));
                } else {
                    intent = new Intent(fragment.context,
                            LoginActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("menu", vo);
                    bundle.putString("page", "index");
                    intent.putExtras(bundle);
                    fragment.startActivity(intent);
                }
            } else {
                // Items with no login requirement open the same joined web address without a
                // session check.
                fragment.openWebFragment(vo.getMenu_name(), AppConfig.webBaseUrl +
                        MoneyUtils.replaceAppPlaceholders(vo.getMenu_url()));
            }
        }
    }
}
