/*
 * Builds a full-width bottom popup with two buttons that share one caller-supplied click listener,
 * so the caller tells them apart by the clicked view. RegistShareTouchListener on the root view
 * dismisses the popup when a touch ends above the selpic_pop panel.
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

public class RegistSharePopup extends PopupWindow {
    /**
     * Package-visible so RegistShareTouchListener can find the panel inside it.
     */
    View rootView;

    private Button wxSessionButton;
    private Button wxTimelineButton;

    public RegistSharePopup(Activity activity, View.OnClickListener clickListener) {
        super(activity);

        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        rootView = inflater.inflate(R.layout.regist_share_popw, null);

        wxSessionButton = (Button)rootView.findViewById(R.id.WXSceneSession_popbtn);
        wxTimelineButton = (Button)rootView.findViewById(R.id.WXSceneTimeline_popbtn);
        wxSessionButton.setOnClickListener(clickListener);
        wxTimelineButton.setOnClickListener(clickListener);

        this.setContentView(rootView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.popAnimBottom);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(null);
        // Taps above the panel dismiss the popup through this listener. getTop() is read on each
        // event, so the check follows the current layout.
        rootView.setOnTouchListener(new RegistShareTouchListener(this));
    }
}
