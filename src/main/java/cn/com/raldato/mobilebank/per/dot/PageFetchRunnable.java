/*
 * Fetches the next page of branch search results and reports to fragment.resultHandler with 1 when
 * loaded, 2 when there is no data and 3 on error. With location services off, it posts 0 to
 * delayHandler and makes no request.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.os.Bundle;
import android.os.Message;

import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.xml.HttpXmlLoader;
import cn.com.raldato.mobilebank.per.xml.model.BaseResponse;

class PageFetchRunnable implements Runnable {
    final LoadNodesRunnable owner;

    PageFetchRunnable(final LoadNodesRunnable owner) {
        this.owner = owner;
    }

    public void run() {
        if (!MBApplication.isLocationEnabled(owner.fragment.activity)) {
            owner.fragment.delayHandler.sendEmptyMessage(0);
            return;
        }
        Message msg = new Message();
        // Because errtag starts at 3, a null response or any exception reports an error.
        int errtag = 3;
        try {
            String baseurl = owner.fragment.buildSearchUrl();
            // pageIndex is advanced before it replaces @pageNo, so a fragment starting at 0
            // requests page 1.
            owner.fragment.pageIndex++;
            String url = baseurl.replace("@pageNo", String.valueOf(owner.fragment.pageIndex));

            HttpXmlLoader loader = new HttpXmlLoader(url, owner.fragment.createDataSource());
            BaseResponse response = (BaseResponse) loader.execute();
            if (response != null) {
                if (response.isSuccess()) {
                    owner.fragment.groupList.add(response);
                    errtag = 1;
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("message", response.getMessage());
                    msg.setData(bundle);
                    // Only a message that reads exactly 无相关数据 (no related data) after trimming
                    // gives 2. Any other failure text goes out as 3, with the text kept in the
                    // bundle.
                    if ("无相关数据".equals(response.getMessage().trim())) {
                        errtag = 2;
                    } else {
                        errtag = 3;
                    }
                }
            }
        } catch (Exception e) {
            errtag = 3;
            e.printStackTrace();
        }
        msg.what = errtag;
        owner.fragment.resultHandler.sendMessage(msg);
    }
}
