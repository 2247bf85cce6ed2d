/*
 * Toggles the collapsible header of the fragment's scroll view, then starts or resets the fund and
 * finance sections.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.view.View;

class HeaderToggleListener implements View.OnClickListener {
    final IndexFragmentNew fragment;
    HeaderToggleListener(IndexFragmentNew fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.scrollView.toggleHeader();
        // The status is read after the toggle, so it is the new state. Status 0 starts both
        // queries, "1" and "3", and spins the shared loading animation only if it exists.
        if (fragment.scrollView.getHeaderStatus() == 0) {
            //展开查询
            fragment.queryFundBalance("1");
            fragment.queryFundBalance("3");

            if (null != fragment.loadingAnim) {
                fragment.fundLoadingImage.startAnimation(fragment.loadingAnim);
                fragment.financeLoadingImage.startAnimation(fragment.loadingAnim);
            }

        } else {
            // Any other status brings back both loading placeholders and hides the content, ready
            // for the next opening.
            fragment.fundLoadingLayout.setVisibility(View.VISIBLE);
            fragment.fundLinearLayout.setVisibility(View.GONE);
            fragment.financeLoadingLayout.setVisibility(View.VISIBLE);
            fragment.financeLinearLayout.setVisibility(View.GONE);

        }

    }

}
