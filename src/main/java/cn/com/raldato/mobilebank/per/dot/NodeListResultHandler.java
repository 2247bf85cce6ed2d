/*
 * Applies a page-load result code to the branch search list. Codes 1 and 4 add the new branches,
 * creating the SearchResultAdapter on first use and refreshing it afterwards. Code 4 also stops
 * further loading, 2 reports no data and 3 reports a load error. Every handled code ends the
 * refresh, and the loading dialog is closed.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.R;

class NodeListResultHandler extends Handler {
    final NodeFromWindowSearchListFragment fragment;

    NodeListResultHandler(final NodeFromWindowSearchListFragment fragment) {
        this.fragment = fragment;
    }

    public void handleMessage(final Message msgIn) {
        // Without a context or a list view the message is ignored entirely, and the dialog is not
        // closed either.
        if (fragment.context != null && fragment.listView != null) {
            if (1 == msgIn.what) {
                fragment.addBranchItems();
                // The adapter is built once over branchItems; later pages only call
                // notifyDataSetChanged on it.
                if (fragment.adapter == null) {
                    fragment.adapter = fragment.new SearchResultAdapter(fragment.context, fragment.branchItems, fragment.getItemLayoutId(), fragment.getFromKeys(), fragment.getToViewIds());
                    fragment.listView.setAdapter(fragment.adapter);
                } else {
                    fragment.adapter.notifyDataSetChanged();
                }
				// 判断数据加载结果
                if (fragment.reservMode == 0) {
					// 返回数量小于8,说明所有结果都加载完毕
                    if (fragment.branchItems.size() < 8) {
                        fragment.listView.setPullLoadEnable(false);
                    }
                } else {
                    fragment.listView.setPullLoadEnable(true);
                }
                // Restores the position and pixel offset that ListScrollListener2 saved when
                // scrolling last stopped.
                fragment.listView.setSelectionFromTop(fragment.retryCount, fragment.failCount);
                fragment.finishRefresh();
            } else if (3 == msgIn.what) {
				// 加载失败
                String errmsg = (String) fragment.context.getResources().getText(R.string.load_error);
                Bundle bundle = msgIn.getData();
                if (bundle != null) {
                    String msg = bundle.getString("message");
                    if (msg != null) {
                        // e.g. the load_error text, a newline, then the server message that
                        // PageFetchRunnable stored under "message".
                        errmsg = errmsg + "\n" + msg;
                    }
                }
                if (errmsg != null && !errmsg.equals("")) {
                    Toast.makeText(fragment.context, errmsg, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(fragment.context, "网点信息获取失败,请稍后重试!", Toast.LENGTH_LONG).show();
                }
                fragment.listView.setPullLoadEnable(false);
                fragment.finishRefresh();
            } else if (2 == msgIn.what) {
                Toast.makeText(fragment.context, "无相关数据", Toast.LENGTH_SHORT).show();
                fragment.listView.setPullLoadEnable(false);
                fragment.finishRefresh();
            } else if (4 == msgIn.what) {
                if (fragment.context == null) {
                    return;
                }
                if (fragment.listView == null) {
                    return;
                }

                fragment.addBranchItems();
                if (fragment.adapter == null) {
                    fragment.adapter = fragment.new SearchResultAdapter(fragment.context, fragment.branchItems, fragment.getItemLayoutId(), fragment.getFromKeys(), fragment.getToViewIds());
                    fragment.listView.setAdapter(fragment.adapter);
                } else {
                    fragment.adapter.notifyDataSetChanged();
                }

                // Code 4 means a last page: rows are added as for code 1, but loading more is
                // always switched off and the saved scroll position is not restored.
                fragment.listView.setPullLoadEnable(false);
                fragment.finishRefresh();
            }

            fragment.loadingDialog.dismiss();
        }
    }
}
