/*
 * A titleless dialog for entering an amount and a note. onCreate inflates share_dialog and routes
 * the OK, cancel and four preset buttons through one ShareDialogClickListener. It also attaches a
 * MoneyTextWatcher to the amount field. The listener reads the package-private moneyEdit,
 * introEdit and callback, and the watcher reads context.
 */
package cn.com.raldato.mobilebank.per.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import cn.com.raldato.mobilebank.per.R;

public class ShareDialog extends Dialog {

	/**
	 * onConfirm receives the amount and note text, and onCancel takes no arguments. The listener
	 * calls them without a null check, so the callback passed to the constructor must not be null.
	 */
	public interface ShareCallback {    
        public abstract void onConfirm(String money,String content);
        
        public abstract void onCancel();
    }
	
	ShareCallback callback;
	
	private View.OnClickListener clickListener = new ShareDialogClickListener(this);
	Context context; 
	EditText moneyEdit;
	EditText introEdit;
	private Button okButton;
	private Button cancelButton;
	private Button moneyButton2;
	private Button moneyButton3;
	private Button moneyButton4;
	private Button moneyButton5;
	
	 public ShareDialog(Context context, int theme, ShareCallback confirm) {   
        super(context, theme);  
        this.context = context;
        this.callback = confirm;   
    } 

	protected void onCreate(Bundle savedInstanceState) {   
		super.onCreate(savedInstanceState);   
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //for remove the title bar
        setContentView(R.layout.share_dialog);//use for custom layout

        okButton = (Button) findViewById(R.id.ok_btn); 
        cancelButton = (Button) findViewById(R.id.cancel_btn); 
        moneyEdit = (EditText) findViewById(R.id.money_edit);
        introEdit = (EditText) findViewById(R.id.intro_edit);
        moneyButton2 = (Button) findViewById(R.id.money_btn2);
        moneyButton3 = (Button) findViewById(R.id.money_btn3);
        moneyButton4 = (Button) findViewById(R.id.money_btn4);
        moneyButton5 = (Button) findViewById(R.id.money_btn5);
        
        okButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        moneyButton2.setOnClickListener(clickListener);
        moneyButton3.setOnClickListener(clickListener);
        moneyButton4.setOnClickListener(clickListener);
        moneyButton5.setOnClickListener(clickListener);
        
        moneyEdit.addTextChangedListener(new MoneyTextWatcher(this));
    }
}
