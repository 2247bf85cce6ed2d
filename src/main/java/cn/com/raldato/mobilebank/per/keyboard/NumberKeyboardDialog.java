/*
 * Shows the number keyboard in a dialog that has no title, sits at the bottom of the screen and
 * types into an EditText the caller passes in. onCreate inflates the layout and stretches the
 * keyboard_pop container to the screen width. It then attaches the keyboard from XML and sends its
 * keys to a DialogKeyListener, which edits that EditText and dismisses the dialog on the done key.
 * The dialog closes on back or on a touch outside it, and it slides with the KeyBoardAnimBottom
 * animation.
 */
package cn.com.raldato.mobilebank.per.keyboard;

import android.app.Dialog;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;

public class NumberKeyboardDialog extends Dialog {

    private Context context;
    
    /**
     * Read directly by DialogKeyListener, which inserts and deletes characters in it.
     */
    EditText editText;
    
    
    public NumberKeyboardDialog(Context context,EditText editText ,int theme) {
        super(context, theme);
        this.context = context;
        this.editText = editText;
        
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Must come before setContentView; Android refuses window features requested after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.spdb_native_num_keyboard_popw);
        
        
        LinearLayout keyboardPopLinearLayout = (LinearLayout) findViewById(R.id.keyboard_pop);
        // The cast requires keyboard_pop's parent to be a FrameLayout, because the layout params
        // type follows the parent.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) keyboardPopLinearLayout.getLayoutParams();
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.width = ScreenUtils.getScreenWidth(context);
        keyboardPopLinearLayout.setLayoutParams(params);
        
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        
        SPDKeyboardView keyboardView = (SPDKeyboardView) findViewById(R.id.keyboard_view);
        Keyboard keyboard = new Keyboard(this.context, R.xml.spdb_native_number_keyboard);
        keyboardView.setKeyboard(keyboard);
        keyboardView.setEnabled(true);
        // Turns off the enlarged key preview that would otherwise pop up over each pressed key.
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(this.keyListener);
        
        setCancelable(true);  
        setCanceledOnTouchOutside(true); 
        
        applyAnimation();
    }
    
    public void applyAnimation(){
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.KeyBoardAnimBottom);
    }
 
    
    /**
     * Field initializers run when the dialog is constructed, before onCreate, so the listener
     * already exists when onCreate attaches it to the keyboard view.
     */
    private KeyboardView.OnKeyboardActionListener keyListener = new DialogKeyListener(this);
    
}
