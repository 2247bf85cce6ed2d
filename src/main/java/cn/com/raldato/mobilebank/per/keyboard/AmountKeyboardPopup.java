/*
 * Shows a popup at the bottom of the screen with an amount field and a custom key pad, for typing
 * a money amount with thousands grouping. The constructor inflates the layout, sets up the
 * formatter, seeds the field through setAmount and wires a KeyboardActionListener that turns key
 * presses into calls to appendDigit and backspace. displayText is the shared working copy of the
 * field text: setAmount, the edit methods and the key listener all read and write it, and the
 * listener copies it back into amountField after each key. Tapping OK stores the text in
 * confirmedAmount for a posted PostConfirmTask, while Cancel or a tap above the pad only
 * dismisses.
 */
package cn.com.raldato.mobilebank.per.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class AmountKeyboardPopup extends PopupWindow {

	/**
	 * Inflated popup layout; PopupOutsideTouchListener also looks up keyboard_pop in it to find
	 * the pad's top edge.
	 */
	View contentView;
	Activity activity;
	EditText amountField;
	DecimalFormat numberFormat;
	/**
	 * Integer-only grouping formatter, null until setDecimalPlaces runs, so setAmount, appendDigit
	 * and backspace depend on the constructor calling setDecimalPlaces first.
	 */
	private DecimalFormat format=null;
	/**
	 * Written by OkClickListener and read later by PostConfirmTask; it keeps the commas shown in
	 * the field, e.g. "1,234.00".
	 */
	String confirmedAmount;
	/**
	 * Formatted mirror of amountField, such as "1,234.5"; each edit strips the commas, changes the
	 * digits and regroups.
	 */
	String displayText = "";
	private String decimalSuffix=".0000";
	private String initialText="";
	private String decimalPlaces="2";
	/**
	 * A field initializer runs before the constructor body, so this listener already exists when
	 * the keyboard view is wired.
	 */
	private KeyboardView.OnKeyboardActionListener keyListener = new KeyboardActionListener(this);

	public AmountKeyboardPopup(Activity activity, Keyboard keyboard) {
		super(activity);
		this.activity = activity;
		numberFormat=new DecimalFormat("##,###,###,###");
		decimalSuffix=".0000";
		contentView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.spdb_keyboard_popw, null);
		Button cancel = (Button) contentView.findViewById(R.id.digitkeypad_cancel);
		Button ok = (Button) contentView.findViewById(R.id.digitkeypad_ok);
		amountField = (EditText) contentView.findViewById(R.id.digitpadedittext);
		SPDKeyboardView keyboardView = (SPDKeyboardView) contentView.findViewById(R.id.keyboard_view);
		keyboardView.setKeyboard(keyboard);
		keyboardView.setEnabled(true);
		keyboardView.setPreviewEnabled(false);
		keyboardView.setOnKeyboardActionListener(keyListener);
		//手机系统键盘是否显示
		ScreenUtils.disableSoftInput(activity,amountField);

		// setDecimalPlaces has to come before setAmount because it creates format, which setAmount
		// dereferences.
		decimalPlaces="2";
		setDecimalPlaces(decimalPlaces);
		// "0.00" has an all-zero fraction, so the field starts out showing "0".
		setAmount("0.00");


		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.KeyBoardAnimBottom);
		setBackgroundDrawable(new ColorDrawable(0xb0000000));

		// close the dailog when user touches the outside area.
		contentView.setOnTouchListener(new PopupOutsideTouchListener(this));

		cancel.setOnClickListener(new CancelClickListener(this));

		ok.setOnClickListener(new OkClickListener(this));
	}




	/**
	 * Normalizes an initial amount and shows it: commas are removed, the integer part is parsed
	 * and regrouped by format, and a fraction is kept only when it parses to a value above zero.
	 * For "1234.50" the parts are "1234" and "50", and 50 > 0, so the field shows "1,234.50";
	 * "1234.00" shows "1,234". Null or empty input becomes "0". On a ParseException the field
	 * keeps its old text, and the last line copies whatever the field holds back into displayText.
	 */
	public void setAmount(String initstr)
	{
		Logger2.verbose("initstr=====",initstr+"--"+decimalSuffix);
		if (initstr == null||initstr.equals("")) {
			displayText="0";
		} else {
			displayText = initstr.replaceAll(",", "");
		}
		initialText=initstr;
		try {
			if (displayText.contains(".")) {
				String[] digitnum=displayText.split("\\.");
				Logger2.verbose("digitnum---"+digitnum.length);
				if(digitnum[1]!=null && Integer.parseInt(digitnum[1])>0){
					displayText= format.format(format.parse(digitnum[0]).doubleValue())+"."+digitnum[1];
				}else{
					displayText= format.format(format.parse(digitnum[0]).doubleValue());
				}
			} else {
				displayText= format.format(format.parse(displayText).doubleValue());
			}
			amountField.setText(displayText);
		} catch (ParseException e) {

			e.printStackTrace();
		}
		amountField.setSelection(amountField.getText().length());
		displayText = amountField.getText().toString();

	}


	/**
	 * Appends one key character and returns the regrouped text for the caller to store. Without a
	 * point, the digits are joined and reformatted: "1,234" plus "5" gives "12345" and then
	 * "12,345", and "0" plus "5" gives "5". With a point, the fraction grows only while it has
	 * fewer digits than decimalPlaces.
	 */
	public String appendDigit(String appendChar) {
		String temp=displayText.replace(",","");
		Logger2.verbose("decimal----",decimalPlaces);
		if(StringHelper.isDigits(decimalPlaces)){
			if(temp.contains(".")){

				// One more than the number of fraction digits. "12.3" gives 4 - 2 = 2, so with "2"
				// one more digit is accepted. "12.34" then gives 3, and further digits leave
				// displayText unchanged.
				int digitnum=temp.length()-temp.indexOf(".");

				if(digitnum<= Integer.parseInt(decimalPlaces)){
					String amt=temp+appendChar;
					// The first substring is just the integer part before the point, which is
					// regrouped; the fraction is copied as typed.
					displayText = format.format(Double.parseDouble(amt.substring(0,amt.length()-(amt.length()-amt.indexOf(".")))))+"."+amt.substring(amt.indexOf(".")+1,amt.length());
				}
			}else{
				String amt=temp+appendChar;
				displayText = format.format(Double.parseDouble(amt));
			}
		}else{
			String amt=temp+appendChar;
			displayText = format.format(Double.parseDouble(amt));
		}

		return displayText;
	}

	/**
	 * Removes the last character and returns the new text. Empty text or a single remaining
	 * character becomes "0". With a point, only the tail is cut, so the grouping of the integer
	 * part stays as it was ("1,234.5" to "1,234." to "1,234"). Without a point, the last digit is
	 * dropped and the rest regrouped, so "1,234" becomes "123".
	 */
	public String backspace() {
		String temp= displayText.replace(",", "");
		if(StringUtils2.isEmpty(temp)||temp.length()<=1){
			displayText="0";
		}else{
			if(displayText.contains(".")){
				displayText = displayText.substring(0, displayText.length() - 1);
			}else{
				displayText=temp.substring(0,temp.length()-1);
				displayText=format.format(Double.parseDouble(displayText));
			}

		}


		return displayText;
	}

	/**
	 * Every branch builds the same integer-only grouping pattern. Only decimalSuffix varies: it
	 * gets one zero per place for "1" to "9", and ".00" for an empty or any other value.
	 */
	private void setDecimalPlaces(String decimalPlaces){
		if(decimalPlaces.equals("")){
			format=new DecimalFormat("##,###,###,###");
			decimalSuffix=".00";
		}else if(decimalPlaces.equals("1")){
			format=new DecimalFormat("##,###,###,###");
			decimalSuffix=".0";
		}else if(decimalPlaces.equals("2")){
			format=new DecimalFormat("##,###,###,###");
			decimalSuffix=".00";
		}else if(decimalPlaces.equals("3")){
			format=new DecimalFormat("##,###,###,###");
			decimalSuffix=".000";
		}else if(decimalPlaces.equals("4")){
			format=new DecimalFormat("##,###,###,###");
			decimalSuffix=".0000";
		}else if(decimalPlaces.equals("5")){
			format=new DecimalFormat("##,###,###,###");
			decimalSuffix=".00000";
		}else if(decimalPlaces.equals("6")){
			format=new DecimalFormat("##,###,###,###");
			decimalSuffix=".000000";
		}else if(decimalPlaces.equals("7")){
			format=new DecimalFormat("##,###,###,###");
			decimalSuffix=".0000000";
		}else if(decimalPlaces.equals("8")){
			format=new DecimalFormat("##,###,###,###");
			decimalSuffix=".00000000";
		}else if(decimalPlaces.equals("9")){
			format=new DecimalFormat("##,###,###,###");
			decimalSuffix=".000000000";
		}else{

			format=new DecimalFormat("##,###,###,###");
			decimalSuffix=".00";
		}
	}

}
