/*
 * A full-width popup with an EditText, a custom keyboard and cancel/OK buttons, set up from a JSON
 * string supplied by the web page. The constructor reads callback, isAccNumFormat, length and
 * text, and sends key presses to NumberKeyListener. Touches above the keyboard and the cancel
 * button close the popup through OutsideTouchListener and DismissClickListener.
 * ConfirmClickListener handles OK and sends the text back to the page through the callback. These
 * helpers read and write the package-private fields directly.
 */
package cn.com.raldato.mobilebank.per.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SecureNumberPopup extends PopupWindow {
    
    EditText editText;

    private WebView webView;

    /**
     * getString throws if "callback" is missing, and the rest of the parsing is then skipped:
     * maxLength stays null, accNumFormat stays false and no initial text is set.
     */
    String callback;

    String maxLength;
    
    private JSONObject params;

    Activity activity;

    String inputText;
    
    View contentView;
    
    private boolean accNumFormat=false; 

    /**
     * Created for every popup but attached to editText only when accNumFormat is true.
     */
    private TextWatcher textWatcher = new AccountNumberFormatter(this);

    public SecureNumberPopup(Activity context, Keyboard kb, WebView webView, String strParams) {
        super(context);
        this.activity = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.contentView = inflater.inflate(R.layout.spdb_keyboard_popw, null);
        Button btncancel = (Button) contentView.findViewById(R.id.digitkeypad_cancel);
        Button btnok = (Button) contentView.findViewById(R.id.digitkeypad_ok);
        this.editText = (EditText) contentView.findViewById(R.id.digitpadedittext);
        this.webView = webView;
        SPDKeyboardView keyboardView = (SPDKeyboardView)contentView.findViewById(R.id.keyboard_view);
        keyboardView.setKeyboard(kb);
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(false);
        // keyListener is declared further down, but field initializers run before the constructor
        // body, so it is already set here.
        keyboardView.setOnKeyboardActionListener(this.keyListener);
        // Keeps the system keyboard from opening, so only the custom keyboard types into the
        // field.
        ScreenUtils.disableSoftInput(context, this.editText);
        try {
            this.params = new JSONObject(strParams);
            this.callback = this.params.getString("callback");
            this.accNumFormat = this.params.has("isAccNumFormat") ? this.params.getBoolean("isAccNumFormat") : false;
            // Kept as a string that NumberKeyListener parses on each key; "" means no limit.
            this.maxLength = this.params.has("length") ? this.params.getString("length") : "";
            String displayText = this.params.has("text") ? this.params.getString("text") : "";
            // The initial text is set before the formatter is attached further down, so it is
            // shown without grouping spaces.
            setInputText(displayText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setContentView(this.contentView);
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT: full screen width, and as tall as the
        // content.
        setWidth(-1);
        setHeight(-2);
        setFocusable(true);
        setAnimationStyle(R.style.KeyBoardAnimBottom);
        setBackgroundDrawable(new ColorDrawable(-1342177280));
        contentView.setOnTouchListener(new OutsideTouchListener(this));
        btncancel.setOnClickListener(new DismissClickListener(this));
        btnok.setOnClickListener(new ConfirmClickListener(this, webView));
        if(accNumFormat){
        	editText.addTextChangedListener(this.textWatcher); 
        }
    }

    private KeyboardView.OnKeyboardActionListener keyListener = new NumberKeyListener(this);

    public void setInputText(String str) {
        this.editText.setText(str);
        // Puts the cursor after the last character, so typed keys are appended.
        this.editText.setSelection(this.editText.getText().length());
    }
   
}
