/*
 * Closes the owning bill-share popup when a touch is lifted above the top of its share_pop panel.
 * It finds that panel through the owner's package-visible rootView.
 */
package cn.com.raldato.mobilebank.per.popup;

import android.view.MotionEvent;
import android.view.View;

import cn.com.raldato.mobilebank.per.R;

class BillShareTouchListener implements View.OnTouchListener {
    final ElectronicBillSharePopup owner;

    BillShareTouchListener(ElectronicBillSharePopup electronicBillSharePopup){
        owner = electronicBillSharePopup;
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
        // Every event is consumed, including those at or below the panel's top.
        return true;
    }
}
