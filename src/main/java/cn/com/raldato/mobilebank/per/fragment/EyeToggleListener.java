/*
 * Toggles masking of the fragment's income and expense totals on each click, flipping the stored
 * "is_hide_count" flag.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.view.View;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;

class EyeToggleListener implements View.OnClickListener {
    final IndexFragmentNew fragment;
    EyeToggleListener(IndexFragmentNew fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        // If the stored flag is true, the animated numbers are hidden, both labels show "****",
        // and false is stored. If it is false, the numbers are shown, the labels hidden, the
        // balance sheet is queried, and true is stored.
        if (PreferenceHelper.getBoolean(
                "is_hide_count", false)) {
            fragment.openEyeImage.setBackgroundResource(R.drawable.closeeye);
            fragment.totalInNumber.setVisibility(View.GONE);
            fragment.totalOutNumber.setVisibility(View.GONE);
            fragment.totalInLabel.setText("****");
            fragment.totalInLabel.setVisibility(View.VISIBLE);
            fragment.totalOutLabel.setText("****");
            fragment.totalOutLabel.setVisibility(View.VISIBLE);
            PreferenceHelper.putBoolean("is_hide_count",
                    false);
        } else {
            fragment.openEyeImage.setBackgroundResource(R.drawable.openeye);
            fragment.totalInNumber.setVisibility(View.VISIBLE);
            fragment.totalOutNumber.setVisibility(View.VISIBLE);
            fragment.totalInLabel.setVisibility(View.GONE);
            fragment.totalOutLabel.setVisibility(View.GONE);
            // The query runs before the flag is written, so it starts while the stored value is
            // still false.
            fragment.queryBalanceSheet();
            PreferenceHelper.putBoolean("is_hide_count",
                    true);
        }
    }
}
