/*
 * Touch listener on a PasswordKeyboard's EditText that shows the keypad popup in place of the
 * system keyboard. Each touch hides the system keyboard. If no popup is showing, the listener
 * builds a fresh keypad, shows it at an offset worked out from the screen height, refocuses the
 * field and saves its current text. It always returns true, so the field never handles the touch
 * itself.
 */
package cn.com.raldato.mobilebank.per.views;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 键盘显示监听
 *
 */
class KeyboardTouchListener implements View.OnTouchListener {
    final PasswordKeyboard keyboard;

    KeyboardTouchListener(PasswordKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        //先隐藏系统键盘
        InputMethodManager imm = (InputMethodManager) keyboard.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

        // The popup is rebuilt only when it is absent or hidden, so touches while it is showing do
        // not reshuffle the digits.
        if(keyboard.popup==null||!keyboard.popup.isShowing()){


            View botView=  keyboard.buildKeyboardView();

            //获取屏幕幕
            DisplayMetrics metric = new DisplayMetrics();
            ((Activity) keyboard.context).getWindowManager().getDefaultDisplay().getMetrics(metric);
            int screenHeight = metric.heightPixels;


            int[] location = new int[2];
            keyboard.editText.getLocationOnScreen(location);


            //输入框距离屏幕底部的距离
            int distanceButtomEdit=screenHeight - location[1] - keyboard.editText.getHeight();

            int VirtHeight = PasswordKeyboard.dipToPx(keyboard.context, 240);
            int virtBottom=screenHeight - keyboard.screenBottom;
            // With a 1920 px screen, a density of 3 (so 240 dp = 720 px) and a visible frame
            // ending at 1800, the offset is 1920-720-120 = 1080.
            int offset = screenHeight-VirtHeight - virtBottom;


            keyboard.popup.showAsDropDown( botView, 0, offset);
            keyboard.editText.setFocusable(true);
            keyboard.editText.setFocusableInTouchMode(true);
            keyboard.editText.requestFocus();
            //记录当前值
            keyboard.savedText = keyboard.editText.getText().toString();
            // The cursor goes to the end of the saved text.
            keyboard.editText.setSelection(keyboard.savedText != "" ? keyboard.savedText.length() : 0);
        }



        return true;
    }
}
