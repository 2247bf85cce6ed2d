/*
 * Worker job that loads one page of nearby branches. It clears the shown page on the UI side,
 * fetches a DetailResponse through HttpXmlLoader, stores it on the fragment and reports a result
 * code through locationHandler. When location services are off, it reports to delayHandler
 * instead.
 */
package cn.com.raldato.mobilebank.per.nearby;

import android.os.Bundle;
import android.os.Message;

import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.xml.HttpXmlLoader;
import cn.com.raldato.mobilebank.per.xml.model.DetailResponse;

class NodeLoadRunnable implements Runnable {

    final FoundNodeFragment fragment;

    NodeLoadRunnable(FoundNodeFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        if (!MBApplication.isLocationEnabled(fragment.context)) {
            // No request is made and locationHandler gets no message; only an empty message 0 goes
            // to delayHandler.
            fragment.delayHandler.sendEmptyMessage(0);
            return;
        }

        Message message = new Message();
        int retValue = 1;
        try {
            String url = fragment.buildBranchUrl();
            // branchItems is cleared along with the old page, so a failed request leaves no rows
            // from the previous load. Both are cleared on the UI thread, where the list reads them,
            // and the adapter is told.
            final DetailResponse oldPage = fragment.branchData;
            // oldPage is captured in a final local, so the posted clear acts on the page shown
            // before this load, even if branchData is replaced below first.
            if (null != oldPage
                    && oldPage.getItems().size() > 0) {
                fragment.locationHandler.post(new Runnable() {
                    public void run() {
                        fragment.clearShownPage(oldPage);
                    }
                });
            }

            HttpXmlLoader loader = new HttpXmlLoader(url, fragment.createRequest());
            fragment.branchData = (DetailResponse) loader.execute();

            if (null != fragment.branchData) {
                // Each successful page is appended to resultPages.
                if (fragment.branchData.isSuccess()) {
                    retValue = 1;
                    fragment.resultPages.add(fragment.branchData);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("message",
                            fragment.branchData.getMessage());
                    message.setData(bundle);

                    // The message is trimmed before matching, so the no-data text with surrounding
                    // spaces still gives 2; a null message throws and is caught as 3.
                    if ("无相关数据".equals(fragment.branchData
                            .getMessage().trim())) {
                        retValue = 2;
                    } else {
                        retValue = 3;
                    }
                }
            } else {
                retValue = 3;
            }
        } catch (Exception e) {
            e.printStackTrace();
            retValue = 3;
        }
        message.what = retValue;
        fragment.locationHandler.sendMessage(message);
    }
}
