/*
 * Click handler for the photo-source popup on the single-picture ID card screen: the take-picture
 * button starts takePhoto() and the select-picture button starts pickFromGallery().
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

import cn.com.raldato.mobilebank.per.R;

/**
 * 身份证单图选择监听器
 */
class IdCardOnePicChoiceListener implements View.OnClickListener {
    
    final IdCardOnePicActivity activity;
    
    IdCardOnePicChoiceListener(IdCardOnePicActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // Clicks from views with any other id fall through the switch and do nothing.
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
