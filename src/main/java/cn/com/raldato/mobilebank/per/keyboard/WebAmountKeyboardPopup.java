/*
 * The same amount-entry popup as AmountKeyboardPopup, but configured from a JSON string and
 * confirmed toward a WebView. The constructor reads "callback", "decimal" (default "2") and "text"
 * (default "0.00") from the JSON, builds the formatter through setDecimalPlaces and seeds the
 * field through setAmount. Key presses go to the anonymous listener in keyListener, which edits
 * displayText through appendDigit and backspace and copies it into amountField. The OK button's
 * WebOkClickListener holds this popup and the WebView and, on a tap, stores the amount and posts
 * its follow-up on the main looper, while Cancel or a tap above the pad only dismisses.
 */
package cn.com.raldato.mobilebank.per.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import cn.com.raldato.mobilebank.config.StringUtils2;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;
import cn.com.raldato.mobilebank.per.utils.StringHelper;

import java.text.DecimalFormat;
import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class WebAmountKeyboardPopup extends PopupWindow {

    View contentView;
    Activity activity;
    EditText amountField;
    DecimalFormat numberFormat;
    /**
     * Created only by setDecimalPlaces. Between them, the constructor's try and catch make sure it
     * exists before any key is handled.
     */
    private DecimalFormat format = null;
    String confirmedAmount;
    /**
     * Formatted mirror of amountField, such as "12,345.6". It stays empty when the JSON fails
     * before setAmount runs; the first digit key then starts from "", so "5" gives "5".
     */
    String displayText = "";
    private String decimalSuffix = ".0000";
    private String initialText = "";
    /**
     * Fraction-digit limit as text, taken from the JSON "decimal" value. appendDigit enforces it
     * only when it is a non-empty digit string.
     */
    private String decimalPlaces = "2";
    /**
     * Taken from the JSON "callback" key. It stays null when that key is missing or the string
     * does not parse, and it is package-private so other classes in this package can read it.
     */
    String callbackName;
    /**
     * Parsed configuration; null when jsonString fails to parse.
     */
    private JSONObject config;

    public WebAmountKeyboardPopup(Activity activity, Keyboard keyboard, final WebView webView, String jsonString) {
        super(activity);

        this.activity = activity;
        numberFormat = new DecimalFormat("##,###,###,###");
        decimalSuffix = ".0000";
        contentView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.spdb_keyboard_popw, null);
        Button cancel = (Button) contentView.findViewById(R.id.digitkeypad_cancel);
        Button ok = (Button) contentView.findViewById(R.id.digitkeypad_ok);
        amountField = (EditText) contentView.findViewById(R.id.digitpadedittext);
        SPDKeyboardView keyboardView = (SPDKeyboardView) contentView.findViewById(R.id.keyboard_view);
        keyboardView.setKeyboard(keyboard);
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(false);
        // keyListener is declared below the constructor, but like every field initializer it is
        // assigned before this constructor body runs, so it is not null here.
        keyboardView.setOnKeyboardActionListener(keyListener);
        //手机系统键盘是否显示
        ScreenUtils.disableSoftInput(activity, amountField);


        // getString throws when "callback" is absent. The rest of this block is then skipped,
        // leaving the field empty; the catch still builds the default formatter.
        try {
            config = new JSONObject(jsonString);
            callbackName = config.getString("callback");
            // Only "1" to "9" get a matching suffix in setDecimalPlaces; any other value still
            // builds the same formatter.
            decimalPlaces = config.has("decimal") ? config.getString("decimal") : "2";
            setDecimalPlaces(decimalPlaces);
            // Without "text", the field starts from "0.00", which setAmount shows as "0".
            String initialValue = config.has("text") ? config.getString("text") : "0.00";
            setAmount(initialValue);
        } catch (JSONException e) {
            e.printStackTrace();
            if (format == null) {
                setDecimalPlaces(decimalPlaces);
            }
        }


        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.KeyBoardAnimBottom);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));

        // close the dailog when user touches the outside area.
        contentView.setOnTouchListener(new WebPopupOutsideTouchListener(this));

        cancel.setOnClickListener(new WebCancelClickListener(this));

        // The WebView goes only to the OK listener; the popup itself keeps no reference to it.
        ok.setOnClickListener(new WebOkClickListener(this, webView));
    }


    /**
     * Normalizes an initial amount and shows it: commas are dropped, the integer part is
     * regrouped, and a fraction survives only if it parses above zero. So "1234.05" shows
     * "1,234.05" and "1234.00" shows "1,234". Null or empty input shows "0". On a ParseException
     * the field keeps its old text, which is then copied back into displayText.
     */
    public void setAmount(String initStr) {
        Logger2.verbose("initstr=====", initStr + "--" + decimalSuffix);
        if (initStr == null || initStr.equals("")) {
            displayText = "0";
        } else {
            displayText = initStr.replaceAll(",", "");
        }
        initialText = initStr;
        try {
            if (displayText.contains(".")) {
                String[] digitNum = displayText.split("\\.");
                Logger2.verbose("digitnum---" + digitNum.length);
                // Integer.parseInt here is only a zero test; the fraction text itself is appended
                // unchanged, leading zeros included.
                if (digitNum[1] != null && Integer.parseInt(digitNum[1]) > 0) {
                    displayText = format.format(format.parse(digitNum[0]).doubleValue()) + "." + digitNum[1];
                } else {
                    displayText = format.format(format.parse(digitNum[0]).doubleValue());
                }
            } else {
                displayText = format.format(format.parse(displayText).doubleValue());
            }
            amountField.setText(displayText);
        } catch (ParseException e) {

            e.printStackTrace();
        }
        amountField.setSelection(amountField.getText().length());
        displayText = amountField.getText().toString();

    }


    /**
     * Adds one typed character and returns the regrouped text for the caller to store. When
     * decimalPlaces is a digit string, the fraction grows only while it has fewer digits than that
     * number: with "2", "12.3" accepts a digit to become "12.34", and "12.34" ignores further
     * digits. Without a point, digits are joined and regrouped, so "1,234" plus "5" gives
     * "12,345".
     */
    public String appendDigit(String appendChar) {
        String temp = displayText.replace(",", "");
        Logger2.verbose("decimal----", decimalPlaces);
        if (!decimalPlaces.equals("") && StringHelper.isDigits(decimalPlaces)) {
            if (temp.contains(".")) {

                // Equals one plus the number of fraction digits, e.g. 5 - 2 = 3 for "12.34".
                int digitNum = temp.length() - temp.indexOf(".");

                if (digitNum <= Integer.parseInt(decimalPlaces)) {
                    String amt = temp + appendChar;
                    displayText = format.format(Double.parseDouble(amt.substring(0, amt.length() - (amt.length() - amt.indexOf("."))))) + "." + amt.substring(amt.indexOf(".") + 1, amt.length());
                }
            } else {
                String amt = temp + appendChar;
                displayText = format.format(Double.parseDouble(amt));
            }
        } else {
            // With an empty or non-numeric decimal setting, the fraction length is not limited here.
            String amt = temp + appendChar;
            if (amt.contains(".")) {
                // The integer part is regrouped, and the point and fraction are copied as typed,
                // so "12.345" plus "6" gives "12" followed by ".3456".
                displayText = format.format(Double.parseDouble(amt.substring(0, amt.indexOf(".")))) + amt.substring(amt.indexOf("."));
            } else {
                displayText = format.format(Double.parseDouble(amt));
            }
        }

        return displayText;
    }

    /**
     * Drops the last character and returns the result. Empty text or a single character becomes
     * "0". With a point, only the tail is cut, so the integer grouping is untouched ("1,234.5" to
     * "1,234." to "1,234"). Without a point, the last digit goes and the rest is regrouped, so
     * "12,345" becomes "1,234".
     */
    public String backspace() {
        String temp = displayText.replace(",", "");
        if (StringUtils2.isEmpty(temp) || temp.length() <= 1) {
            displayText = "0";
        } else {
            if (displayText.contains(".")) {
                displayText = displayText.substring(0, displayText.length() - 1);
            } else {
                displayText = temp.substring(0, temp.length() - 1);
                displayText = format.format(Double.parseDouble(displayText));
            }

        }


        return displayText;
    }

    /**
     * The formatter pattern is identical in every branch and has no fraction digits. Only
     * decimalSuffix tracks the setting, with one zero per place for "1" to "9" and ".00" for an
     * empty or any other value.
     */
    private void setDecimalPlaces(String decimalPlaces) {
        if (decimalPlaces.equals("")) {
            format = new DecimalFormat("##,###,###,###");
            decimalSuffix = ".00";
        } else if (decimalPlaces.equals("1")) {
            format = new DecimalFormat("##,###,###,###");
            decimalSuffix = ".0";
        } else if (decimalPlaces.equals("2")) {
            format = new DecimalFormat("##,###,###,###");
            decimalSuffix = ".00";
        } else if (decimalPlaces.equals("3")) {
            format = new DecimalFormat("##,###,###,###");
            decimalSuffix = ".000";
        } else if (decimalPlaces.equals("4")) {
            format = new DecimalFormat("##,###,###,###");
            decimalSuffix = ".0000";
        } else if (decimalPlaces.equals("5")) {
            format = new DecimalFormat("##,###,###,###");
            decimalSuffix = ".00000";
        } else if (decimalPlaces.equals("6")) {
            format = new DecimalFormat("##,###,###,###");
            decimalSuffix = ".000000";
        } else if (decimalPlaces.equals("7")) {
            format = new DecimalFormat("##,###,###,###");
            decimalSuffix = ".0000000";
        } else if (decimalPlaces.equals("8")) {
            format = new DecimalFormat("##,###,###,###");
            decimalSuffix = ".00000000";
        } else if (decimalPlaces.equals("9")) {
            format = new DecimalFormat("##,###,###,###");
            decimalSuffix = ".000000000";
        } else {

            format = new DecimalFormat("##,###,###,###");
            decimalSuffix = ".00";
        }
    }


    /**
     * Anonymous key listener bound to this popup; it works on this instance's displayText and
     * amountField directly.
     */
    private KeyboardView.OnKeyboardActionListener keyListener = new KeyboardView.OnKeyboardActionListener() {

        @Override
        public void swipeUp() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            Editable editable = amountField.getText();
            int start = amountField.getSelectionStart();
            if (primaryCode != -1) {
                // At 16 or more digits, counting neither point nor commas, every key but delete
                // (code -1) is ignored. With 15 digits, one more key is still accepted.
                if (displayText.replace(".", "").replace(",", "").length() > 15) {

                    return;
                }
            }

            if (primaryCode == -1) {//删除键
                if (editable != null && editable.length() > 0) {
                    // Delete acts only when the field has text and the cursor is past its start.
                    if (start > 0) {
                        displayText = backspace();
                    }
                }
            } else if (primaryCode == 46) {
                // Code 46 is the point character; a second point is refused, so the text keeps a
                // single fraction part.
                if (!displayText.contains(".")) {
                    displayText += ".";
                }
            } else {
                displayText = appendDigit(Character.toString((char) primaryCode));
            }
            // The whole field is replaced, and the cursor is then put back at the end, where the
            // next key's text goes.
            amountField.setText(displayText);
            amountField.setSelection(displayText != null ? displayText.length() : 0);

        }

    };

}
