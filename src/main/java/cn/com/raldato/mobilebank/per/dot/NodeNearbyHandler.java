/*
 * Handler that turns result codes from the nearby-branch load into list or toast updates on the
 * nearby list fragment. Code 1 rebuilds the branch list, code 2 reports no data, code 3 shows a
 * load error, and code 4 redisplays the current list with paging turned off. The adapter is
 * created lazily on the first success and reused afterwards, and the loading dialog is closed at
 * the end of each handled message.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.R;

/**
 * 附近网点
 * 
 */
class NodeNearbyHandler extends Handler {
    final FoundNodeNearbyListFragment fragment;

    NodeNearbyHandler(FoundNodeNearbyListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void handleMessage(Message msg) {
        // If the fragment has no context or list view, the message is dropped entirely, including
        // the dialog dismissal at the end.
        if (fragment.context != null && fragment.listView != null) {
            if (1 == msg.what) {
                fragment.buildBranchList();
                // The adapter wraps fragment.branchList, so later results only need
                // notifyDataSetChanged and do not need a new adapter.
                if (null == fragment.listAdapter) {
                    fragment.listAdapter = fragment.new NodeListAdapter(
                            fragment.context, fragment.branchList,
                            fragment.getItemLayoutId(), fragment.getFromKeys(),
                            fragment.getToViewIds());
                    fragment.listView.setAdapter(fragment.listAdapter);
                } else {
                    fragment.listAdapter.notifyDataSetChanged();
                }
                // Pull-to-load-more is enabled only when businessType is not 0.
                if (fragment.businessType == 0) {
                    fragment.listView.setPullLoadEnable(false);
                } else {
                    fragment.listView.setPullLoadEnable(true);
                }
                fragment.finishRefresh();
            } else if (3 == msg.what) {

                // Error text starts from the load_error string resource; a "message" entry in the
                // bundle is appended on a new line, so "Load failed" plus "timeout" becomes "Load
                // failed\ntimeout".
                String errorStr = (String) fragment.context.getResources()
                        .getText(R.string.load_error);

                Bundle bundle = msg.getData();
                if (bundle != null) {
                    String errorMessage = bundle.getString("message");
                    if (errorMessage != null) {
                        errorStr = errorStr + "\n" + errorMessage;
                    }
                }
                if (errorStr != null && !errorStr.equals("")) {
                    Toast.makeText(fragment.context, errorStr, Toast.LENGTH_LONG)
                            .show();
                } else {
                    // Fallback text is used only when the combined error text is null or empty.
                    Toast.makeText(fragment.context, "网点信息获取失败,请稍后重试!",
                            Toast.LENGTH_LONG).show();
                }
            } else if (2 == msg.what) {
                Toast.makeText(fragment.context, "无相关数据", Toast.LENGTH_SHORT)
                        .show();
            } else if (4 == msg.what) {
                // Returning here also skips the dialog dismissal below.
                if (null == fragment.context || null == fragment.branchList) {
                    return;
                }
                if (null == fragment.listAdapter) {
                    fragment.listAdapter = fragment.new NodeListAdapter(
                            fragment.context, fragment.branchList,
                            fragment.getItemLayoutId(), fragment.getFromKeys(),
                            fragment.getToViewIds());
                    fragment.listView.setAdapter(fragment.listAdapter);
                } else {
                    fragment.listAdapter.notifyDataSetChanged();
                }
                // Code 4 always disables further paging, whatever businessType is.
                fragment.listView.setPullLoadEnable(false);
                fragment.finishRefresh();
            }
            // Runs for every what value, including unknown ones, once the outer context and list
            // view check has passed.
            fragment.loadingDialog.dismiss();
        }
    }
}
