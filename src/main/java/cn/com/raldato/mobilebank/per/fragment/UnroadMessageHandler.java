/*
 * Applies list results to the unroad fragment on the handler's thread, choosing the action by
 * msg.what. Codes 1 and 5 rebuild a RecordAdapter from dataList and restore a scroll position.
 * Codes 2, 3 and 4 stop loading, disable pull-up loading and toast a notice. The restore offsets
 * are itemCount and scrollPosition, which UnroadScrollListener saves.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class UnroadMessageHandler extends Handler {
    final SpdbFinancailDidiUnroadFragment fragment;
    UnroadMessageHandler(SpdbFinancailDidiUnroadFragment fragment) { this.fragment = fragment; }
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void handleMessage(Message msg) {
        // Messages are dropped while context or listView is null, so no branch below touches a
        // missing view.
        if (fragment.context == null || fragment.listView == null) {
            return;
        }
        if (msg.what == 1) {
            if (fragment.context != null && fragment.dataList != null) {
                // A new adapter is built from the whole current dataList, plus the layout, source
                // keys and target view ids the fragment supplies.
                fragment.adapter = fragment.new RecordAdapter(
                        fragment.context,
                        fragment.dataList, fragment.getItemLayoutId(),
                        fragment.getFromKeys(),
                        fragment.getToViewIds());
                // Code 1 comes from a reply with at least ten items, so more pages may follow and
                // pull-up stays enabled.
                fragment.listView.setPullLoadEnable(true);
                fragment.adapter.notifyDataSetChanged();
                fragment.appendOrdersToList();
                fragment.listView.setAdapter(fragment.adapter);
                // This restores the first visible position and its top offset saved on the last
                // scroll stop. For example, (8, -12) shows row 8 shifted up 12 px.
                fragment.listView.setSelectionFromTop(fragment.itemCount, fragment.scrollPosition);
                fragment.stopListLoading();
            }
        } else if (msg.what == 2) {
            // Codes 2, 3 and 4 end the refresh animation and block further pull-up loads before
            // the toast.
            fragment.stopListLoading();
            fragment.listView.setPullLoadEnable(false);
            Toast.makeText(fragment.context, "无相关数据", Toast.LENGTH_LONG).show();
        } else if (msg.what == 3) {
            fragment.stopListLoading();
            fragment.listView.setPullLoadEnable(false);
            Toast.makeText(fragment.context, "加载失败", Toast.LENGTH_LONG).show();
        } else if (msg.what == 3) {
            fragment.stopListLoading();
            fragment.listView.setPullLoadEnable(false);
            Toast.makeText(fragment.context, "数据加载失败,远程服务器回复数据错误!", Toast.LENGTH_LONG).show();
        } else if (msg.what == 2) {
            fragment.stopListLoading();
            fragment.listView.setPullLoadEnable(false);
            Toast.makeText(fragment.context, "系统通信协议异常", Toast.LENGTH_LONG).show();
        } else if (msg.what == 1) {
            fragment.stopListLoading();
            fragment.listView.setPullLoadEnable(false);
            Toast.makeText(fragment.context, "数据解析失败", Toast.LENGTH_LONG).show();
        } else if (msg.what == 4) {
            fragment.stopListLoading();
            fragment.listView.setPullLoadEnable(false);
            Toast.makeText(fragment.context, "无更多数据", Toast.LENGTH_LONG).show();
        } else if (msg.what == 5) {
            if (fragment.context != null && fragment.dataList != null) {
                fragment.adapter = fragment.new RecordAdapter(
                        fragment.context,
                        fragment.dataList, fragment.getItemLayoutId(),
                        fragment.getFromKeys(),
                        fragment.getToViewIds());
                fragment.adapter.notifyDataSetChanged();
                fragment.appendOrdersToList();
                // Code 5 comes from a short or empty reply, so pull-up loading is turned off.
                fragment.listView.setPullLoadEnable(false);
                fragment.listView.setAdapter(fragment.adapter);
                // The view jumps ten rows from the end: with 25 rows, row 15 is selected.
                fragment.listView.setSelection(fragment.dataList.size() - 10);
                fragment.stopListLoading();
            }
        }
    }
}
