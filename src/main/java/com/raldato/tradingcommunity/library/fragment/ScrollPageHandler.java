/*
 * Scrolls the fragment's web container vertically to an offset the page sends.
 */
package com.raldato.tradingcommunity.library.fragment;

import android.text.TextUtils;

import com.raldato.tradingcommunity.library.activity.TradingCommunityActivity;
import com.raldato.tradingcommunity.library.util.DensityUtil;
import com.raldato.tradingcommunity.library.web.JsCallHandler;
import com.raldato.tradingcommunity.library.web.JsCallback;

class ScrollPageHandler implements JsCallHandler {

    final WebAccountFragment fragment;

    ScrollPageHandler(WebAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handle(String data, JsCallback callback) {
        //Scrolls the container to the height given by the page
        double above = TextUtils.isEmpty(data) ? 0 : Double.parseDouble(data);
        // The value is multiplied by the density from DensityUtil and truncated; for example,
        // 120.5 at density 2.0 scrolls to 241. Empty data gives 0, the top.
        int scrollDist = (int) (above * DensityUtil.getDensity((TradingCommunityActivity) fragment.context));
        fragment.webContainer.scrollTo(0, scrollDist);
    }
}
