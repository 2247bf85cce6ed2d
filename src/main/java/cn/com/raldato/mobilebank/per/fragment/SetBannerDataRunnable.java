/*
 * Fills the fragment's auto-scrolling banner from salesList on the UI thread and starts its
 * rotation.
 */
package cn.com.raldato.mobilebank.per.fragment;

import java.util.ArrayList;

import cn.com.raldato.mobilebank.per.xml.model.InfoList;

class SetBannerDataRunnable implements Runnable {
    final DataLoadCallback dataLoadCallback;

    SetBannerDataRunnable(DataLoadCallback callback) {
        dataLoadCallback = callback;
    }

    @Override
    public void run() {
        // With entries, the banner shows them and a tap opens the matching sales entry.
        if (dataLoadCallback.bankFragment.salesList != null && dataLoadCallback.bankFragment.salesList.size() > 0) {
            dataLoadCallback.bankFragment.advertisementView.setData(dataLoadCallback.bankFragment.salesList);
            dataLoadCallback.bankFragment.advertisementView.setOnItemClickListener(new BannerItemClickListener(this));
        } else {
            // A null or empty list is replaced by one placeholder entry, and no item click
            // listener is set, so a tap cannot index into a missing entry.
            dataLoadCallback.bankFragment.salesList = new ArrayList<>();
            dataLoadCallback.bankFragment.salesList.add(new InfoList.Info("移动金融领先银行", "", "", 3));
            dataLoadCallback.bankFragment.advertisementView.setData(dataLoadCallback.bankFragment.salesList);
        }
        // Each banner item stays for 5000 ms before the view scrolls to the next.
        dataLoadCallback.bankFragment.advertisementView.setTimer(5000L);
        dataLoadCallback.bankFragment.advertisementView.start();
    }
}
