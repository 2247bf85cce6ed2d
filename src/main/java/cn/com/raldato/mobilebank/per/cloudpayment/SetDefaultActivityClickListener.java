/*
 * Opens a promotion page in the shared web view activity when tapped on the default-card screen,
 * passing the title and address as the "title" and "url" extras.
 */
package cn.com.raldato.mobilebank.per.cloudpayment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.raldato.mobilebank.per.activity.ComWebviewActivity;

class SetDefaultActivityClickListener implements View.OnClickListener {
    final setDefaultCardFragment fragment;

    SetDefaultActivityClickListener(
            setDefaultCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.activity, ComWebviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", "活动详情");
        // This address is written out here, whereas the help and agreement pages look theirs up in
        // UrlConfig.
        bundle.putString("url", "https://www.cardcenter.example/zh/wap/newwap/news/news_736.html");
        intent.putExtras(bundle);
        // Launched through the fragment's activity, so the fragment's activity field must be set
        // when the click arrives.
        fragment.activity.startActivity(intent);
    }
}
