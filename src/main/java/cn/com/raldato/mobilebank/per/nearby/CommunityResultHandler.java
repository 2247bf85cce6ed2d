/*
 * Handler that turns a community query's result code into list updates or toasts on its own
 * thread. Code 1 fills the list data and either creates the adapter once or notifies it. Codes 2,
 * 3 and 4, and any other value, each show a toast. Every path that updates the UI also disables
 * pull-to-load and completes the refresh.
 */
package cn.com.raldato.mobilebank.per.nearby;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class CommunityResultHandler extends Handler {

    final FoundCommunityFragment fragment;

    CommunityResultHandler(FoundCommunityFragment fragment) {
        this.fragment = fragment;
    }

    public void handleMessage(Message msg) {
        // When the fragment's context or list view is null, nothing is done at all, not even
        // onRefreshComplete.
        if (null != fragment.context && null != fragment.listView) {
            if (msg.what == 1) {
                // With code 1 but a null communityData, the message is dropped without calling
                // onRefreshComplete.
                if (null != fragment.context && null != fragment.communityData) {
                    // 生成listview所使用的数组
                    fragment.fillData();
                    // The adapter is built once from communityData and the fragment's layout and
                    // key-to-id mappings; later results only notify it.
                    if (null == fragment.adapter) {
                        fragment.adapter = fragment.new CommunityAdapter(
                                fragment.context, fragment.communityData,
                                fragment.getItemLayoutId(), fragment.getFromKeys(), fragment.getToIds());
                        fragment.listView.setAdapter(fragment.adapter);
                    } else {
                        fragment.adapter.notifyDataSetChanged();
                    }
                    fragment.listView.setPullLoadEnable(false);

                    // Passes loadCount as the item position and pageIndex as the pixel offset from
                    // the top of the list.
                    fragment.listView.setSelectionFromTop(fragment.loadCount, fragment.pageIndex);
                    fragment.onRefreshComplete();
                }

            } else if (msg.what == 2) {
                fragment.onRefreshComplete();
                fragment.listView.setPullLoadEnable(false);
                // 服务器无返回数据
                Toast.makeText(fragment.context, "无相关数据", Toast.LENGTH_LONG).show();
            } else if (msg.what == 3) {
                // Code 3 shows the generic load failure toast.
                fragment.onRefreshComplete();
                fragment.listView.setPullLoadEnable(false);
                Toast.makeText(fragment.context, "加载失败", Toast.LENGTH_LONG).show();
            } else if (msg.what == 3) {
                fragment.onRefreshComplete();
                fragment.listView.setPullLoadEnable(false);
                Toast.makeText(fragment.context,
                        "数据加载失败,远程服务器回复数据错误!", Toast.LENGTH_LONG).show();
            } else if (msg.what == 2) {
                fragment.onRefreshComplete();
                fragment.listView.setPullLoadEnable(false);
                Toast.makeText(fragment.context, "系统通信协议异常", Toast.LENGTH_LONG)
                        .show();
            } else if (msg.what == 1) {
                fragment.onRefreshComplete();
                fragment.listView.setPullLoadEnable(false);
                // 数据解析失败
                Toast.makeText(fragment.context, "数据解析失败", Toast.LENGTH_LONG).show();
            } else if (msg.what == 4) {
                // Code 4 means the server returned an empty list.
                fragment.onRefreshComplete();
                fragment.listView.setPullLoadEnable(false);
                // 服务器无返回数据
                Toast.makeText(fragment.context, "无更多数据", Toast.LENGTH_LONG).show();
            } else {
                // Any unlisted code, for example 0, gets the generic load failure toast.
                fragment.onRefreshComplete();
                fragment.listView.setPullLoadEnable(false);
                Toast.makeText(fragment.context, "加载失败", Toast.LENGTH_LONG).show();
            }
        }
    }
}
