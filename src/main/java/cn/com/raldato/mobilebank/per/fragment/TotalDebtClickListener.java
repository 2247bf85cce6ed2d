/*
 * Click handler that starts TotalBebtActivity from the fragment's context, building a new Intent
 * with no extras on each tap.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.content.Intent;
import android.view.View;

import cn.com.raldato.mobilebank.per.activity.TotalBebtActivity;

class TotalDebtClickListener implements View.OnClickListener {
    final IndexFragmentNew fragment;
    TotalDebtClickListener(IndexFragmentNew fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startActivity(new Intent(fragment.context, TotalBebtActivity.class));
    }
}
