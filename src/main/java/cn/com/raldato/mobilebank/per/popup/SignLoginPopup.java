/*
 * Builds a full-width bottom popup with two sign-in choices and a cancel button. All three are
 * wired to one caller-supplied click listener, which tells them apart by the clicked view.
 * Clicking any of them does not close the popup by itself; SignLoginTouchListener closes it only
 * when a touch ends above the selpic_pop panel.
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

public class SignLoginPopup extends PopupWindow {
    View rootView;

    private Button phoneBankButton;
    private Button directBankButton;
    private Button cancelButton;

    public SignLoginPopup(Activity activity, View.OnClickListener clickListener) {
        super(activity);

        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        rootView = inflater.inflate(R.layout.select_pic_popw_login, null);

        phoneBankButton = (Button)rootView.findViewById(R.id.sign_phone_bank);
        directBankButton = (Button)rootView.findViewById(R.id.sign_direct_bank);
        cancelButton = (Button)rootView.findViewById(R.id.login_cancel);

        phoneBankButton.setOnClickListener(clickListener);
        directBankButton.setOnClickListener(clickListener);
        // Cancel is handled by the caller like the other two buttons, so the caller must dismiss
        // the popup for it.
        cancelButton.setOnClickListener(clickListener);

        this.setContentView(rootView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.popAnimBottom);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        rootView.setOnTouchListener(new SignLoginTouchListener(this));
    }
}
