/*
 * Dispatches taps on the index page's menu grid. The tapped entry is read from
 * indexFragment.defaultMenus by position; an analytics event may be sent, the item may be recorded
 * as recently used, and then menu_url decides the route: fixed keys open tabs, activities or a
 * fragment, URLs starting with "http" open a link web view, and anything else becomes a path
 * appended to AppConfig.baseUrl. Many routes check UserSession first and send signed-out users to
 * LoginActivity with an extra naming the requested feature.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.LoginActivity;
import cn.com.raldato.mobilebank.per.activity.MyFootprintActivity;
import cn.com.raldato.mobilebank.per.activity.NearByActivity;
import cn.com.raldato.mobilebank.per.activity.PayManageActivity;
import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.cloudpayment.CloudCardListFragment;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.dot.NodeBaseActivity;
import cn.com.raldato.mobilebank.per.session.UserSession;
import cn.com.raldato.mobilebank.per.utils.MoneyUtils;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;
import cn.com.raldato.mobilebank.per.utils.RecentlyUsedUtils;
import cn.com.raldato.mobilebank.per.views.CustomDialog2;

import com.sylador.spdb.footprint.CsiiWatcher;
import com.talviren.zbar.ScanningActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the fragment so the dialog listeners created here can reach its networkDialog, context and
 * startActivity.
 */
class MenuItemClickListener implements AdapterView.OnItemClickListener {
	
	MenuItemClickListener(IndexFragmentNew indexFragment) {
		this.indexFragment = indexFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id)
	{

		// Sent only when AppConfig enables analytics; the event key is the menu id, with id, name,
		// icon and URL as attributes.
		if (AppConfig.analyticsEnabled && indexFragment.defaultMenus != null) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("menu_code", indexFragment.defaultMenus.get(position).getMenu_id());
			map.put("menu_name", indexFragment.defaultMenus.get(position).getMenu_name());
			map.put("menu_picture", indexFragment.defaultMenus.get(position).getMenu_icon());
			map.put("menu_url", indexFragment.defaultMenus.get(position).getMenu_url());
			CsiiWatcher.onEvent("click", indexFragment.defaultMenus.get(position).getMenu_id(), "", getClass().getName(), map);
		}
		
		if (indexFragment.defaultMenus != null) {	
			// A missing loginType preference counts as "0", so items are recorded unless it holds
			// another value, such as the "1" written by the signed-out direct_bank branch below.
			if (PreferenceHelper.getString("loginType", "0").equals("0")) {
				RecentlyUsedUtils.recordRecentlyUsed(indexFragment.defaultMenus.get(position).getMenu_id(), indexFragment.defaultMenus.get(position)
						.getMenu_name());
			}
		}
		
		// Every entry needs a non-null menu_url because trim runs before any branch; this trimmed
		// copy feeds only the http prefix test.
		String url = indexFragment.defaultMenus.get(position).getMenu_url().trim();

