/*
 * Runnable that shows the capture fragment's loading dialog when run, for posting onto the UI
 * thread.
 */
package com.talviren.zbar;

class CaptureShowDialogTask implements Runnable {

    final CaptureFragment fragment ;

    CaptureShowDialogTask(CaptureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.loadingDialog.show();
    }
}
