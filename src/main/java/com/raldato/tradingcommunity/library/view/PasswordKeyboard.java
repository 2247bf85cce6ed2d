/*
 * A full-screen popup keypad that collects a six-digit trade password and hands it to a
 * JsCallback. Each digit tap appends the tapped button's label to the shared password string and
 * reveals one masked dot through passDigitViews. Delete removes the last digit. ClearOnLongClick,
 * ScreenOffReceiver and this class all edit the same password and dots. The screen receiver is
 * registered when the view is built and is unregistered by DismissUnregister when the popup
 * closes. OK passes the password on only when it holds exactly six characters.
 */
package com.raldato.tradingcommunity.library.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raldato.tradingcommunity.library.R;
import com.raldato.tradingcommunity.library.util.ToastUtils;
import com.raldato.tradingcommunity.library.web.JsCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PasswordKeyboard extends PopupWindow implements View.OnClickListener {
    private JsCallback callback;
    private Button btn0;
    private Button btn1;
    private Button btn2;
    private Button btn3;
    private Button btn4;
    private Button btn5;
    private Button btn6;
    private Button btn7;
    private Button btn8;
    private Button btn9;
    private Button btn10;
    private Button cancelButton;
    private Button okButton;
    private Button delButton;
    private TextView titleView;
    /**
     * Masked dot views, one per password position; ScreenOffReceiver reaches them directly to hide
     * them.
     */
    TextView pass1View;
    TextView pass2View;
    TextView pass3View;
    TextView pass4View;
    TextView pass5View;
    TextView pass6View;
    View keyboardView;
    /**
     * This must be an Activity, because initView casts it to read the window frame and the display
     * size.
     */
    Context context = null;
    private int maxLength = 6;// 密码最大长度
    /**
     * Holds the typed digits in order; its length equals the number of visible dots, and every
     * handler that changes it keeps the two in step.
     */
    String password = "";
    private String cancelLogText = "";
    /**
     * 数字View
     */
    int[] passDigitViews = {R.id.keyboard_pass1, R.id.keyboard_pass2,
            R.id.keyboard_pass3, R.id.keyboard_pass4, R.id.keyboard_pass5,
            R.id.keyboard_pass6};
    /**
     * When true, digit taps are ignored once the password reaches maxLength.
     */
    private boolean limitInput = true;
    private boolean randomKeys = false;//随机键盘

    BroadcastReceiver screenReceiver = new ScreenOffReceiver(this);

    /**
     * randomKeys decides whether initView shuffles the digit labels. The receiver registration
     * inside initView happens here, so the receiver stays registered until the popup is dismissed.
     */
    @SuppressWarnings("deprecation")
    public PasswordKeyboard(Context context, boolean randomKeys, JsCallback callback) {
        this.context = context;
        this.randomKeys = randomKeys;
        this.callback = callback;
        this.initView();
    }

    @SuppressWarnings("deprecation")
    private void initView() {
        keyboardView = LayoutInflater.from(context).inflate(com.raldato.tradingcommunity.library.R.layout.view_keyboard_password, null);
        titleView = keyboardView.findViewById(R.id.keyboard_title);

        // The top padding equals the top of the window's visible frame, which keeps the keypad
        // content below the area the system covers at the top.
        Rect rect = new Rect();
        ((Activity) context).getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(rect);
        int paddingTop = rect.top;
        LinearLayout rootLayout = keyboardView
                .findViewById(R.id.digitkeypadrootlayout);
        rootLayout.setPadding(0, paddingTop, 0, 0);
        LinearLayout passLayout = keyboardView.findViewById(R.id.keyboard_pass_layout);
        passLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.keyboard_pass_bg));

        this.btn0 = (Button) keyboardView.findViewById(R.id.keyboard_btn0);
        this.btn1 = (Button) keyboardView.findViewById(R.id.keyboard_btn1);
        this.btn2 = (Button) keyboardView.findViewById(R.id.keyboard_btn2);
        this.btn3 = (Button) keyboardView.findViewById(R.id.keyboard_btn3);
        this.btn4 = (Button) keyboardView.findViewById(R.id.keyboard_btn4);
        this.btn5 = (Button) keyboardView.findViewById(R.id.keyboard_btn5);
        this.btn6 = (Button) keyboardView.findViewById(R.id.keyboard_btn6);
        this.btn7 = (Button) keyboardView.findViewById(R.id.keyboard_btn7);
        this.btn8 = (Button) keyboardView.findViewById(R.id.keyboard_btn8);
        this.btn9 = (Button) keyboardView.findViewById(R.id.keyboard_btn9);
        this.btn10 = (Button) keyboardView.findViewById(R.id.keyboard_btn10);

        this.cancelButton = (Button) keyboardView
                .findViewById(R.id.keyboard_cancel);
        this.okButton = (Button) keyboardView.findViewById(R.id.keyboard_ok);

        this.delButton = (Button) keyboardView.findViewById(R.id.keyboard_del);

        pass1View = (TextView) keyboardView.findViewById(R.id.keyboard_pass1);
        pass2View = (TextView) keyboardView.findViewById(R.id.keyboard_pass2);
        pass3View = (TextView) keyboardView.findViewById(R.id.keyboard_pass3);
        pass4View = (TextView) keyboardView.findViewById(R.id.keyboard_pass4);
        pass5View = (TextView) keyboardView.findViewById(R.id.keyboard_pass5);
        pass6View = (TextView) keyboardView.findViewById(R.id.keyboard_pass6);


        // Shuffling has to happen before any tap, because onClick appends the label text rather
        // than a value tied to the button id.
        if (randomKeys) shuffleKeys();//随机键盘

        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);

        btn4.setOnClickListener(this);
        btn5.setOnClickListener(this);
        btn6.setOnClickListener(this);

        btn7.setOnClickListener(this);
        btn8.setOnClickListener(this);
        btn10.setOnClickListener(this);

        btn0.setOnClickListener(this);

        delButton.setOnClickListener(this);
        delButton.setOnLongClickListener(new ClearOnLongClick(this));
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction("ACTION_NOT_ONFOREGROUND");
        // Registered once per instance; DismissUnregister undoes this on dismiss.
        context.registerReceiver(screenReceiver, filter);

        // The popup takes the full display size, is not focusable and is not closed by outside
        // touches.
        int h = ((Activity) context).getWindowManager().getDefaultDisplay()
                .getHeight();
        int w = ((Activity) context).getWindowManager().getDefaultDisplay()
                .getWidth();

        this.setContentView(keyboardView);
        this.setWidth(w);
        this.setHeight(h);
        this.setFocusable(false);
        this.setOutsideTouchable(false);
        this.update();
        this.setClippingEnabled(false);
        setOnDismissListener(new DismissUnregister(this));
    }

    /**
     * 打乱按钮顺序（键盘上数字的顺序）
     */
    private void shuffleKeys() {
        // Draws random digits 0 to 9 and keeps only digits not seen yet, until all ten are
        // collected, which gives a random permutation; for example, draws of 4, 4, 7 keep [4, 7].
        Random rand = new Random();

        List<Integer> list = new ArrayList<>();
        while (list.size() < 10) {
            int randomNumber = rand.nextInt(10);
            if (!list.contains(randomNumber)) {
                list.add(randomNumber);
            }
        }

        // Each list position becomes one button's label, so a list of [3, 7, ...] puts 3 on btn0
        // and 7 on btn1.
        btn0.setText(String.valueOf(list.get(0)));
        btn1.setText(String.valueOf(list.get(1)));
        btn2.setText(String.valueOf(list.get(2)));

        btn3.setText(String.valueOf(list.get(3)));
        btn4.setText(String.valueOf(list.get(4)));
        btn5.setText(String.valueOf(list.get(5)));

        btn6.setText(String.valueOf(list.get(6)));
        btn7.setText(String.valueOf(list.get(7)));
        btn8.setText(String.valueOf(list.get(8)));

        btn10.setText(String.valueOf(list.get(9)));

    }


    @Override
    public void onClick(View v) {
        String numClicked = "";
        int id = v.getId();
        if (id == R.id.keyboard_ok) {
            // Exactly six characters are required; a shorter entry shows a toast and keeps the
            // keypad open.
            if (password.length() != 6) {
                ToastUtils.show(context, "请输入6位数的交易密码");
                return;
            }
            // The callback runs before dismiss, and dismiss triggers DismissUnregister, which
            // unregisters the screen receiver.
            callback.onCallBack(password);
            dismiss();
            return;

        } else if (id == R.id.keyboard_cancel) {
            // Cancel closes without calling the callback and leaves password as it was typed; the
            // toast shows cancelLogText.
            dismiss();
            ToastUtils.show(context, this.cancelLogText);
            return;

        } else if (id == R.id.keyboard_btn0 || id == R.id.keyboard_btn1 ||
                id == R.id.keyboard_btn2 || id == R.id.keyboard_btn3 ||
                id == R.id.keyboard_btn4 || id == R.id.keyboard_btn5 ||
                id == R.id.keyboard_btn6 || id == R.id.keyboard_btn7 ||
                id == R.id.keyboard_btn8 || id == R.id.keyboard_btn10) {
            // With maxLength at 6, a seventh digit is dropped, so the dot index below never goes
            // past the last slot of passDigitViews.
            if (limitInput && ((maxLength > 6 && id != R.id.keyboard_del) ||
                    (password.length() == maxLength && id != R.id.keyboard_del))) {
                return;
            }

            // View.findViewById matches the view's own id first, so this returns the tapped button
            // itself.
            Button button = v.findViewById(id);
            numClicked = (String) button.getText();
            password += numClicked;
            // After the append, the new length minus one is the dot to reveal: the first digit
            // makes the length 1 and shows passDigitViews[0].
            int pos = passDigitViews[password.length() - 1];
            TextView passNoView = keyboardView.findViewById(pos);
            passNoView.setVisibility(View.VISIBLE);
            return;

        } else if (id == R.id.keyboard_del) {
            // For example, a password of 123 hides the dot at passDigitViews[2] and becomes 12; an
            // empty password stays empty.
            if (!TextUtils.isEmpty(password) && password.length() >= 1) {
                int pos = passDigitViews[password.length() - 1];
                TextView passNoView = keyboardView.findViewById(pos);
                passNoView.setVisibility(View.GONE);
                password = password.substring(0, password.length() - 1);
            } else {
                password = "";
            }
        }
    }
}
