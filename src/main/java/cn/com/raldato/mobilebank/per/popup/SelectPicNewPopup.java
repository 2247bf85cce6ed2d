/*
 * Builds a full-width bottom popup with two picture-action buttons and a cancel button. All three
 * send clicks to one caller-supplied listener, which tells them apart by the clicked view. The
 * popup does not close itself on those clicks; SelectPicNewTouchListener closes it only when a
 * touch ends above the selpic_pop panel.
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

public class SelectPicNewPopup extends PopupWindow {
    View rootView;

    //【此界面上第一个按钮】
    private Button selPicButton;
    //【此界面上第二个按钮】
    private Button takePicButton;
    //【取消按钮】
    private Button cancelButton;
    public SelectPicNewPopup(Activity activity, View.OnClickListener clickListener) {
        super(activity);

        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        rootView = inflater.inflate(R.layout.select_pic_popw_new, null);

        selPicButton = (Button)rootView.findViewById(R.id.selpic_popbtn);
        takePicButton = (Button)rootView.findViewById(R.id.takepic_popbtn);
        cancelButton = (Button)rootView.findViewById(R.id.user_cancel);

        selPicButton.setOnClickListener(clickListener);
        takePicButton.setOnClickListener(clickListener);
        // Cancel goes to the same caller listener, which must dismiss the popup itself if Cancel
        // should close it.
        cancelButton.setOnClickListener(clickListener);

        this.setContentView(rootView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.popAnimBottom);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        // The listener reads rootView, so it is attached only after inflation.
        rootView.setOnTouchListener(new SelectPicNewTouchListener(this));
    }
}
