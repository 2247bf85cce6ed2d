/*
 * Shows a coupon search result list by reusing the nearby-coupon list screen with a different
 * header and request URL. onCreate runs the parent setup first, so the title bar and
 * LinearLayout01 exist, then clears that layout and makes the left title button open the search
 * screen. getRequestUrl fills the URL placeholders from the intent extras and
 * DeviceUtil.getMobileMac.
 */
package cn.com.raldato.mobilebank.per.activity.merchant;

import android.os.Bundle;
import android.widget.LinearLayout;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.Main;
import cn.com.raldato.mobilebank.per.common.DeviceUtil;
import cn.com.raldato.mobilebank.config.UrlConfig;

public class CouponsSearchListActivity extends CouponsNearbyListActivity {
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        Main.activityList.add(this);
        ((LinearLayout) findViewById(R.id.LinearLayout01)).removeAllViewsInLayout();
        this.titleBar.setLeftButton(R.drawable.titlebtn4word_n, "搜索优惠券");
        this.titleBar.setLeftListener(new SearchListClickListener(this));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.coupons_search_list;
    }
    
    @Override
    public final String getRequestUrl() {
        String businessType = "";
        String fstArea = "";
        Bundle extras = getIntent().getExtras();
        // With no extras at all, both values stay empty, so the 021 default applies only when
        // extras exist but lack FST_AREA.
        if (extras != null) {
            // Falls back to the default area code when none was passed
            if (extras.getString("FST_AREA") == null) {
                fstArea = "021";
            } else {
                fstArea = extras.getString("FST_AREA");
            }
            int bt = extras.getInt("businessType");
            // getInt gives 0 for a missing key, so a missing or zero type leaves @businessType
            // empty, while 12 becomes "12".
            if (bt != 0) {
                businessType = String.valueOf(bt);
            }
        }
        return UrlConfig.getUrl("COUPONS_SEARCH_LIST_URL").replace("@mobileMac", DeviceUtil.getMobileMac(this.activityContext)).replace("@businessType", businessType).replace("@fstArea", fstArea);
    }
}