		// Branch order matters: exact keys are tested before the http prefix and login_flag tests,
		// so a key such as "home_wealth" never reaches the generic web-view routes.
		if (indexFragment.defaultMenus != null && indexFragment.defaultMenus.get(position).getMenu_url().equals("home_wealth")) {

			indexFragment.secondRadio.performClick();
		} else if (indexFragment.defaultMenus != null && indexFragment.defaultMenus.get(position).getMenu_url().equals("direct_bank")) {
			

			// Signed in: a getMobileNo() value of "2", "3" or "4" goes to loginToNetAcc, and any
			// other value shows the confirm dialog. Signed out: loginType is set to "1" and the
			// wealth tab opens instead.
			if(UserSession.getInstance().isLoggedIn()) {
				String loginstatus = UserSession.getInstance().getMobileNo();
				if (loginstatus.equals("2") || loginstatus.equals("3") || loginstatus.equals("4") ) {

					indexFragment.loginToNetAcc();

				} else {
					
					CustomDialog2.AlertDialogBuilder alertDialogBuilder = new CustomDialog2.AlertDialogBuilder(indexFragment.activity);

					alertDialogBuilder.setTitle(R.string.show_no_icon_title).setMessage(R.string.show_no_network_message)
							.setNegativeButton("取消", new CancelDialogListener2(this)).setPositiveButton("确定", new ConfirmDialogListener(this));

					// Stored on the fragment so both button listeners can dismiss this same
					// dialog.
					indexFragment.networkDialog = alertDialogBuilder.create();
					indexFragment.networkDialog.show();					
				}
			} else {
				
				PreferenceHelper.putString("loginType", "1");
				indexFragment.secondRadio.performClick();
			}
		} else if (indexFragment.defaultMenus.get(position).getMenu_url().equals("sweep_patpay")) {

			Intent intent = new Intent(indexFragment.context, ScanningActivity.class);
			indexFragment.startActivity(intent);
		} else if (indexFragment.defaultMenus.get(position).getMenu_url().equals("dotquery")) {
			
			// dotquery and my_community open the same NearByActivity and differ only in the
			// network type set first: 0 here, 1 for my_community.
			MBApplication.instance.setNetworkType(0);
			Intent intent = new Intent(indexFragment.activity, NearByActivity.class);
			indexFragment.startActivity(intent);
		} else if (indexFragment.defaultMenus.get(position).getMenu_url().equals("unionpaycode")) {
			
			if (!UserSession.getInstance().isLoggedIn()) {
				
				Intent intent = new Intent(indexFragment.activity, LoginActivity.class);
				intent.putExtra("UnionPay","true");
				indexFragment.startActivity(intent);
			} else {
				
				Intent intent = new Intent(indexFragment.activity, PayManageActivity.class);
				indexFragment.startActivity(intent);
			}
			
		} else if (indexFragment.defaultMenus.get(position).getMenu_url().equals("dot_booking")) {
			
			MBApplication.instance.setRetryCount(1);
			Intent intent = new Intent(indexFragment.activity, NodeBaseActivity.class);
			indexFragment.startActivity(intent);
		} else if (indexFragment.defaultMenus.get(position).getMenu_url().equals("my_community")) {
		
			MBApplication.instance.setNetworkType(1);
			Intent intent = new Intent(indexFragment.activity, NearByActivity.class);
			indexFragment.startActivity(intent);
		} else if (indexFragment.defaultMenus.get(position).getMenu_url().equals("exmerchant")) {
		
			indexFragment.openTenantActivity("https://points-mall.example/shop/season/list.html");
		} else if (url != null && url.length() > 4 && TextUtils.equals(url.substring(0, 4), "http")) {
			
			if (TextUtils.equals(indexFragment.defaultMenus.get(position).getLogin_flag(), "1")) {
				if (UserSession.getInstance().isLoggedIn()) {

					indexFragment.openLinkWebFragment(
							indexFragment.defaultMenus.get(position).getMenu_name(),
							indexFragment.defaultMenus.get(position).getMenu_url());
				} else {
					
					Intent intent = new Intent(indexFragment.context, LoginActivity.class);
					Bundle bundle = new Bundle();
					// The whole menu entry goes to LoginActivity as a Serializable together with
					// page "index"; the cast throws if the entry type is not Serializable.
					bundle.putSerializable("menu", (Serializable) indexFragment.defaultMenus.get(position));
					bundle.putString("page", "index");
					intent.putExtras(bundle);
					indexFragment.startActivity(intent);

				}
			} else {

				indexFragment.openLinkWebFragment(
						indexFragment.defaultMenus.get(position).getMenu_name(),
						indexFragment.defaultMenus.get(position).getMenu_url());
			}
		} else if (indexFragment.defaultMenus.get(position).getMenu_url().equals("cloud_flash_pay")) {
			if (UserSession.getInstance().isLoggedIn()) {

				// context must be a FragmentActivity or the cast throws; its support fragment
				// manager is stored in childFragmentManager.
				indexFragment.childFragmentManager = ((FragmentActivity) indexFragment.context)
						.getSupportFragmentManager();
				FragmentTransaction transaction = indexFragment.childFragmentManager
						.beginTransaction();
				// A null name with POP_BACK_STACK_INCLUSIVE clears the whole back stack, so once
				// the transaction commits, CloudCardListFragment is the only back-stack entry for
				// index_container.
				indexFragment.childFragmentManager.popBackStack(null, indexFragment.childFragmentManager.POP_BACK_STACK_INCLUSIVE);
				transaction.replace(R.id.index_container, new CloudCardListFragment(),"CloudCardListFragment");
				transaction.addToBackStack("CloudCardListFragment");
				transaction.commit();
			} else {

				Intent intent = new Intent(indexFragment.context, LoginActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("isCloudPayment", "true");
				intent.putExtras(bundle);
				indexFragment.startActivity(intent);
			}
		} else if (TextUtils.equals(indexFragment.defaultMenus.get(position).getMenu_url(), "jindouleyuan")) {

			// Signed-out users go to login with a boolean "golen_bean" extra; signed-in users
			// trigger indexFragment.queryPmBalance() rather than an activity.
			if (!UserSession.getInstance().isLoggedIn()) {
				Intent intent = new Intent(indexFragment.context, LoginActivity.class);
				intent.putExtra("golen_bean", true);
				indexFragment.startActivity(intent);

			} else {

				indexFragment.queryPmBalance();					
			}
		} else if (indexFragment.defaultMenus.get(position).getMenu_url().equals("ny_footprint")) {		
			
			if (UserSession.getInstance().isLoggedIn()) {

				Intent intent = new Intent(indexFragment.context, MyFootprintActivity.class);
				indexFragment.startActivity(intent);
			} else {
				
				Intent intent = new Intent(indexFragment.context, LoginActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("MyTrack", "true");
				intent.putExtras(bundle);
				indexFragment.startActivity(intent);

			}
		} else if (indexFragment.defaultMenus != null && indexFragment.defaultMenus.get(position).getLogin_flag().equals("1")) {

			if (UserSession.getInstance().isLoggedIn()) {
				
				// Relative menu URLs are passed through MoneyUtils.replaceAppPlaceholders and
				// prefixed with AppConfig.baseUrl; the final fallback builds the URL the same way
				// but skips the session check.
				indexFragment.openWebFragment(
						indexFragment.defaultMenus.get(position).getMenu_name(),
						AppConfig.baseUrl + MoneyUtils.replaceAppPlaceholders(indexFragment.defaultMenus.get(position).getMenu_url()));
			} else {
				
				Intent intent = new Intent(indexFragment.activity, LoginActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("menu", (Serializable) indexFragment.defaultMenus.get(position));
				bundle.putString("page", "index");
				intent.putExtras(bundle);
				indexFragment.startActivity(intent);
			}
		} else {
			
			indexFragment.openWebFragment(
					indexFragment.defaultMenus.get(position).getMenu_name(),
					AppConfig.baseUrl + MoneyUtils.replaceAppPlaceholders(indexFragment.defaultMenus.get(position).getMenu_url()));
		}
	}
	
	final IndexFragmentNew indexFragment;
}
