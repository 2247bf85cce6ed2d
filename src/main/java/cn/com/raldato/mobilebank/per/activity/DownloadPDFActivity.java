/*
 * Opens a downloaded PDF in an external viewer, or shows a notice dialog when no installed app can
 * open it. The file path is the pdfUrl and pdfName extras joined with a slash, and FileDownloader
 * builds the view intent. The activity finishes itself when the viewer returns a cancelled result,
 * when it is restarted after the viewer, or when the back key is pressed. In the fallback case,
 * the dialog's OK button uses a DownloadPdfCloseListener.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.com.raldato.mobilebank.per.ActivityStack;
import cn.com.raldato.mobilebank.per.SPDBbaseActivity;
import cn.com.raldato.mobilebank.per.utils.FileDownloader;

/**
 * @说明：打开已下载的PDF文件，本机未安装PDF阅读软件时给出提示。
 */
public class DownloadPDFActivity extends SPDBbaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().push(this);

        Bundle bundle = getIntent().getExtras();
        // The intent must carry extras: getExtras returns null when there are none, and this line
        // would then throw.
        String pdfUrl = bundle.getString("pdfUrl");
        String pdfName = bundle.getString("pdfName");
        FileDownloader downloader = new FileDownloader(this);
        // For example, pdfUrl "/sdcard/Download" and pdfName "a.pdf" give
        // "/sdcard/Download/a.pdf".
        Intent intent = downloader.createViewPdfIntent(pdfUrl + "/" + pdfName);
        try {
            // When no app can handle the intent, startActivityForResult throws
            // ActivityNotFoundException, which the catch below handles.
            startActivityForResult(intent, 0);
        } catch (Exception e) {// 本机未安装可读取PDF文档的软件时提示
            AlertDialog.Builder alert = new AlertDialog.Builder(this);

            alert.setMessage(pdfName + "已下载到" + pdfUrl
                    + "目录下，由于您尚未安装PDF阅读软件(如：Adobe Reader安卓版,Documents To Go)，建议您先到应用市场下载并安装！");

            alert.setTitle("系统提示");
            alert.setNegativeButton("确定",
                    new DownloadPdfCloseListener(this));
            alert.show();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Returning to this screen after the viewer ends it, so it is not left showing once the
        // PDF has been viewed.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a cancelled result finishes the activity here; other results leave closing to
        // onRestart.
        if (resultCode == RESULT_CANCELED)
            finish();
    }
}
