/*
 * Builds a full-width bottom popup with two buttons that both report to one caller-supplied click
 * listener, so the caller tells them apart by the clicked view. A BillShareTouchListener on the
 * root view dismisses the popup when a touch ends above the share_pop panel.
 */
package cn.com.raldato.mobilebank.per.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import cn.com.raldato.mobilebank.per.R;

public class ElectronicBillSharePopup extends PopupWindow {
    /**
     * Package-visible so BillShareTouchListener can look up the panel inside it.
     */
    View rootView;

    private Button savePicButton;
    private Button shareWxButton;

    public ElectronicBillSharePopup(Activity activity, View.OnClickListener clickListener) {
        super(activity);

        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        rootView = inflater.inflate(R.layout.electronic_bill_share_popw, null);

        savePicButton = (Button)rootView.findViewById(R.id.savepic_popbtn);
        shareWxButton = (Button)rootView.findViewById(R.id.sharewx_popbtn);
        savePicButton.setOnClickListener(clickListener);
        shareWxButton.setOnClickListener(clickListener);

        this.setContentView(rootView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.popAnimBottom);
        // Touches outside the popup window are also delivered to it. Touches inside the root view
        // above the panel are handled by the touch listener attached below.
        this.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        rootView.setOnTouchListener(new BillShareTouchListener(this));
    }
}
