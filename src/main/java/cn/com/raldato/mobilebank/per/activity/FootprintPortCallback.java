/*
 * Merges each footprint page from the server into MyFootprintActivity.footprints. It then posts a
 * code to the activity's handler saying how to update the list, and closes the loading dialog.
 * Failures show the error, end the refresh and disable further loading.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.os.Message;

import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.entitiy.MyFootprintPortInfo;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.utils.ToastUtil;

class FootprintPortCallback extends ResponseCallback<MyFootprintPortInfo> {

    final MyFootprintActivity activity;
    Message message = new Message();

    FootprintPortCallback(MyFootprintActivity outer, Class<MyFootprintPortInfo> clazz) {
        super(clazz);
        this.activity = outer;
    }

    @Override
    public void onSuccess(MyFootprintPortInfo data) {
        // A null list means no page has loaded yet, so this page becomes the list itself and code
        // 8 is sent.
        if (activity.footprints == null) {
            activity.footprints = data.getList();
            message.what = 8;
        } else if (data.getList() == null) {
            message.what = 11;
        } else if (data.getList().size() < activity.queryNumber) {
            activity.footprints.addAll(data.getList());
            message.what = 11;
        } else {
            activity.footprints.addAll(data.getList());
            message.what = 9;
        }
        activity.handler.sendMessage(message);
        MBApplication.instance.dismissLoadingDialog(activity.activity);
    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {
        ToastUtil.showLong(activity.activity, errorMsg);
        activity.listView.onRefreshComplete();
        activity.listView.setPullLoadEnable(false);
        if (activity.context != null) {
            MBApplication.instance.dismissLoadingDialog(activity.context);
        }
    }
}
