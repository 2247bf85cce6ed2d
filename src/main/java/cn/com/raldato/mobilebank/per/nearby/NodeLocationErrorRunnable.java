/*
 * Runnable that shows a long toast that the current location could not be obtained; it does
 * nothing while the branch fragment's context is null.
 */
package cn.com.raldato.mobilebank.per.nearby;

import android.widget.Toast;

/**
 * 获取当前位置失败，请重新刷新。
 */
class NodeLocationErrorRunnable implements Runnable {

    final FoundNodeFragment fragment;

    NodeLocationErrorRunnable(FoundNodeFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        if (null != fragment.context) {
            Toast.makeText(fragment.context, "获取当前位置失败,请重新加载!", Toast.LENGTH_LONG)
                    .show();
        }
    }
}
