/*
 * Routes clicks from the head-photo popup of PersonInfoManagerActivity by view id: one button
 * opens the camera, one opens the gallery, and the cancel button dismisses the popup.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

import cn.com.raldato.mobilebank.per.R;

class HeadPicPopupListener implements View.OnClickListener {

    final PersonInfoManagerActivity activity;

    HeadPicPopupListener(PersonInfoManagerActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {     
        switch (view.getId()) {
            case R.id.takepic_popbtn:
                activity.openCamera();
                break;
            case R.id.selpic_popbtn:
                activity.openGallery();
                break;
            case R.id.user_cancel:
                activity.headPhotoPopup.dismiss();
                break;
            // Clicks from any other view id are ignored and leave the popup open.
            default:
        }
    }
}
