/*
 * Builds a four-tab screen on SelfTabActivity: a home tab, a merchant tab, the Product4LMK card
 * screen reached through its intent action, and a function introduction page. The launching
 * intent's extras choose the merchant page variant, pass its business type and range, and may name
 * the tab to open first. onTabChanged resets every tab icon, highlights the chosen one, moves the
 * indicator and closes the screen when the home tab is chosen.
 */
package cn.com.raldato.mobilebank.per.activity.productinfo;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TabHost;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.Main;
import cn.com.raldato.mobilebank.per.common.StringUtils;
import cn.com.raldato.mobilebank.per.views.SelfTabActivity;

/**
 * 产品介绍基本Activity
 *
 */

public class ProductBaseActivity extends SelfTabActivity implements TabHost.OnTabChangeListener {

    /**
     * Adds the tab host's id paired with the inner_page_bg key to skinViewInfos, and skips this
     * when StringUtils.isNull reports the list null.
     */
    @Override
    public final void prepareSkin() {
        if (!StringUtils.isNull(skinViewInfos)) {
            skinViewInfos.add(new Object[]{getTabHost().getId(), "inner_page_bg"});
        }
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.bottom_tab_tabhost);

        Intent itnt = null;
        // Extras are read here without a null check, so the launching intent must carry them.
        Bundle bdl = this.getIntent().getExtras();
        String ismap = bdl.getString("ismap");
        //获取TabHost对象
        TabHost host = this.getTabHost();

        //为TabHost添加标签：设置其标签和图标(setIndicator)及内容(setContent)
        host.setup(this.getLocalActivityManager());
        Main.activityList.add(this);


        //设置首页标签
        itnt = new Intent("cn.com.raldato.mobilebank.per.action.empty");
        host.addTab(host.newTabSpec("tab_home").setIndicator(this.createTabView("首页", R.drawable.bbar_2_03)).setContent(itnt));


        //手机快付
        if ("2".equals(ismap)) {
            // An ismap of "2" selects the nearby action, and any other value, including a missing
            // one, selects nearby.map; comparing against the literal keeps a missing value from
            // throwing.
            itnt = new Intent("cn.com.raldato.mobilebank.per.action.quickpass.nearby");
        } else {
            itnt = new Intent("cn.com.raldato.mobilebank.per.action.quickpass.nearby.map");
        }
        // Missing extras fall back to business type 0 and range 5000, and CheckLoaction is always
        // true; the merchant tab gets its own copy of the intent.
        int businessType = bdl.getInt("businessType", 0);
        int range = bdl.getInt("range", 5000);
        Bundle data = new Bundle();
        data.putInt("businessType", businessType);
        data.putInt("range", range);
        data.putBoolean("CheckLoaction",true);
        itnt.putExtras(data);
        host.addTab(host.newTabSpec("tab_jchd").setIndicator(this.createTabView("手机支付商户", R.drawable.tab_hj_02)).setContent(new Intent(itnt)));

        //产品介绍
        itnt = new Intent("cn.com.raldato.mobilebank.per.action.product4lmk");
        host.addTab(host.newTabSpec("tab_ydlmk").setIndicator(this.createTabView("产品介绍", R.drawable.tab_ydlmk)).setContent(itnt));

        //功能介绍
        itnt = new Intent("cn.com.raldato.mobilebank.per.action.productintroduction");
        host.addTab(host.newTabSpec("tab_gnjs").setIndicator(this.createTabView("功能介绍", R.drawable.tab_dxyh)).setContent(itnt));


        // 切换到指定标签，并监听标签切换
        if (this.getIntent().getExtras() != null) {
            // A blank tag is ignored. Because this selection happens before
            // setOnTabChangedListener, it does not reach onTabChanged, so a tag of tab_home here
            // does not finish the activity.
            String tabTag = this.getIntent().getExtras().getString("tag");
            if (tabTag != null && tabTag.trim().length() > 0) {
                host.setCurrentTabByTag(tabTag);
            }
        }
        host.setOnTabChangedListener(this);

        this.scheduleShow();
    }


    /**
     * tabImages must hold at least four icons in tab order. All four are reset first so that at
     * most one shows its selected image; for example, tab_home selects icon 0, moves the indicator
     * to 0 and then finishes.
     */
    @Override
    public void onTabChanged(String tag) {
        ((ImageView) tabImages.get(0)).setImageDrawable(this.getResources().getDrawable(R.drawable.tab_home));
        ((ImageView) tabImages.get(1)).setImageDrawable(this.getResources().getDrawable(R.drawable.tab_hj_01));
        ((ImageView) tabImages.get(2)).setImageDrawable(this.getResources().getDrawable(R.drawable.tab_ydlmk));
        ((ImageView) tabImages.get(3)).setImageDrawable(this.getResources().getDrawable(R.drawable.tab_dxyh));


        if (tag.equalsIgnoreCase("tab_home")) {
            ((ImageView) tabImages.get(0)).setImageDrawable(this.getResources().getDrawable(R.drawable.tab_home_s));
            this.moveIndicator(0);
        } else if (tag.equalsIgnoreCase("tab_jchd")) {
            ((ImageView) tabImages.get(1)).setImageDrawable(this.getResources().getDrawable(R.drawable.tab_hj_02));
            this.moveIndicator(1);
        } else if (tag.equalsIgnoreCase("tab_ydlmk")) {
            ((ImageView) tabImages.get(2)).setImageDrawable(this.getResources().getDrawable(R.drawable.tab_ydlmk_s));
            this.moveIndicator(2);
        } else if (tag.equalsIgnoreCase("tab_gnjs")) {
            ((ImageView) tabImages.get(3)).setImageDrawable(this.getResources().getDrawable(R.drawable.tab_dxyh_s));
            this.moveIndicator(3);
        }

        // Tags match case-insensitively for the highlight but exactly here, so TAB_HOME gets
        // highlighted without closing the screen.
        if (tag.equals("tab_home"))
            finish();

    }


}
