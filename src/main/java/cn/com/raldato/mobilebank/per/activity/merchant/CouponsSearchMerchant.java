/*
 * Lists one merchant's coupons on the nearby-coupon list screen; after parent setup it clears
 * LinearLayout01, points the left button at merchant info and retitles the page.
 */
package cn.com.raldato.mobilebank.per.activity.merchant;

import android.os.Bundle;
import android.widget.LinearLayout;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.Main;
import cn.com.raldato.mobilebank.config.UrlConfig;

public class CouponsSearchMerchant extends CouponsNearbyListActivity {
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        Main.activityList.add(this);
        ((LinearLayout) findViewById(R.id.LinearLayout01)).removeAllViewsInLayout();
        this.titleBar.setLeftButton(R.drawable.titleleftbtn6word, "商户信息");
        this.titleBar.setLeftListener(new MerchantInfoClickListener(this));
        this.titleBar.setTitle("商户优惠");
    }

    @Override
    public final String getRequestUrl() {
        // Requires extras holding businessId; String.replace throws NullPointerException on a null
        // replacement, so a missing id fails here.
        return UrlConfig.getUrl("COUPONS_SEARCH_MERCHANT_URL").replace("@busiId", getIntent().getExtras().getString("businessId"));
    }
}
