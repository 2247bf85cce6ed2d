/*
 * On a click, starts ComWebviewActivity from the activity of the given CloudCardListFragment,
 * passing a fixed title and a fixed promotion page address as the "title" and "url" extras.
 */
package cn.com.raldato.mobilebank.per.cloudpayment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.raldato.mobilebank.per.activity.ComWebviewActivity;

/**
 * 活动详情
 *
 */
class CloudCardActivityClickListener implements View.OnClickListener {
    final CloudCardListFragment fragment;

    CloudCardActivityClickListener(CloudCardListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.activity,
                ComWebviewActivity.class);
        // Both values travel as string extras in one Bundle, which is attached to the Intent
        // before it starts.
        Bundle bundle = new Bundle();
        bundle.putString("title", "活动详情");
        bundle.putString("url",
                "https://promo.example/zh/wap/newwap/news/news_736.html");
        intent.putExtras(bundle);
        fragment.activity.startActivity(intent);
    }
}
