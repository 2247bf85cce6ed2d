/*
 * Click handler that starts NearByActivity from the fragment's activity, with no extras attached
 * to the Intent.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.content.Intent;
import android.view.View;

import cn.com.raldato.mobilebank.per.activity.NearByActivity;

class OpenNearbyClickListener implements View.OnClickListener {
    final IndexFragmentNew fragment;
    OpenNearbyClickListener(IndexFragmentNew fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.activity, NearByActivity.class);
        fragment.startActivity(intent);
    }
}
