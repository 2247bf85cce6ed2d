/*
 * Thread that loads one page of nearby branches for the fragment it reaches through its starter.
 * It uses the same steps and result codes as NodeLoadRunnable and also logs the request URL.
 */
package cn.com.raldato.mobilebank.per.nearby;

import android.os.Bundle;
import android.os.Message;

import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.xml.HttpXmlLoader;
import cn.com.raldato.mobilebank.per.xml.model.DetailResponse;

class NodeLoadThread extends Thread {

    final NodeLoadThreadStarter starter;

    NodeLoadThread(NodeLoadThreadStarter starter) {
        this.starter = starter;
    }

    public void run() {

        // When location services are off, delayHandler gets an empty message 0 and the thread ends
        // with no request and no message to locationHandler.
        if (!MBApplication.isLocationEnabled(starter.fragment.context)) {
            starter.fragment.delayHandler.sendEmptyMessage(0);
            return;
        }

        Message message = new Message();
        int retValue = 1;
        try {
            String url = starter.fragment.buildBranchUrl();
            starter.fragment.log("url===="+url);
            // branchItems is cleared along with the old page, so a failed request leaves no rows
            // from the previous load. Both are cleared on the UI thread, where the list reads them,
            // and the adapter is told.
            final DetailResponse oldPage = starter.fragment.branchData;
            // The page captured in oldPage is the one cleared, even if branchData is overwritten
            // by the new response before the posted runnable runs.
            if (null != oldPage
                    && oldPage.getItems().size() > 0) {
                starter.fragment.locationHandler.post(new Runnable() {
                    public void run() {
                        starter.fragment.clearShownPage(oldPage);
                    }
                });
            }

            HttpXmlLoader loader = new HttpXmlLoader(url, starter.fragment.createRequest());
            // branchData is replaced by the response, or by null when the loader returns none,
            // which then reports code 3.
            starter.fragment.branchData = (DetailResponse) loader.execute();

            if (null != starter.fragment.branchData) {
                if (starter.fragment.branchData.isSuccess()) {
                    retValue = 1;
                    // resultPages gains one entry for each successful load.
                    starter.fragment.resultPages.add(starter.fragment.branchData);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("message", starter.fragment.branchData.getMessage());
                    message.setData(bundle);

                    // Matching ignores surrounding whitespace; any other message gives 3, and a
                    // null message throws and is caught as 3.
                    if ("无相关数据".equals(
                            starter.fragment.branchData.getMessage().trim())) {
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
        starter.fragment.locationHandler.sendMessage(message);
    }
}
