/*
 * Hosts the hospital section as a three-tab bottom bar: a home tab backed by an empty action, a
 * nearby-hospital tab told to check location, and a hospital search tab. onCreate adds the tabs in
 * that order, selects the one named by the tag extra and only then attaches itself as change
 * listener. onTabChanged keeps the tabImages icons and the indicator in step with the selection,
 * using indexes 0 to 2 that follow the order in which the tabs were added.
 */
package cn.com.raldato.mobilebank.per.activity.merchant;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TabHost;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.Main;
import cn.com.raldato.mobilebank.per.common.StringUtils;
import cn.com.raldato.mobilebank.per.views.SelfTabActivity;

public class MedicineBaseActivity extends SelfTabActivity implements TabHost.OnTabChangeListener {
    @Override
    public final void prepareSkin() {
        // The background entry is added only when StringUtils.isEmpty judges the existing skin
        // list non-empty.
        if (!StringUtils.isEmpty(this.skinViewInfos)) {
            this.skinViewInfos.add(new Object[]{Integer.valueOf(getTabHost().getId()), "inner_page_bg"});
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Main.activityList.add(this);
        setContentView(R.layout.bottom_tab_tabhost);
        TabHost tabHost = getTabHost();
        // Tabs whose content is an intent run as embedded activities, so setup needs the local
        // activity manager.
        tabHost.setup(getLocalActivityManager());
        tabHost.addTab(tabHost.newTabSpec("home").setIndicator(createTabView("首页", R.drawable.bbar_2_03)).setContent(new Intent("cn.com.raldato.mobilebank.per.action.empty")));
        Intent intent = new Intent("cn.com.raldato.mobilebank.per.action.medicine.nearby.list");
        Bundle b = new Bundle();
        b.putBoolean("CheckLoaction", true);
        intent.putExtras(b);
        tabHost.addTab(tabHost.newTabSpec("merchant_nearby").setIndicator(createTabView("附近医院", R.drawable.tab_merchantnearby_02)).setContent(intent));
        tabHost.addTab(tabHost.newTabSpec("merchant_search").setIndicator(createTabView("医院查询", R.drawable.tab_merchantsearch_01)).setContent(new Intent("cn.com.raldato.mobilebank.per.action.medicine.search")));
        // Needs extras carrying tag; the listener is not attached yet, so this starting selection
        // does not run onTabChanged and the icons stay as createTabView drew them, with the nearby
        // tab highlighted.
        tabHost.setCurrentTabByTag(getIntent().getExtras().getString("tag"));
        tabHost.setOnTabChangedListener(this);
        scheduleShow();
    }

    @Override
    public void onTabChanged(String tabId) {
        ((ImageView) this.tabImages.get(0)).setImageDrawable(getResources().getDrawable(R.drawable.tab_home));
        ((ImageView) this.tabImages.get(1)).setImageDrawable(getResources().getDrawable(R.drawable.tab_merchantnearby_01));
        ((ImageView) this.tabImages.get(2)).setImageDrawable(getResources().getDrawable(R.drawable.tab_merchantsearch_01));
        // All three icons were reset first, so only the chosen one ends up highlighted; for
        // example, merchant_search sets index 2 to its _02 image and moves the indicator to 2.
        if (tabId.equalsIgnoreCase("home")) {
            ((ImageView) this.tabImages.get(0)).setImageDrawable(getResources().getDrawable(R.drawable.tab_home_s));
            moveIndicator(0);
        } else if (tabId.equalsIgnoreCase("merchant_nearby")) {
            ((ImageView) this.tabImages.get(1)).setImageDrawable(getResources().getDrawable(R.drawable.tab_merchantnearby_02));
            moveIndicator(1);
        } else if (tabId.equalsIgnoreCase("merchant_search")) {
            ((ImageView) this.tabImages.get(2)).setImageDrawable(getResources().getDrawable(R.drawable.tab_merchantsearch_02));
            moveIndicator(2);
        }
        // The home tab only leads back to the previous screen
        if (tabId.equals("home")) {
            finish();
        }
    }
}
