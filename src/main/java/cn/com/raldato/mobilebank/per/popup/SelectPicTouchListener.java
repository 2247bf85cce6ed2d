/*
 * Dismisses the owning SelectPicPopup when a touch ends above the top of the selpic_pop view. A
 * release at or below that top, and every other action, is consumed with no effect.
 */
package cn.com.raldato.mobilebank.per.popup;

import android.view.MotionEvent;
import android.view.View;

import cn.com.raldato.mobilebank.per.R;

class SelectPicTouchListener implements View.OnTouchListener {
    final SelectPicPopup owner;

    SelectPicTouchListener(SelectPicPopup savePicPopup){
        owner = savePicPopup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int height = owner.rootView.findViewById(R.id.selpic_pop).getTop();
        int y=(int) event.getY();
        if(event.getAction()==MotionEvent.ACTION_UP){
            if(y<height){
                owner.dismiss();
            }
        }
        return true;
    }
}
