/*
 * Worker thread for one page of the nearby-branch query. If location is off it only sends empty
 * message 0 to loadHandler. Otherwise it waits one second, writes the incremented
 * fragment.pageIndex into the URL, fetches through HttpXmlLoader and appends each successful
 * response to fragment.markers. The last appended response is cast to DetailResponse and its items
 * become fragment.branches. postHandler then receives what=1 for data, 2 for the server's no-data
 * reply and 3 for other failures.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.os.Message;

import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.xml.HttpXmlLoader;
import cn.com.raldato.mobilebank.per.xml.model.BaseResponse;
import cn.com.raldato.mobilebank.per.xml.model.DetailResponse;

import java.util.ArrayList;

/**
 * 附近网点加载线程主体。
 * <p>
 * 检测定位可用性后延迟1秒，发送 HTTP 请求加载附近网点数据，
 * 解析 BaseResponse 结构，结果通过 Message.what 返回给 Handler。
 * 定位不可用时直接通知 Handler(what=0)。
 * </p>
 */
class NearbyLoadThread extends Thread {
    final NearbyLoadRunnable owner;

    NearbyLoadThread(NearbyLoadRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!MBApplication.isLocationEnabled(owner.fragment.activity)) {
            owner.fragment.loadHandler.sendEmptyMessage(0);
        } else {
            try {
                // An interrupt only cuts the wait short; the load still runs.
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Message msg = new Message();
            int status = 0;
            try {
                String queryUrl = owner.fragment.buildQueryUrl();
                // Pre-increment: a pageIndex of 0 sends page 1, and the shared counter advances
                // even if the request then fails.
                queryUrl = queryUrl.replace("@pageNo",
                        String.valueOf(++owner.fragment.pageIndex));
                HttpXmlLoader loader = new HttpXmlLoader(queryUrl,
                        owner.fragment.createRequest());
                // Created on first use; responses pile up across pages instead of replacing one
                // another.
                if (owner.fragment.markers == null) {
                    owner.fragment.markers = new ArrayList<Object>();
                }
                BaseResponse response = (BaseResponse) loader.execute();
                if (response != null) {
                    if (response.isSuccess()) {
                        status = 1;
                        owner.fragment.markers.add(response);
                        int count = owner.fragment.markers.size();
                        DetailResponse detailResponse =
                                (DetailResponse) owner.fragment.markers.get(count - 1);
                        owner.fragment.branches = detailResponse.getItems();
                        status = 1;
                    } else {
                        owner.fragment.branches = null;
                        // The trimmed server message is compared with the no-data text, and a
                        // match reports status 2 instead of 3.
                        if ("无相关数据".equals(response.getMessage().trim())) {
                            status = 2;
                        } else {
                            status = 3;
                        }
                    }
                } else {
                    owner.fragment.branches = null;
                    status = 3;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            msg.what = status;
            owner.fragment.postHandler.sendMessage(msg);
        }
    }
}
