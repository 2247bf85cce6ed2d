/*
 * Turns footprint request results, sent as message codes, into UI updates on MyFootprintActivity.
 * Code 5 shows a session-timeout dialog whose confirm button returns to login. Code 8 installs the
 * adapter for the first page, 9 refreshes it after a full extra page, and 11 ends the refresh and
 * stops further loading. After every message, including unknown codes, it sets the activity's
 * hasMore to true so the next load-more can run.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

class FootprintMessageHandler extends Handler {

    private AlertDialog.Builder dialogBuilder;
    final MyFootprintActivity activity;

    FootprintMessageHandler(final MyFootprintActivity outer) {
        this.activity = outer;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what)
        {
            case 5:
                activity.dismissLoading();
                dialogBuilder = new AlertDialog.Builder(activity);
                dialogBuilder.setMessage("当前会话超时,请重新登录!");
                dialogBuilder.setTitle("系统提示");
                dialogBuilder.setPositiveButton("确定", new SessionTimeoutClickListener2(this));
                dialogBuilder.show();
                dialogBuilder.setCancelable(false);
                break;
            case 8:
                if(activity.footprints != null && activity.footprints.size() != 0){
                    activity.adapter = activity.new FootprintAdapter();
                    activity.listView.setAdapter(activity.adapter);
                } else {
                    activity.showShortToast("暂时无数据");
                }
                // Example: with queryNumber 10, a first page of 4 items still installs the adapter
                // and then disables pull-to-load, because 4 < 10. An empty page shows the toast
                // and also disables it.
                if (activity.footprints != null && activity.footprints.size() < activity.queryNumber) {
                    activity.listView.setPullLoadEnable(false);
                }
                break;
            case 9:
                activity.adapter.notifyDataSetChanged();
                activity.listView.onRefreshComplete();
                break;
            case 11:
                activity.listView.onRefreshComplete();
                activity.listView.setPullLoadEnable(false);
                break;
            default:
                break;
        }
        activity.hasMore = true;
    }
}
