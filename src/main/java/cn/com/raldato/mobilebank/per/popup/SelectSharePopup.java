/*
 * Builds a full-width bottom popup with two share buttons that both report to one caller-supplied
 * click listener, which tells them apart by the clicked view. SelectShareTouchListener on the root
 * view dismisses the popup when a touch ends above the share_pop panel. BillShareTouchListener
 * uses the same panel id.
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

public class SelectSharePopup extends PopupWindow {
    /**
     * Package-visible so SelectShareTouchListener can read the panel's top.
     */
    View rootView;

    private Button wxShareButton;
    private Button msgShareButton;

    public SelectSharePopup(Activity activity, View.OnClickListener clickListener) {
        super(activity);

        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        rootView = inflater.inflate(R.layout.select_share_popw, null);

        wxShareButton = (Button)rootView.findViewById(R.id.wxshare_popbtn);
        msgShareButton = (Button)rootView.findViewById(R.id.msgshare_popbtn);
        wxShareButton.setOnClickListener(clickListener);
        msgShareButton.setOnClickListener(clickListener);

        this.setContentView(rootView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.popAnimBottom);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        // Attached after setContentView. The popup closes only through this listener or through
        // the caller.
        rootView.setOnTouchListener(new SelectShareTouchListener(this));
    }
}
