/*
 * Stores the loaded sales list on the fragment, then hands banner setup to the UI thread through
 * SetBannerDataRunnable.
 */
package cn.com.raldato.mobilebank.per.fragment;

import cn.com.raldato.mobilebank.per.login.SalesInfoLoader;
import cn.com.raldato.mobilebank.per.xml.model.InfoList;

class DataLoadCallback implements SalesInfoLoader.SalesInfoCallback {
    final BankFragment bankFragment;

    DataLoadCallback(BankFragment fragment) {
        bankFragment = fragment;
    }

    @Override
    public void onLoaded(InfoList response) {
        // A null response keeps the previous salesList, but the banner runnable is still posted
        // and shows a placeholder if the list is empty.
        if (response != null) {
            bankFragment.salesList = response.getInfos();
        }
        bankFragment.activity.runOnUiThread(new SetBannerDataRunnable(this));
    }
}
