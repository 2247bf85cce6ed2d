/*
 * Shows a shuffled numeric keypad in a popup in place of the system keyboard for one EditText. The
 * constructor attaches KeyboardTouchListener to the field and records the bottom of the visible
 * window frame. Each touch that finds no popup showing calls buildKeyboardView, which inflates the
 * layout, deals the ten digits across the buttons in random order and creates a new PopupWindow.
 * The digit, delete and long-press listeners edit the shared password string and write it back to
 * the field. The OK and cancel keys get their own listener classes.
 */
package cn.com.raldato.mobilebank.per.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.com.raldato.mobilebank.per.R;
import android.graphics.BitmapFactory;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * 动态密码键盘 弹出层
 */
public class PasswordKeyboard {

    Context context;
    EditText editText;
    PopupWindow popup;

    /**
     * Filled afresh by each buildKeyboardView. Index i matches digitButtonIds[i], not the digit
     * shown on the button.
     */
    private Button digitButtons[] = new Button[10];
    private int[] digitButtonIds = {R.id.keybord_btn0, R.id.keybord_btn1, R.id.keybord_btn2, R.id.keybord_btn3,
            R.id.keybord_btn4, R.id.keybord_btn5, R.id.keybord_btn6, R.id.keybord_btn7,
            R.id.keybord_btn8, R.id.keybord_btn9};
    private Button okButton, deleteButton, cancelButton;//删除 取消按钮

    public int flag = 0;
    /**
     * Digit presses stop adding once the field text reaches this length. The constructor always
     * replaces this default.
     */
    private int maxLength = 30;//默认最大长度30为

    /**
     * The field text saved by KeyboardTouchListener when the popup opens.
     */
    String savedText = "";
    /**
     * Working copy of the entry. It is reloaded from the field when the keypad is built and on
     * each digit press, then written back to the field.
     */
    String password = "";


    /**
     * context must be an Activity, since it is cast to read the window frame.
     */
    public PasswordKeyboard(Context context, EditText passwordEditText, int maxLength) {
        this.context = context;
        this.editText = passwordEditText;
        this.maxLength = maxLength;

        //初始化控件
        editText.setOnTouchListener(showPopupListener);
        Rect frame = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // Only the bottom edge is kept, and KeyboardTouchListener uses it to place the popup. It
        // is read once, here.
        screenBottom = frame.bottom;

    }

    int screenBottom = 0;

    //显示键盘
    private View.OnTouchListener showPopupListener = new KeyboardTouchListener(this);

    public static int dipToPx(Context context, float dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 25 dp at density 1.5 is 37.5 + 0.5 = 38 px.
        int result = (int) (dip * scale + 0.5f);
        return result;
    }


    /**
     * 构建键盘
     *
     * @return
     */
     final View buildKeyboardView() {

        // Syncs password with the field first, so text already in the field is kept.
        password = editText.getText().toString();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View popupView = layoutInflater.inflate(R.layout.keybord_query_password, null);
        LinearLayout passLayout = (LinearLayout) popupView.findViewById(R.id.keybord_pass_layout );
        Bitmap bitmap =BitmapFactory.decodeResource(context.getResources(), R.drawable.keybord_pass_bg);
        Drawable d=new BitmapDrawable(bitmap);
        passLayout.setBackgroundDrawable( d );

        okButton = (Button) popupView.findViewById(R.id.keybord_ok);
        okButton.setOnClickListener(new KeyboardOkListener(this));

        cancelButton=(Button)popupView.findViewById(R.id.keybord_cancel);
        cancelButton.setOnClickListener(new CancelClickListener(this));

        deleteButton = (Button) popupView.findViewById(R.id.keybord_del);
        deleteButton.setOnClickListener(new DeleteClickListener());
        deleteButton.setOnLongClickListener(new ClearLongClickListener());
        //数字监听
        DigitClickListener digitClickListener = new DigitClickListener();

        SecureRandom rand = new SecureRandom();
        List<Integer> list = new ArrayList<Integer>();
        // Draws random digits until each of 0 to 9 is present exactly once; repeats are simply
        // drawn again. The result is a shuffled order.
        while (list.size() < 10) {
            int i = rand.nextInt(10);
            if (!list.contains(i)) {
                list.add(i);
            }
        }
        for (int i = 0; i < digitButtons.length; i++) {

            digitButtons[i] = (Button) popupView.findViewById(digitButtonIds[i]);
            // Button i shows list.get(i), so the key layout changes on each build.
            digitButtons[i].setText(list.get(i) + "");
            digitButtons[i].setOnClickListener(digitClickListener);
        }
        // Each build creates a new PopupWindow that replaces the previous one;
        // KeyboardTouchListener shows it afterwards.
        popup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置动画效果
        popup.setAnimationStyle(R.style.menushow);
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setFocusable(true);

        popup.update();
        return popupView;
    }
    public boolean isEmpty(String str) {
        return !isNotEmpty(str);
    }
    public boolean isNotEmpty(String str) {
        return str != null && !"".equals(str);
    }



    /**
     * 数字点击监听
     */
    private class DigitClickListener implements View.OnClickListener {

        public void onClick(View v) {

            password = editText.getText().toString();

            // At maxLength, further digits are ignored.
            if (password.length() == maxLength) {

                return;
            }
            int keyId = v.getId();
            if (keyId == R.id.keybord_btn0 || keyId == R.id.keybord_btn1 || keyId == R.id.keybord_btn2 || keyId == R.id.keybord_btn3
                    || keyId == R.id.keybord_btn4 || keyId == R.id.keybord_btn5 || keyId == R.id.keybord_btn6 || keyId == R.id.keybord_btn7
                    || keyId == R.id.keybord_btn8 || keyId == R.id.keybord_btn9
                    ) {
                // v is the button itself, so findViewById returns v. Its text is the shuffled
                // digit, not the number in its id.
                Button button = (Button) v.findViewById(keyId);
                String digit = (String) button.getText();
                password = password + digit;
                editText.setText(password);
                editText.setSelection(password != null ? password.length() : 0);

            }
        }
    }


    private class DeleteClickListener implements View.OnClickListener {
        public void onClick(View v) {
            // Works on password as last synced, without re-reading the field. It drops one
            // trailing character, and an empty entry stays empty.
            if (isEmpty(password)) {
                password = "";
            } else {
                if (password.length() > 1)
                    password = password.substring(0, password.length() - 1);
                else
                    password = "";
            }
            editText.setText(password);
            editText.setSelection(password != null ? password.length() : 0);
        }
    }

    private class ClearLongClickListener implements View.OnLongClickListener {

        public boolean onLongClick(View v) {
            password = "";
            editText.setText(password);
            editText.setSelection(password != null ? password.length() : 0);
            // Returning false lets the normal click also run after the long press, which then
            // deletes from an entry that is already empty.
            return false;
        }
    }

}
