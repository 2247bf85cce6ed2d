/*
 * Applies the recommend loader's result codes to the recommend fragment's pull-to-refresh list.
 * Code 1 fills recommendData and either creates the adapter or notifies it, and every other code
 * shows a toast. Each branch also calls refreshListView and turns pull-to-load off, so after any
 * result the list does not offer loading more.
 */
package cn.com.raldato.mobilebank.per.community;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class CommunityRecommendHandler extends Handler {

    final CommunityRecommendFragment fragment;

    CommunityRecommendHandler(CommunityRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Without a context or list view there is nothing to update, so the message is dropped.
        if (fragment.context == null || fragment.listView == null) {
            return;
        }

        if (msg.what == 1) {
            if (fragment.context == null || fragment.recommendData == null) {
                return;
            }

            // fillRecommendData fills recommendData before the adapter sees it. The first result
            // creates the adapter over that list, and later results only notify it.
            fragment.fillRecommendData();
            if (fragment.adapter == null) {
                fragment.adapter = fragment.new RecommendAdapter(fragment.context, fragment.recommendData, fragment.getItemLayoutId(), fragment.getFromKeys(), fragment.getToViewIds());
                fragment.listView.setAdapter(fragment.adapter);
            } else {
                fragment.adapter.notifyDataSetChanged();
            }
            fragment.listView.setPullLoadEnable(false);
            // pageSize here holds the first row's top offset in pixels, saved by the scroll
            // listener, not a page length. For example, index 3 with pageSize -40 puts row 3 forty
            // pixels above the top, where the user left it.
            fragment.listView.setSelectionFromTop(fragment.pageIndex, fragment.pageSize);
            fragment.refreshListView();
        } else if (msg.what == 2) {
            fragment.refreshListView();
            fragment.listView.setPullLoadEnable(false);
            Toast.makeText(fragment.context, "无相关数据", Toast.LENGTH_LONG).show();
        } else if (msg.what == 3) {
            fragment.refreshListView();
            fragment.listView.setPullLoadEnable(false);
            Toast.makeText(fragment.context, "加载失败", Toast.LENGTH_LONG).show();
        } else if (msg.what == 3) {
            fragment.refreshListView();
            fragment.listView.setPullLoadEnable(false);
            Toast.makeText(fragment.context, "数据加载失败,远程服务器回复数据错误!", Toast.LENGTH_LONG).show();
        } else if (msg.what == 2) {
            fragment.refreshListView();
            fragment.listView.setPullLoadEnable(false);
            Toast.makeText(fragment.context, "系统通信协议异常", Toast.LENGTH_LONG).show();
        } else if (msg.what == 1) {
            fragment.refreshListView();
            fragment.listView.setPullLoadEnable(false);
            Toast.makeText(fragment.context, "数据解析失败", Toast.LENGTH_LONG).show();
        } else if (msg.what == 4) {
            fragment.refreshListView();
            fragment.listView.setPullLoadEnable(false);
            Toast.makeText(fragment.context, "无更多数据", Toast.LENGTH_LONG).show();
        } else {
            fragment.refreshListView();
            fragment.listView.setPullLoadEnable(false);
            Toast.makeText(fragment.context, "加载失败", Toast.LENGTH_LONG).show();
        }
    }
}
