/*
 * Click handler for the photo-source popup on the ID card photo screen: the take-picture button
 * calls takePhoto() and the select-picture button calls pickFromGallery().
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

import cn.com.raldato.mobilebank.per.R;

/**
 * 身份证照片选择监听器
 */
class IdCardPhotoChoiceListener implements View.OnClickListener {
    
    final IdCardPhotoActivity activity;
    
    IdCardPhotoChoiceListener(IdCardPhotoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // Views with any other id are ignored.
        switch (v.getId()) {
        case R.id.takepic_popbtn:
            this.activity.takePhoto();
            break;
        case R.id.selpic_popbtn:
            this.activity.pickFromGallery();
            break;
        }
    }
}
