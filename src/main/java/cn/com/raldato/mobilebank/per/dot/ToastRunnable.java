/*
 * Shows one message from LocationGeocodeRunnable as a long toast on whichever thread runs it, and
 * skips the toast when the fragment's context is null.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.widget.Toast;

/**
 * 吐司提示任务。
 * <p>
 * 在 UI 线程中显示异常与错误信息。
 * </p>
 */
class ToastRunnable implements Runnable {
    final LocationGeocodeRunnable owner;
    final String toastString;

    ToastRunnable(LocationGeocodeRunnable owner, String toastString) {
        this.owner = owner;
        this.toastString = toastString;
    }

    @Override
    public void run() {
        if (owner.fragment.context != null) {
            Toast.makeText(owner.fragment.context, toastString, Toast.LENGTH_LONG).show();
        }
    }
}
