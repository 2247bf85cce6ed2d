/*
 * Receives result codes for a community list fragment and updates its list or shows a toast. Code
 * 1 rebuilds the village list from the fragment's source data and binds it to the list view. Codes
 * 2, 3 and 4 each show their own message, and any other code shows the same load-failed text as
 * code 3.
 */
package cn.com.raldato.mobilebank.per.community;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class CommunityListHandler extends Handler {

    final CommunityListFragment fragment;

    CommunityListHandler(CommunityListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Drops the message when the fragment has no context or list view yet, so no toast or
        // adapter work runs against an absent view.
        if (fragment.context == null || fragment.listView == null) {
            return;
        }

        if (msg.what == 1) {
            if (fragment.context == null || fragment.villages == null) {
                return;
            }

            // The villages list is refilled from sourceVillages before binding. The first result
            // creates the adapter over villages, and later results only notify the existing
            // adapter.
            fragment.fillVillageList(fragment.sourceVillages);
            if (fragment.adapter == null) {
                fragment.adapter = fragment.new CommunityListAdapter(fragment.context, fragment.villages, fragment.getItemLayoutId(), fragment.getFromKeys(), fragment.getToIds());
                fragment.listView.setAdapter(fragment.adapter);
            } else {
                fragment.adapter.notifyDataSetChanged();
            }
            // Restores the saved first visible row and its pixel offset. For example, index 5 with
            // offset -30 puts row 5 thirty pixels above the top edge.
            fragment.listView.setSelectionFromTop(fragment.pageIndex, fragment.pageOffset);
        } else if (msg.what == 2) {
            Toast.makeText(fragment.context, "无相关数据", Toast.LENGTH_LONG).show();
        } else if (msg.what == 3) {
            Toast.makeText(fragment.context, "加载失败", Toast.LENGTH_LONG).show();
        } else if (msg.what == 3) {
            Toast.makeText(fragment.context, "数据加载失败,远程服务器回复数据错误!", Toast.LENGTH_LONG).show();
        } else if (msg.what == 2) {
            Toast.makeText(fragment.context, "系统通信协议异常", Toast.LENGTH_LONG).show();
        } else if (msg.what == 1) {
            Toast.makeText(fragment.context, "数据解析失败", Toast.LENGTH_LONG).show();
        } else if (msg.what == 4) {
            Toast.makeText(fragment.context, "无更多数据", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(fragment.context, "加载失败", Toast.LENGTH_LONG).show();
        }
    }
}
