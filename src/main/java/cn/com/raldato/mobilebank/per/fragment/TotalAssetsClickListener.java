/*
 * Opens TotalAssetsActivity on click, started through the fragment with the fragment's context and
 * no extras.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.content.Intent;
import android.view.View;

import cn.com.raldato.mobilebank.per.activity.TotalAssetsActivity;

class TotalAssetsClickListener implements View.OnClickListener {
    final IndexFragmentNew fragment;
    TotalAssetsClickListener(IndexFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.context,
                TotalAssetsActivity.class);
        fragment.startActivity(intent);
    }
}
