package cn.com.raldato.mobilebank.per.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TabHost;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.config.StringUtils;
import cn.com.raldato.mobilebank.per.views.SelfTabActivity;

public class LotteryActivity extends SelfTabActivity implements TabHost.OnTabChangeListener {

    @Override
    public final void prepareSkin() {
        if (!StringUtils.isEmpty(this.skinViewInfos)) {
            this.skinViewInfos.add(new Object[] { getTabHost().getId(), "inner_page_bg"});
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Main.activityStack.add(this);
        setContentView(R.layout.bottom_tab_tabhost);
        applySkin();
        TabHost tabHost = getTabHost();
        // 注意要先于addTab添加
        tabHost.setup(getLocalActivityManager());

        tabHost.addTab(tabHost.newTabSpec("home").setIndicator(createTabView("首页", R.drawable.bbar_2_03)).setContent(new Intent("cn.com.raldato.mobilebank.per.action.empty")));
       
        Intent lotteryIntent = new Intent("cn.com.raldato.mobilebank.per.action.commonwebview");
        Bundle lotteryBundle = new Bundle();
        lotteryBundle.putString("title", "彩票");
        lotteryBundle.putString("webUrl", "http://lottery.example");
        lotteryIntent.putExtras(lotteryBundle);
        tabHost.addTab(tabHost
                .newTabSpec("caipiao").setIndicator(createTabView("彩票", R.drawable.spdb_caipiao_s))
                .setContent(lotteryIntent));


        // 获取由别的窗口传过来的tag
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
        	String tag =bundle.getString("tag");
			if (tag != null && tag.trim().length() > 0) {
				// 指定显示第几个tab标签
				tabHost.setCurrentTabByTag(tag);
			}
          
        }
        
        // 添加状态监听
        tabHost.setOnTabChangedListener(this);
        scheduleShow();
    }

    @Override
    public void onTabChanged(String tabId) {
    	
	   	 //全部设置为普通状态
    	  ((ImageView) this.tabImages.get(0)).setImageDrawable(getResources().getDrawable(R.drawable.tab_home));
    	  ((ImageView) this.tabImages.get(1)).setImageDrawable(getResources().getDrawable(R.drawable.spdb_caipiao_n));
		 
		  // 设置选中状态
		  if (tabId.equalsIgnoreCase("home")) {
			  ((ImageView) this.tabImages.get(0)).setImageDrawable(getResources().getDrawable(R.drawable.tab_home_s));
			 
		      this.moveIndicator(0);
		  }
		  
		 	// 跳转至首页
	     if (tabId.equals("home")) {
	   	    this.finish();
     	}
    }

}
