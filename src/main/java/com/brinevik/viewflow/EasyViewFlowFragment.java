/*
 * Shows the shopping-plaza screen and launches a target screen for each of its nine shortcut
 * tiles. The root layout is inflated once in onCreateView and kept until onDestroyView clears it.
 * onActivityCreated binds it to the host Main in mode 3, sets the page and title-bar backgrounds
 * and registers this fragment as the listener on every tile. onClick picks an action string and
 * extras for the tapped tile and starts one activity at the end, without finishing the host.
 */
package com.brinevik.viewflow;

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
import cn.com.raldato.mobilebank.per.util.DrawableUtil;

import com.brinevik.pfhomepage.util.MyRelativeLayout;

/**
 * 欢乐购物广场
 */
public class EasyViewFlowFragment extends Fragment implements View.OnClickListener{
	private MyRelativeLayout rootLayout;
	private Context activityContext;
	private LinearLayout easyLiveLayout;
	private LinearLayout titleBar;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 处理一下手势滑动的父页面事件
		rootLayout.setMain((Main) getActivity());
		// Mode 3 makes the layout intercept touches while the host's view-flow scale is below 1.
		rootLayout.setMode(3);
		activityContext = getActivity();
		// 设置界面背景图片
		easyLiveLayout = (LinearLayout) getActivity().findViewById(R.id.easylive_layout);
		// This page uses the same background drawable as the finance-life page; only the title-bar
		// image differs.
		easyLiveLayout.setBackgroundDrawable(DrawableUtil.getDrawable(activityContext, R.drawable.root_background_image));
		// 设置标题栏的背景
		titleBar = (LinearLayout) getActivity().findViewById(R.id.easylivetitle);
		titleBar.setBackgroundDrawable(DrawableUtil.getDrawable(activityContext,R.drawable.spdb_mobilebank_titlebar3));
		
		//快捷功能点击事件
		((LinearLayout)getActivity().findViewById(R.id.sys_thsh)).setOnClickListener(this);	
		((LinearLayout)getActivity().findViewById(R.id.sys_dyp)).setOnClickListener(this);	
		((LinearLayout)getActivity().findViewById(R.id.sys_jpyd)).setOnClickListener(this);	
		((LinearLayout)getActivity().findViewById(R.id.sys_ylfw)).setOnClickListener(this);	
		((LinearLayout)getActivity().findViewById(R.id.sys_yxdk)).setOnClickListener(this);	
		((LinearLayout)getActivity().findViewById(R.id.sys_ydlmk)).setOnClickListener(this);	
		((LinearLayout)getActivity().findViewById(R.id.sys_ydsc)).setOnClickListener(this);	
		((LinearLayout)getActivity().findViewById(R.id.sys_cp)).setOnClickListener(this);
		((LinearLayout)getActivity().findViewById(R.id.sys_gssx)).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		Intent intent=new Intent();		
		// Each case only replaces intent and attaches a small bundle, and the launch is shared
		// after the switch, so a new tile needs just its own case and a listener registration
		// above.
		switch(v.getId()){
		case R.id.sys_thsh://特惠商户
			intent=new Intent("cn.com.raldato.mobilebank.per.action.merchant");
			Bundle thshb = new Bundle();
			thshb.putString("tag", "merchant_nearby");
			intent.putExtras(thshb);
			break;
		case R.id.sys_dyp://电影票 
			intent=new Intent("cn.com.raldato.mobilebank.per.activity.cinema");
			Bundle mhb = new Bundle();
			mhb.putString("tag", "movie");
			intent.putExtras(mhb);
			break;
		case R.id.sys_jpyd://飞机票
			intent=new Intent("cn.com.raldato.mobilebank.per.action.commonwebview");
			Bundle feiFLib = new Bundle();
			// The flight-booking tile opens the common web view on a fixed address with a title,
			// instead of passing a tag.
			feiFLib.putString("webUrl", "http://spdbm.51you.com");
			feiFLib.putString("title", "机票预订");
			intent.putExtras(feiFLib);
			break;
		case R.id.sys_cp://彩票 
			intent=new Intent("cn.com.raldato.mobilebank.per.activity.lottery");
			Bundle caiBlib= new Bundle();
			caiBlib.putString("tag", "caipiao");
			intent.putExtras(caiBlib);
			break;
		case R.id.sys_ylfw://医疗服务
			intent=new Intent("cn.com.raldato.mobilebank.per.action.medicine");
			Bundle bb5 = new Bundle();
			// The medical tile shares the merchant_nearby tag with the merchant tile and differs
			// from it only in action.
			bb5.putString("tag", "merchant_nearby");
			intent.putExtras(bb5);
			break;
			
		case R.id.sys_yxdk://游戏点卡
			intent=new Intent("cn.com.raldato.mobilebank.per.activity.game");
			Bundle gameb = new Bundle();
			gameb.putString("tag",
					"game");
			intent.putExtras(gameb);
			break;
		case R.id.sys_ydlmk:
			intent=new Intent("cn.com.raldato.mobilebank.per.action.productbase");
			Bundle jbhd=new Bundle();
			jbhd.putString("tag", "tab_jchd");
			intent.putExtras(jbhd);
			break;
		case R.id.sys_gssx://水果水鲜
			intent=new Intent("cn.com.raldato.mobilebank.per.activity.fruit");
			Bundle gameshuicao = new Bundle();
			// The fruit tile sends tag game, the same value as the game-card tile, under a
			// different action.
			gameshuicao.putString("tag",
					"game");
			intent.putExtras(gameshuicao);
			break;
		case R.id.sys_ydsc://商城
			intent=new Intent("cn.com.raldato.mobilebank.per.activity.store");
			Bundle shopb = new Bundle();
			shopb.putString("tag", "market");
			intent.putExtras(shopb);
			break;
			
		}
		// The intent is started from the stored activity context, so this works only after
		// onActivityCreated has set that field.
		activityContext.startActivity(intent);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated layout is reused across re-creations and is rebuilt only after
		// onDestroyView has nulled it.
		if (rootLayout == null) {
			rootLayout = (MyRelativeLayout) inflater.inflate(R.layout.easyliveserver, container, false);
		}
		return rootLayout;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		rootLayout = null;
		titleBar = null;
		easyLiveLayout = null;
		System.gc();
		Runtime.getRuntime().gc();
	}
}
