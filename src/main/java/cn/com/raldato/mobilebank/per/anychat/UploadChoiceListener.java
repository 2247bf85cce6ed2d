/*
 * Handles a two-choice dialog for the view that opened it. Index 0 stores that view's id in viewid
 * and requests camera permission. Index 1 calls choiseImg with the view. Any other index does
 * nothing.
 */
package cn.com.raldato.mobilebank.per.anychat;

import android.content.DialogInterface;
import android.view.View;

class UploadChoiceListener implements DialogInterface.OnClickListener {
    final FileUploadActivity uploadActivity;
    final View anchorView;

    UploadChoiceListener(FileUploadActivity activity, View view) {
        uploadActivity = activity;
        anchorView = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            uploadActivity.viewid = anchorView.getId();
            uploadActivity.requestPermissionsCAMERA();
            // uploadType is assigned after the call, so anything that call reads synchronously
            // still sees the previous value.
            uploadActivity.uploadType = 1;
        }
        if (which == 1) {
            uploadActivity.choiseImg(anchorView);
            uploadActivity.uploadType = 2;
        }
    }
}
