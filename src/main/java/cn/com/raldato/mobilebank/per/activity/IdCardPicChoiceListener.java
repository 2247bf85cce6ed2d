/*
 * Photo-source popup handler for the ID card load screen. Selecting a picture always opens the
 * gallery, while taking a photo goes ahead only when the activity's canTakePhoto() check passes.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

import cn.com.raldato.mobilebank.per.R;

/**
 * 身份证照片选择监听器
 */
class IdCardPicChoiceListener implements View.OnClickListener {
    
    final IDCardLoadActivity activity;
    
    IdCardPicChoiceListener(IDCardLoadActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.takepic_popbtn:
                // When canTakePhoto() returns false, this listener takes no further action.
                if (this.activity.canTakePhoto()) {
                    this.activity.takePhoto();
                }
                break;
            case R.id.selpic_popbtn:
                this.activity.pickFromGallery();
                break;
        }
    }
}
