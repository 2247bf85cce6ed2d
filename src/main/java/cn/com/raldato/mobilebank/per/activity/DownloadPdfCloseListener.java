/*
 * Dialog button handler that finishes the PDF download activity; it does not dismiss the dialog
 * itself and ignores which button fired.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;

/**
 * PDF下载对话框关闭监听器实现
 */
class DownloadPdfCloseListener implements DialogInterface.OnClickListener {
    
    final DownloadPDFActivity activity;
    
    DownloadPdfCloseListener(DownloadPDFActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
