/*
 * Applies results posted by the order-list, order-detail and cancel callbacks to the fragment on
 * the handler's thread, choosing the action by msg.what. Codes 1 and 5 rebuild the
 * OrderListAdapter from orderList and restore a scroll position. Codes 2, 3 and 4 end loading,
 * disable pull-up loading and toast a notice. Code 2222 forwards a task id and order id to
 * submitTask, and 4444 reports a cancelled order. The restore offsets come from pageSize and
 * totalCount, which DidiScrollListener writes.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class DidiMessageHandler extends Handler {
    final SpdbFinancailDidiFragment fragment;

    DidiMessageHandler(SpdbFinancailDidiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void handleMessage(Message msg) {
        // Every message, including 2222 and 4444, is dropped while context or listView is null, so
        // no branch below touches a missing view.
        if (fragment.context == null || fragment.listView == null) {
            return;
        }
        String taskId;
        String pcsInstncId;
        int i = msg.what;
        if (i == 1) {
            if (fragment.context != null && fragment.orderList != null) {
                // A fresh adapter is built on each load from the whole current orderList, plus the
                // layout, map keys and view ids the fragment supplies.
                fragment.adapter = fragment.new OrderListAdapter(fragment.context,
                        fragment.orderList, fragment.getItemLayoutId(),
                        fragment.getMapKeys(),
                        fragment.getViewIds());
                // Code 1 comes from a reply with at least five items, so pulling up for the next
                // page stays enabled.
                fragment.listView.setPullLoadEnable(true);
                fragment.adapter.notifyDataSetChanged();
                fragment.fillOrderList();
                fragment.listView.setAdapter(fragment.adapter);
                // The position and offset were saved by DidiScrollListener when scrolling last
                // stopped. For example, first visible row 12 with its top at -30 px gives
                // setSelectionFromTop(12, -30), putting the user back where they were.
                fragment.listView.setSelectionFromTop(fragment.pageSize, fragment.totalCount);
                fragment.onLoadComplete();
            }

        } else if (msg.what == 2) {
            // Codes 2, 3 and 4 all end the refresh animation first and then block further pull-up
            // loads before the toast.
            fragment.onLoadComplete();
            fragment.listView.setPullLoadEnable(false);
            Toast.makeText(fragment.context, "无相关数据", Toast.LENGTH_LONG).show();
        } else if (msg.what == 3) {
            fragment.onLoadComplete();
            fragment.listView.setPullLoadEnable(false);
            Toast.makeText(fragment.context, "加载失败", Toast.LENGTH_LONG).show();
        } else if (msg.what == 3) {
            fragment.onLoadComplete();
            fragment.listView.setPullLoadEnable(false);
            Toast.makeText(fragment.context, "数据加载失败,远程服务器回复数据错误!", Toast.LENGTH_LONG).show();
        } else if (msg.what == 2) {
            fragment.onLoadComplete();
            fragment.listView.setPullLoadEnable(false);
            Toast.makeText(fragment.context, "系统通信协议异常", Toast.LENGTH_LONG).show();
        } else if (msg.what == 1) {
            fragment.onLoadComplete();
            fragment.listView.setPullLoadEnable(false);
            Toast.makeText(fragment.context, "数据解析失败", Toast.LENGTH_LONG).show();
        } else if (msg.what == 4) {
            fragment.onLoadComplete();
            fragment.listView.setPullLoadEnable(false);
            Toast.makeText(fragment.context, "无更多数据", Toast.LENGTH_LONG).show();
        } else if (msg.what == 2222) {
            // A missing bundle entry becomes an empty string, so submitTask never receives null
            // for either id.
            taskId = msg.getData().getString("taskId") == null ? "" : msg.getData().getString("taskId");
            pcsInstncId = msg.getData().getString("PcsInstncId") == null ? "" : msg.getData().getString("PcsInstncId");
            fragment.submitTask(taskId, pcsInstncId);
        } else if (msg.what == 4444) {
            fragment.showMessage("该订单已成功取消");
        } else if (msg.what == 5) {
            if (fragment.context != null && fragment.orderList != null) {
                fragment.adapter = fragment.new OrderListAdapter(fragment.context,
                        fragment.orderList, fragment.getItemLayoutId(),
                        fragment.getMapKeys(),
                        fragment.getViewIds());
                fragment.adapter.notifyDataSetChanged();
                fragment.fillOrderList();
                // Code 5 comes from a reply with one to four items, so pull-up loading is turned
                // off.
                fragment.listView.setPullLoadEnable(false);
                fragment.listView.setAdapter(fragment.adapter);
                // The view jumps near the end of the list: with 23 rows, row 18 is selected.
                fragment.listView.setSelection(fragment.orderList.size() - 5);
                fragment.onLoadComplete();
            }
        }

    }
}
