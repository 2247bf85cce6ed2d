/*
 * Shows the finance-life screen and sends each of its four shortcut tiles to another screen
 * through action-string intents. onCreateView inflates the root layout once and keeps it until
 * onDestroyView clears it. onActivityCreated then ties that layout to the host Main activity in
 * mode 2, paints the backgrounds and registers this fragment as the click listener for each tile.
 * onClick builds an intent with a bundle of extras for the tapped tile and starts it from the
 * stored activity context. The host must be a Main, since it is cast to one.
 */
package com.brinevik.pfhomepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.Main;
import cn.com.raldato.mobilebank.per.activity.quickpass.pay.QuickpassPayBaseActivity;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.util.DrawableUtil;

import com.brinevik.pfhomepage.util.MyRelativeLayout;

/**
 * 理财生活界面
 */
public class EasyLivingFragment extends Fragment implements View.OnClickListener{

	private MyRelativeLayout rootLayout;
	private Context activityContext;
	private LinearLayout financeLayout;
	private LinearLayout titleBar;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 处理一下手势滑动的父页面事件
		rootLayout.setMain((Main) getActivity());
		rootLayout.setMode(2);
		activityContext = getActivity();
		// 设置界面背景图片
		financeLayout = (LinearLayout) getActivity().findViewById(R.id.finance_layout);
		financeLayout.setBackgroundDrawable(DrawableUtil.getDrawable(activityContext, R.drawable.root_background_image));
		// 设置标题栏的背景
		titleBar = (LinearLayout) getActivity().findViewById(R.id.financetitle);
		titleBar.setBackgroundDrawable(DrawableUtil.getDrawable(activityContext,R.drawable.spdb_mobilebank_titlebar2));
		
						
		//快捷功能点击事件
		((LinearLayout)getActivity().findViewById(R.id.sys_jsf)).setOnClickListener(this);
		((LinearLayout)getActivity().findViewById(R.id.sys_wdpd)).setOnClickListener(this);
		((LinearLayout)getActivity().findViewById(R.id.sys_grzzd)).setOnClickListener(this);
		((LinearLayout)getActivity().findViewById(R.id.sys_lcjsj)).setOnClickListener(this);
		
	}
	
	@Override
	public void onClick(View v) {
		Intent intent=new Intent();		
		// The tax and branch-queue tiles finish the host activity before starting the target, so
		// pressing back does not return here; the loan and finance tiles leave it running.
		switch(v.getId()){
		case R.id.sys_jsf://交税费
			// This static flag on the pay screen's base class is set before that screen is
			// launched.
			QuickpassPayBaseActivity.isMobileBank = true;
			intent=new Intent("cn.com.raldato.mobilebank.per.action.quickpass.pay");
			Bundle bTaxation = new Bundle();
			bTaxation.putString("tag", "quickpass_pay");
			intent.putExtras(bTaxation);
			((Activity) activityContext).finish();
			activityContext.startActivity(intent);
			break;
		
		case R.id.sys_wdpd://网点排队
			intent = new Intent("cn.com.raldato.mobilebank.per.action.node");
			Bundle bundle = new Bundle();
			bundle.putString("tag", "node_nearby");
			intent.putExtras(bundle);
			((Activity) activityContext).finish();
			activityContext.startActivity(intent);
			break;
			
		case R.id.sys_grzzd://个人贷款
			intent = new Intent("cn.com.raldato.mobilebank.per.action.commonwebview");
			Bundle loanbundle = new Bundle();
			// The configured loan URL has its @appversion placeholder replaced with the current
			// app version before it is passed as webUrl.
			loanbundle.putString("webUrl", UrlConfig.getUrl("LOAN_URL").replace("@appversion", AppConfig.appVersion));
			loanbundle.putString("title", "个人贷款");
			intent.putExtras(loanbundle);
			activityContext.startActivity(intent);
			break;
		case R.id.sys_lcjsj:
			
			 intent = new Intent("cn.com.raldato.mobilebank.per.activity.finance.assistant.tab");
			Bundle bundle_8 = new Bundle();
			bundle_8.putString("tag",
					"finance_save");
			intent.putExtras(bundle_8);
			activityContext.startActivity(intent);
			break;
			
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated layout is reused while it still exists; onDestroyView nulls it, so the next
		// view creation inflates a fresh one.
		if (rootLayout == null) {
			rootLayout = (MyRelativeLayout) inflater.inflate(R.layout.financeserver, container, false);
		}
		return rootLayout;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dropping the view references lets the old hierarchy be collected; both gc calls only
		// request a collection.
		rootLayout = null;
		titleBar = null;
		financeLayout = null;
		System.gc();
		Runtime.getRuntime().gc();
	}
}
