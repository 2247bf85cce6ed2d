/*
 * Opens the sales entry tapped in the scrolling banner by reaching through the runnable and
 * callback chain to the fragment.
 */
package cn.com.raldato.mobilebank.per.fragment;

import cn.com.raldato.mobilebank.per.widget.adverview.BaseAutoScrollUpTextView;

class BannerItemClickListener implements BaseAutoScrollUpTextView.OnItemClickListener {
    final SetBannerDataRunnable setBannerDataRunnable;

    BannerItemClickListener(SetBannerDataRunnable runnable) {
        setBannerDataRunnable = runnable;
    }

    @Override
    public void onItemClick(int index) {
        // The tapped index is used directly on salesList, so it must match the list last passed to
        // the banner's setData.
        setBannerDataRunnable.dataLoadCallback.bankFragment.openSalesInfo(setBannerDataRunnable.dataLoadCallback.bankFragment.salesList.get(index));
    }
}
