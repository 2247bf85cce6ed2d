/*
 * Builds a two-button alert dialog whose title, message and button texts can be set through
 * chained setters either before or after the dialog is created. Values given before onCreate are
 * kept in fields and replayed once the layout is inflated; after that each setter writes straight
 * to its view. Cancelling fades the whole window through FadeAnimation and slides the content out
 * with a loaded animation whose DismissAnimationListener hides the content at its end. Button
 * clicks go to the registered AlertDialogListener, or dismiss the dialog when none is set.
 */
package com.raldato.tradingcommunity.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.raldato.tradingcommunity.library.R;

public class AlertDialog2 extends Dialog implements View.OnClickListener{
    private String title;
    private String message;
    // Null until the matching setShow* call, so onCreate replays only the flags that were set.
    private Boolean showTitle;
    private Boolean showMessage;
    private String cancelText;
    private String confirmText;
    private Boolean showCancel;

    /**
     * Null until onCreate looks them up; each setter checks this to decide whether to write to the
     * view now or only store the value for the replay in onCreate.
     */
    private TextView titleText,contentText;
    private Button confirmButton,cancelButton;
    private View divider;
    private Animation modalOutAnimation, fadeAnimation;

    /**
     * When a listener is set, its button calls it instead of dismissing, so closing the dialog is
     * then left to the listener.
     */
    private AlertDialogListener cancelListener,confirmListener;

    public interface AlertDialogListener{
        void onClick2(AlertDialog2 dialog);
    }

    /**
     * The window's android.R.id.content container, which the open and close animations move;
     * package-visible so DismissAnimationListener can hide it.
     */
    View contentView;

    public AlertDialog2(Context context) {
        // Uses the library's alert_dialog style unless a theme is given.
        this(context, R.style.alert_dialog);
    }

    public AlertDialog2(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert);
        // The back key cancels, and so runs the exit animation through cancel, while touches
        // outside the dialog do nothing.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        titleText = (TextView) findViewById(R.id.title_text);
        contentText = (TextView) findViewById(R.id.content_text);
        confirmButton = (Button) findViewById(R.id.confirm_button);
        cancelButton = (Button) findViewById(R.id.cancel_button);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        divider = findViewById(R.id.divider);
        modalOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.modal_out);
        // At the end of the slide-out the listener hides the content view.
        modalOutAnimation.setAnimationListener(new DismissAnimationListener(this));
        fadeAnimation = new FadeAnimation(this);
        // A 120 ms fade of the window alpha from 1 to 0, timed by whichever view it is started on.
        fadeAnimation.setDuration(120);

        // Replays values stored by setters called before the views existed. Each setter skips
        // null, so unset parts keep the layout's defaults. A text shows its part, so the flags
        // stored before show are kept aside and applied after the texts; they win over them.
        Boolean titleFlag = showTitle, messageFlag = showMessage, cancelFlag = showCancel;
        setTitleText(title);
        setMessage(message);
        setCancelText(cancelText);
        setConfirmText(confirmText);
        if (titleFlag != null) setShowTitle(titleFlag);
        if (messageFlag != null) setShowMessage(messageFlag);
        if (cancelFlag != null) setShowCancel(cancelFlag);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Plays the entrance animation each time the dialog is shown.
        contentView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.modal_in));
    }

    @Override
    public void cancel() {
        super.cancel();
        // Only cancel, from the back key or a direct call, plays the exit animation; dismiss from
        // the click handler does not.
        playExitAnimation();
    }

    private void playExitAnimation() {
        // The fade changes the window's alpha rather than the button, so the button only drives
        // its timing.
        confirmButton.startAnimation(fadeAnimation);
        contentView.startAnimation(modalOutAnimation);
    }

    /**
     * 设置对话框标题
     */
    public AlertDialog2 setTitleText (String title) {
        this.title = title;
        if (titleText != null && this.title != null) {
            // A non-null text always makes its view visible, so hiding it takes a setShow call
            // after the text.
            setShowTitle(true);
            titleText.setText(this.title);
        }
        return this;
    }

    /**
     * Can hide a title that is already set; on a created dialog a later setTitleText call shows it
     * again.
     */
    public AlertDialog2 setShowTitle(boolean flag) {
        this.showTitle = flag;
        if (titleText != null) {
            titleText.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    /**
     * 设置对话框提示信息
     */
    public AlertDialog2 setMessage (String message) {
        this.message = message;
        if (contentText != null && this.message != null) {
            // As with the title, a non-null message forces the message view visible.
            setShowMessage(true);
            contentText.setText(this.message);
        }
        return this;
    }

    public AlertDialog2 setShowMessage(boolean flag) {
        this.showMessage = flag;
        if (contentText != null) {
            contentText.setVisibility(showMessage ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    /**
     * 设置是否显示取消按钮
     */
    public AlertDialog2 setShowCancel (boolean flag) {
        this.showCancel = flag;
        // A non-null cancelButton means onCreate has run, so confirmButton and divider are set as
        // well.
        if (cancelButton != null) {
            // Whatever the flag, the confirm button switches to the right-hand background and the
            // divider is shown; only the cancel button's visibility follows the flag.
            confirmButton.setBackgroundResource(R.drawable.right_btn_selector);
            divider.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    /**
     * 设置取消按钮文字
     */
    public AlertDialog2 setCancelText (String cancelText) {
        this.cancelText = cancelText;
        if (cancelButton != null && this.cancelText != null) {
            // A non-null cancel text turns the cancel button on, with its divider and confirm
            // background.
            setShowCancel(true);
            cancelButton.setText(this.cancelText);
        }
        return this;
    }

    /**
     * 设置确认按钮文字
     */
    public AlertDialog2 setConfirmText (String confirmText) {
        this.confirmText = confirmText;
        // Confirm text changes no visibility, unlike the other text setters.
        if (confirmButton != null && this.confirmText != null) {
            confirmButton.setText(this.confirmText);
        }
        return this;
    }

    /**
     * 设置取消按钮点击事件
     */
    public AlertDialog2 setCancelListener (AlertDialogListener listener) {
        this.cancelListener = listener;
        return this;
    }

    /**
     * 设置确认按钮点击事件
     */
    public AlertDialog2 setConfirmListener (AlertDialogListener listener) {
        this.confirmListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by view id; any other id does nothing.
        if (v.getId() == R.id.cancel_button) {
            if (cancelListener != null) {
                cancelListener.onClick2(this);
            } else {
                dismiss();
            }
        } else if (v.getId() == R.id.confirm_button) {
            if (confirmListener != null) {
                confirmListener.onClick2(this);
            } else {
                dismiss();
            }
        }
    }
}
