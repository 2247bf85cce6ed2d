package cn.com.raldato.mobilebank.per.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TabHost;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.config.StringUtils;
import cn.com.raldato.mobilebank.per.views.SelfTabActivity;

public class GameActivity extends SelfTabActivity implements TabHost.OnTabChangeListener {
	@Override
	public final void prepareSkin() {
		if(!StringUtils.isEmpty(this.skinViewInfos)) {        	
			this.skinViewInfos.add(new Object[]{ Integer.valueOf(this.getTabHost().getId()), "inner_page_bg"});
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Main.activities.add(this);
		this.setContentView(R.layout.bottom_tab_tabhost);
		this.applySkin();
		TabHost tabHost = getTabHost();
		tabHost.setup(this.getLocalActivityManager());
		Intent intent = null;
		Bundle bundle = null;
		intent = new Intent("cn.com.raldato.mobilebank.per.action.empty");
		tabHost.addTab(tabHost.newTabSpec("home")
				.setIndicator(this.createTabView("首页", R.drawable.bbar_2_03)).setContent(intent));
		intent = new Intent("cn.com.raldato.mobilebank.per.action.commonwebview");
	 	bundle = new Bundle();
	 	bundle.putString("title", "游戏点卡");
		bundle.putString("webUrl", "http://igamespdb.99wuxian.com");
		intent.putExtras(bundle);
		tabHost.addTab(tabHost.newTabSpec("game").setIndicator(this.createTabView("游戏点卡", R.drawable.spdb_game_s))
                .setContent(intent));
		
		if(this.getIntent().getExtras() != null) {
			String tag = this.getIntent().getExtras().getString("tag");
			if(tag != null && tag.trim().length() > 0) {
				tabHost.setCurrentTabByTag(tag);
			}
		}
		tabHost.setOnTabChangedListener(this);
		this.scheduleShow();
	}
	@Override
	public void onTabChanged(String tabId) {
		((ImageView)this.tabImages.get(0)).setImageDrawable(getResources().getDrawable(R.drawable.tab_home));
		((ImageView)this.tabImages.get(1)).setImageDrawable(getResources().getDrawable(R.drawable.spdb_game_n));
		if (tabId.equalsIgnoreCase("home")) {
			((ImageView)this.tabImages.get(0)).setImageDrawable(getResources().getDrawable(R.drawable.tab_home_s));  
			this.moveIndicator(0);			
		}
		if (tabId.equalsIgnoreCase("game")) {
			((ImageView)this.tabImages.get(1)).setImageDrawable(getResources().getDrawable(R.drawable.spdb_game_s));
			this.moveIndicator(1);
		}
		if (tabId.equals("home")) {
		    finish();		    
		}
	}
}
