/*
 * Builds a six-slot numeric PIN pad: createView inflates the layout, binds the keys, optionally
 * shuffles the digit labels, and ties a broadcast receiver's registration to the layout's window
 * attachment. A digit press appends the pressed button's current label to inputText and reveals
 * the next slot view. Delete hides the last revealed slot and trims one character. OK passes
 * inputText, and cancel passes initialText, to the JS bridge's hidePasswdPad, but only after
 * setEditTextIsPwd(true) has switched on password mode. createView must run before
 * setEditTextIsPwd, shuffleDigits or setPasswordText, because those use the views it looks up.
 */
package cn.com.raldato.mobilebank.per.views;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.plugin.SysClientJsImpl;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DigitPasswordKeyPad extends View {
    private Context context = null;
    TextView pass6Field;
    private boolean isPasswordMode;
    /**
     * Upper bound checked by the key gate in password mode; setPasswordText replaces it, and any
     * value above 6 leaves only the delete key working in password mode.
     */
    private int maxLength = 6;
    /**
     * Characters entered so far; its length equals the number of slot views shown, and the digit
     * branch caps it at passViewIds.length (6).
     */
    String inputText = "";
    /**
     * Value last given to setPasswordText; cancel returns it unchanged.
     */
    private String initialText = "";
    /**
     * Slot views in entry order; the nth character reveals the view at index n-1.
     */
    int[] passViewIds = {R.id.keybord_pass1, R.id.keybord_pass2, R.id.keybord_pass3, R.id.keybord_pass4, R.id.keybord_pass5, R.id.keybord_pass6};
    View rootView;
    private Button button10;
    private Button button9;
    private Button button8;
    private Button button7;
    private Button button6;
    private Button button5;
    private Button button4;
    private Button button3;
    private Button button2;
    private Button button1;
    private Button button0;
    private Button deleteButton;
    private Button okButton;
    private Button cancelButton;
    private TextView titleView;
    TextView pass1View;
    TextView pass2View;
    TextView pass3View;
    TextView pass4View;
    TextView pass5View;
    private boolean shuffleKeys = false;
    /**
     * Registered while the layout from createView is attached to a window and unregistered when it
     * detaches; both must use this same instance.
     */
    public BroadcastReceiver screenReceiver = new KeypadStateReceiver(this);
    private SysClientJsImpl jsBridge;

    /**
     * Only stores its arguments; no views exist until createView runs.
     */
    public DigitPasswordKeyPad(Context context, SysClientJsImpl jsBridge, boolean shuffleKeys) {
        super(context);
        this.context = context;
        this.jsBridge = jsBridge;
        this.shuffleKeys = shuffleKeys;
    }

    /**
     * This View holds no children, so layout does nothing; the visible UI is the separate tree
     * returned by createView.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    /**
     * Masks all six slots when hasCard is true, and uses the visible-password variation otherwise.
     * The flag becomes isPasswordMode, which gates OK, cancel and the length check. The slot
     * fields are null until createView has run.
     */
    public void setEditTextIsPwd(boolean hasCard) {
        if (hasCard) {
            this.pass1View.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            this.pass2View.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            this.pass3View.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            this.pass4View.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            this.pass5View.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            this.pass6Field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            this.pass1View.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            this.pass2View.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            this.pass3View.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            this.pass4View.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            this.pass5View.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            this.pass6Field.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
        this.isPasswordMode = hasCard;
    }

    public View createView() {
        this.rootView = LayoutInflater.from(this.context).inflate(R.layout.keybord_mobilelbank_password, null);
        this.titleView = (TextView) rootView.findViewById(R.id.keybord_title);
        // The title depends on the shared static flag on SysClientJsImpl: "YES" selects the
        // query-password text, and any other value selects the transaction-password text.
        if (SysClientJsImpl.inputQueryPwdFlag.equals("YES")) {
            this.titleView.setText(this.context.getResources().getString(R.string
                    .selectpwd));
        } else {
            this.titleView.setText(this.context.getResources().getString(R.string
                    .transpwd));
        }
        // getWindowVisibleDisplayFrame reports the area not covered by system decorations. Its top
        // edge becomes the root layout's top padding, so the pad starts below that area. The cast
        // requires the context to be an Activity.
        Rect nowRect = new Rect();
        View decorView = ((Activity) context).getWindow().getDecorView();
        decorView.getWindowVisibleDisplayFrame(nowRect);
        int offY = nowRect.top;
        ((LinearLayout) rootView.findViewById(R.id.digitkeypadrootlayout)).setPadding(0, offY, 0, 0);
        LinearLayout passLayout = (LinearLayout) this.rootView.findViewById(R.id.keybord_pass_layout);
        passLayout.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.keybord_pass_bg));
        button0 = (Button) this.rootView.findViewById(R.id.keybord_btn0);
        button1 = (Button) this.rootView.findViewById(R.id.keybord_btn1);
        button2 = (Button) this.rootView.findViewById(R.id.keybord_btn2);
        button3 = (Button) this.rootView.findViewById(R.id.keybord_btn3);
        button4 = (Button) this.rootView.findViewById(R.id.keybord_btn4);
        button5 = (Button) this.rootView.findViewById(R.id.keybord_btn5);
        button6 = (Button) this.rootView.findViewById(R.id.keybord_btn6);
        button7 = (Button) this.rootView.findViewById(R.id.keybord_btn7);
        button8 = (Button) this.rootView.findViewById(R.id.keybord_btn8);
        button9 = (Button) this.rootView.findViewById(R.id.keybord_btn9);
        button10 = (Button) this.rootView.findViewById(R.id.keybord_btn10);
        cancelButton = (Button) this.rootView.findViewById(R.id.keybord_cancel);
        okButton = (Button) this.rootView.findViewById(R.id.keybord_ok);
        deleteButton = (Button) this.rootView.findViewById(R.id.keybord_del);
        pass1View = (TextView) this.rootView.findViewById(R.id.keybord_pass1);
        pass2View = (TextView) this.rootView.findViewById(R.id.keybord_pass2);
        pass3View = (TextView) this.rootView.findViewById(R.id.keybord_pass3);
        pass4View = (TextView) this.rootView.findViewById(R.id.keybord_pass4);
        pass5View = (TextView) this.rootView.findViewById(R.id.keybord_pass5);
        pass6Field = (TextView) this.rootView.findViewById(R.id.keybord_pass6);
        // Shuffling runs after the buttons are found and before any click. Because digit clicks
        // read the button's label, the shuffled labels are what actually get typed.
        if (this.shuffleKeys) {
            shuffleDigits();
        }
        // One listener instance serves every digit key and delete, telling them apart by view id.
        DigitPasswordKeyPad.KeyClickListener keyClick = new DigitPasswordKeyPad.KeyClickListener();
        this.button1.setOnClickListener(keyClick);
        this.button2.setOnClickListener(keyClick);
        this.button3.setOnClickListener(keyClick);
        this.button4.setOnClickListener(keyClick);
        this.button5.setOnClickListener(keyClick);
        this.button6.setOnClickListener(keyClick);
        this.button7.setOnClickListener(keyClick);
        this.button8.setOnClickListener(keyClick);
        this.button10.setOnClickListener(keyClick);
        this.button0.setOnClickListener(keyClick);
        this.deleteButton.setOnClickListener(keyClick);
        this.deleteButton.setOnLongClickListener(new KeyPadLongClickListener(this));
        this.okButton.setOnClickListener(new DigitPasswordKeyPad.OkCancelClickListener());
        this.cancelButton.setOnClickListener(new DigitPasswordKeyPad.OkCancelClickListener());

        // Registered only while the inflated layout is attached to a window.
        final IntentFilter filter = new IntentFilter();
        // Covers the system screen-off action plus a custom action name; KeypadStateReceiver
        // handles both.
        filter.addAction("android.intent.action.SCREEN_OFF");
        filter.addAction("ACTION_NOT_ONFOREGROUND");
        // Registration follows the inflated layout's window attachment, so each attach registers
        // screenReceiver and each detach unregisters that same instance.
        this.rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                context.registerReceiver(screenReceiver, filter);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                context.unregisterReceiver(screenReceiver);
            }
        });

        return this.rootView;
    }

    /**
     * Outside password mode neither button does anything. Inside it, both close the pad through
     * the bridge: OK with the typed text, cancel with the initial text.
     */
    private class OkCancelClickListener implements View.OnClickListener {
        private OkCancelClickListener() {
        }

        @Override
        public void onClick(View view) {
            int i = view.getId();
            if (i == R.id.keybord_ok) {
                if (isPasswordMode) {
                    jsBridge.hidePasswdPad(inputText);
                }
            } else if ((i == R.id.keybord_cancel) && (isPasswordMode)) {
                jsBridge.hidePasswdPad(initialText);
            }
        }
    }

    private class KeyClickListener implements View.OnClickListener {
        private KeyClickListener() {
        }

        @Override
        public void onClick(View view) {
            int i = view.getId();
            // In password mode only the delete key works once the length limit is reached
            if ((!DigitPasswordKeyPad.this.isPasswordMode) || 
                    (((maxLength <= 6) || (i == R.id.keybord_del)) && ((inputText.length() != maxLength) || (i == R.id.keybord_del)))) {

                if ((i == R.id.keybord_btn0) || (i == R.id.keybord_btn1) || (i == R.id.keybord_btn2)
                        || (i == R.id.keybord_btn3) || (i == R.id.keybord_btn4)
                        || (i == R.id.keybord_btn5) || (i == R.id.keybord_btn6)
                        || (i == R.id.keybord_btn7) || (i == R.id.keybord_btn8)
                        || (i == R.id.keybord_btn10)) {
                    // This second cap applies in every mode and keeps the passViewIds index in
                    // range; for example, a seventh digit in non-password mode returns here.
                    if (inputText.length() >= passViewIds.length) {
                        return;
                    }
                    // findViewById on the button with its own id returns the button itself, so
                    // this reads the pressed key's label.
                    String text = (String) ((Button) view.findViewById(i)).getText();
                    inputText += text;
                    // After appending, a length of n selects slot n-1; for example, the third
                    // digit reveals keybord_pass3.
                    int viewId = passViewIds[(inputText.length() - 1)];
                    TextView nowTextView = (TextView) rootView.findViewById(viewId);
                    nowTextView.setVisibility(View.VISIBLE);
                }
                // Digit ids fall through to the default case, so this switch only acts on delete.
                switch (i) {
                    case R.id.keybord_del:
                        // On empty input there is no slot to hide, so the text is just reset to
                        // "".
                        if ((cn.com.raldato.mobilebank.config.StringUtils2.isEmpty(inputText))
                                || (inputText.length() < 1)) {
                            inputText = "";
                            break;
                        }

                        // The slot for the last character is hidden before trimming; for example,
                        // "12" hides keybord_pass2 and leaves "1".
                        int viewId = passViewIds[(inputText.length() - 1)];
                        TextView nowTextView = (TextView) rootView.findViewById(viewId);
                        nowTextView.setVisibility(View.GONE);
                        inputText = inputText.substring(0, inputText.length() - 1);
                        break;
                    default:
                        break;
                }
            }
            return;
        }
    }

    // Assigns the digits 0-9 to the keys in random order
    public void shuffleDigits() {
        // Keeps drawing values 0–9 from SecureRandom and rejects repeats until all ten distinct
        // digits are collected. The list order then assigns one digit each to button0 through
        // button8 and to button10.
        Random random = new SecureRandom();
        List nums = new ArrayList();
        while (nums.size() < 10) {
            int i = random.nextInt(10);
            if (!nums.contains(Integer.valueOf(i)))
                nums.add(Integer.valueOf(i));
        }

        button0.setText(nums.get(0)+"");
        button1.setText(nums.get(1)+"");
        button2.setText(nums.get(2)+"");
        button3.setText(nums.get(3)+"");
        button4.setText(nums.get(4)+"");
        button5.setText(nums.get(5)+"");
        button6.setText(nums.get(6)+"");
        button7.setText(nums.get(7)+"");
        button8.setText(nums.get(8)+"");
        button10.setText(nums.get(9)+"");
    }

    /**
     * Trims the password, stores length as maxLength and reveals one slot per remaining character.
     * For example, " 12 " becomes "12" and shows keybord_pass1 and keybord_pass2. The trimmed
     * password must have at most 6 characters to stay within passViewIds, and rootView must
     * already exist. It becomes both initialText and inputText, so cancel restores it.
     */
    public void setPasswordText(String password, int length) {
        password = password.trim();
        this.maxLength = length;
        for (int i = 0; i < password.length(); i++) {
            View passView = this.rootView.findViewById(this.passViewIds[i]);
            passView.setVisibility(View.VISIBLE);
        }
        this.initialText = password;
        this.inputText = password;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The pad View's own detach also unregisters screenReceiver whenever a context is held.
        if (this.context != null) {
            this.context.unregisterReceiver(this.screenReceiver);
        }
    }
}
