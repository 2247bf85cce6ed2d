/*
 * Hosts a minute and K-line chart for one gold product, plus a place-order button. initData copies
 * the fragment arguments and reads "AgreementNo", which initView then uses for the chart and the
 * activity title, so initData has to run first. The chart is stopped when the fragment is hidden
 * or destroyed, and it is pointed at the product again when the fragment is shown. A click either
 * starts login, when no HttpClient2 cookie is held, or posts a sign check through placeOrder.
 * openWebAccount moves to the web account page with a Bundle.
 */
package com.raldato.tradingcommunity.library.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.raldato.invest.Globe;
import com.raldato.invest.widget.DrawMinuteAndKlineCtrl;
import com.raldato.tradingcommunity.library.R;
import com.raldato.tradingcommunity.library.activity.TradingCommunityActivity;
import com.raldato.tradingcommunity.library.base.BaseFragment2;
import com.raldato.tradingcommunity.library.common.ActivityNavigator;
import com.raldato.tradingcommunity.library.common.FragmentSwitcher;
import com.raldato.tradingcommunity.library.network.HttpClient2;
import com.raldato.tradingcommunity.library.util.AppUtils;

/**
 * 贵金属Fragment
 */
public class GoldTradeFragment extends BaseFragment2 implements View.OnClickListener {
	Bundle arguments;
	String agreementNo;
	private Button buyButton;
	private DrawMinuteAndKlineCtrl klineCtrl;
	public static GoldTradeFragment newInstance(Bundle args) {
		GoldTradeFragment fragment = new GoldTradeFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_gold;
	}

	@Override
	protected void initView(View view) {
		buyButton = (Button) view.findViewById(R.id.btn_place_order);
		buyButton.setOnClickListener(this);
		klineCtrl =  (DrawMinuteAndKlineCtrl) view.findViewById(R.id.draw_minute_kline_ctrl);
		klineCtrl.setProductForCtrlView(agreementNo, agreementNo,Globe.MARKETSG, 1);
		klineCtrl.setQuotationSmallView(false);
		((TradingCommunityActivity)context).setTitle(agreementNo);
		// The raw agreementNo is used for the chart and the title first. After that, "AgreementNo"
		// in the copied arguments Bundle is overwritten with its product code.
		arguments.putString("AgreementNo", AppUtils.toProductCode(agreementNo));
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			klineCtrl.onDestoryDrawMKData();
		} else {
			if(klineCtrl!=null)
			klineCtrl.setProductForCtrlView(agreementNo, agreementNo,Globe.MARKETSG, 1);
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	@Override
	protected void initData() {
		// Because this is a copy, the later AgreementNo overwrite in initView leaves the Bundle
		// returned by getArguments() unchanged.
		arguments = new Bundle(getArguments());
		agreementNo = arguments.getString("AgreementNo");
	}


	@Override
	public void onClick(View v) {
		// isFastClick filters repeated taps before the id check, and TextUtils.isEmpty treats a
		// null cookie as logged out too.
		if (!AppUtils.isFastClick() && v.getId() == R.id.btn_place_order) {
			if (TextUtils.isEmpty(HttpClient2.cookie)) {
				ActivityNavigator.getInstance().login(context, false, new SessionCallback(this));
			} else {
				placeOrder();
			}
		}
	}

	final void placeOrder() {
		HttpClient2.getInstance().postJson(this, "PreGoldSignModify.json", "{}",
				new SignCheckCallback2(this, (Activity) context));
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	public void refreshArguments(Bundle bundle) {
		// Unlike initData, this keeps the given Bundle without copying it, so the AgreementNo
		// rewrite below also changes the caller's Bundle.
		arguments = bundle;
		agreementNo = bundle.getString("AgreementNo");
		klineCtrl.setProductForCtrlView(agreementNo, agreementNo,Globe.MARKETSG, 1);
		((TradingCommunityActivity)context).setTitle(agreementNo);
		arguments.putString("AgreementNo", AppUtils.toProductCode(agreementNo));
	}

	final void openWebAccount(Bundle bundle) {
		FragmentSwitcher fragmentSwitcher = ((TradingCommunityActivity) context).getFragmentSwitcher();
		// 258 为网页账户页面
		if (fragmentSwitcher.hasFragment(258)) {
			fragmentSwitcher.switchTo(258);
			((WebAccountFragment) fragmentSwitcher.getCurrentFragment()).reloadUrl(bundle);
		} else {
			fragmentSwitcher.switchTo(258);
			((WebAccountFragment) fragmentSwitcher.getCurrentFragment()).setArguments(bundle);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		klineCtrl.onDestoryDrawMKData();
		klineCtrl = null;
	}
}
