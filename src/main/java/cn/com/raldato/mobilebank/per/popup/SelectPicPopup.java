/*
 * Builds a full-width bottom popup with two picture-action buttons that share one caller-supplied
 * click listener, so the caller tells them apart by the clicked view. Unlike SelectPicNewPopup it
 * has no cancel button. SelectPicTouchListener dismisses it when a touch ends above the selpic_pop
 * panel.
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

public class SelectPicPopup extends PopupWindow {
    /**
     * Package-visible so SelectPicTouchListener can find the panel inside it.
     */
    View rootView;

    private Button selPicButton;
    private Button takePicButton;

    public SelectPicPopup(Activity activity, View.OnClickListener clickListener) {
        super(activity);

        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        rootView = inflater.inflate(R.layout.select_pic_popw, null);

        selPicButton = (Button)rootView.findViewById(R.id.selpic_popbtn);
        takePicButton = (Button)rootView.findViewById(R.id.takepic_popbtn);
        selPicButton.setOnClickListener(clickListener);
        takePicButton.setOnClickListener(clickListener);

        this.setContentView(rootView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.popAnimBottom);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        // The listener is bound to this popup instance and reads its rootView on every touch.
        rootView.setOnTouchListener(new SelectPicTouchListener(this));
    }
}
