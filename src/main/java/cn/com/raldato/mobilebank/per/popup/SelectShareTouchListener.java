/*
 * Closes the owning SelectSharePopup when a touch is lifted with y less than the share_pop panel's
 * top, that is, above the panel. Every event returns true, so none pass through.
 */
package cn.com.raldato.mobilebank.per.popup;

import android.view.MotionEvent;
import android.view.View;

import cn.com.raldato.mobilebank.per.R;

class SelectShareTouchListener implements View.OnTouchListener {
    final SelectSharePopup owner;

    SelectShareTouchListener(SelectSharePopup savePicPopup){
        owner = savePicPopup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int height = owner.rootView.findViewById(R.id.share_pop).getTop();
        int y=(int) event.getY();
        if(event.getAction()==MotionEvent.ACTION_UP){
            if(y<height){
                owner.dismiss();
            }
        }
        return true;
    }
}
