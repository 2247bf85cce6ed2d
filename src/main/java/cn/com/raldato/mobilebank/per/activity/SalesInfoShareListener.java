/*
 * On click, opens the CouponsShare screen with the activity's message detail, an empty image, a
 * fixed share title and the source screen named under the "from" key.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 打开分享页面
 */
class SalesInfoShareListener implements View.OnClickListener {
    final SalesInfoDetailActivity activity;

    SalesInfoShareListener(SalesInfoDetailActivity salesInfoDetailActivity) {
        activity = salesInfoDetailActivity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(activity.activity, CouponsShare.class);
        Bundle bunble = new Bundle();
        bunble.putString("message", activity.messageDetail);
        // The image key is always present, sent as an empty string.
        bunble.putString("image", "");
        bunble.putString("from", "SalesInfoDetailActivity");
        bunble.putString("title", "分享好友");
        intent.putExtras(bunble);
        // All four extras travel in one Bundle attached through putExtras.
        activity.startActivity(intent);

    }
}
