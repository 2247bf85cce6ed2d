/*
 * Handler that applies a branch load's result code to the list. Code 1 rebuilds the rows and the
 * adapter, 3 shows an error toast with any server message, and 2 shows a no-data toast. These
 * three codes also disable pull-to-load and complete the refresh. Afterwards, while the fragment
 * is added, the loading indicator is hidden for any code.
 */
package cn.com.raldato.mobilebank.per.nearby;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.R;

/**
 * 网点
 */
class NodeResultHandler extends Handler {

    final FoundNodeFragment fragment;

    NodeResultHandler(FoundNodeFragment fragment) {
        this.fragment = fragment;
    }

    public void handleMessage(Message msg) {
        // With a null context or list view the message is ignored entirely, including hideLoading.
        if (null != fragment.context && null != fragment.listView) {
            if (1 == msg.what) {
                if (fragment.isAdded()) {
                    // This early return also skips hideLoading at the end.
                    if (null == fragment.context || null == fragment.branchItems) {
                        return;
                    }
                    // 生成listview所使用的数组
                    fragment.buildBranchList();

                    // The adapter is created once over branchItems; later results reuse it and
                    // only notify it of changes.
                    if (null == fragment.adapter) {
                        fragment.adapter = fragment.new BranchListAdapter(fragment.context,
                                fragment.branchItems,
                                fragment.getItemLayoutId(), fragment.getItemFromKeys(), fragment.getItemToIds());
                        fragment.listView.setAdapter(fragment.adapter);
                    } else {
                        fragment.adapter.notifyDataSetChanged();
                    }

                    fragment.listView.setPullLoadEnable(false);
                    fragment.refreshComplete();
                }
            } else if (3 == msg.what) {
                if (fragment.isAdded()) {
                    // The toast text is the load_error string, with the server message added on a
                    // new line when the bundle carries one, as the load threads set for
                    // non-success replies.
                    String errTip = (String) fragment.context.getResources().getText(
                            R.string.load_error);
                    Bundle bundle = msg.getData();
                    if (null != bundle) {
                        String message = bundle.getString("message");
                        if (null != message) {
                            errTip += "\n" + message;
                        }
                    }

                    // The fallback text is used only when the resource string is empty and no
                    // message was added.
                    if (null != errTip && !errTip.equals("")) {
                        Toast.makeText(fragment.context, errTip, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(fragment.context, "网点信息获取失败,请稍后重试!", Toast.LENGTH_LONG)
                                .show();
                    }

                    fragment.listView.setPullLoadEnable(false);
                    fragment.refreshComplete();
                }
            } else if (2 == msg.what) {
                if (fragment.isAdded()) {
                    // 服务器无返回数据
                    Toast.makeText(fragment.context, "无相关数据", Toast.LENGTH_SHORT).show();
                    fragment.listView.setPullLoadEnable(false);
                    fragment.refreshComplete();
                }
            }

            if (fragment.isAdded()) {
                fragment.hideLoading();
            }
        }
    }
}
