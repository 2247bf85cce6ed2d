/*
 * Shows a non-cancellable, centred result dialog with a main message, an optional sub-message and
 * one confirm button. Texts come from the four-argument constructor; the one-argument constructor
 * leaves them null, so the layout's own texts stay. onCreate applies only non-empty texts and sets
 * the window to 80% of screen width. Confirm dismisses the dialog and then calls the registered
 * SubmitResultDialogListener if there is one.
 */
package com.raldato.tradingcommunity.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.raldato.tradingcommunity.library.R;

public class SubmitResultDialog extends Dialog implements View.OnClickListener {

    private Button confirmButton;
    private TextView contentText;
    private TextView subContentText;

    private SubmitResultDialogListener listener;

    public void setConfirmListener(SubmitResultDialogListener listener) {
        this.listener = listener;
    }

    public SubmitResultDialog(Context context) {
        super(context, android.R.style.Theme_Holo_Dialog_NoActionBar);
    }

    private String message;
    private String subMessage;
    private String confirmText;

    public SubmitResultDialog(Context context, String message, String subMessage, String confirmText) {
        super(context, android.R.style.Theme_Holo_Dialog_NoActionBar);
        this.message = message;
        this.subMessage = subMessage;
        this.confirmText = confirmText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = View.inflate(getContext(), R.layout.dialog_submit_result, null);
        setContentView(view);
        // The back key cannot close it; within this class only the confirm button dismisses it.
        setCancelable(false);

        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Only the width is set and the height stays as the attributes had it; a 720 px wide
        // screen gives 576 px.
        lp.width = (int) (screenWidth * 0.8);

        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);

        confirmButton = (Button) view.findViewById(R.id.btn_confirm);
        contentText = (TextView) view.findViewById(R.id.tv_content);
        subContentText = (TextView) view.findViewById(R.id.tv_sub_content);
        confirmButton.setOnClickListener(this);

        if (!TextUtils.isEmpty(message)) {
            contentText.setText(message);
        }

        // The sub-message view is made visible only here, so an empty or null subMessage leaves it
        // as the layout defines it.
        if (!TextUtils.isEmpty(subMessage)) {
            subContentText.setText(subMessage);
            subContentText.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            dismiss();
            if(listener!=null){
                listener.onConfirm();
            }
        }
    }

    public interface SubmitResultDialogListener{
        void onConfirm();
    }
}
