// Stand-in for the cloudcore iProtect secure keyboard field (served by no registry): the PIN is typed masked and given out only RSA-encrypted (javax.crypto) under the public key modulus it is handed.
package cn.cloudcore.iprotect.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.content.LocalBroadcastManager;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.spec.RSAPublicKeySpec;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;

public class CEditText extends EditText {

	private CEditTextAttrSet attrSet = new CEditTextAttrSet();
	private List<String> dictionary = Collections.emptyList();
	private String keyModulus;
	private String appKeyModulus;
	/** The typed PIN; it outlives setText("") of the shown field and goes only by clear(). */
	private String pin = "";

	public CEditText(Context context) {
		this(context, null);
	}

	public CEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTransformationMethod(PasswordTransformationMethod.getInstance());
	}

	public void initialize(CEditTextAttrSet attrSet) {
		this.attrSet = attrSet;
		setTextColor(attrSet.textColor);
	}

	/** Comma-separated PINs that verify() reports as too simple (-5). */
	public void setDictionaryFilter(String list) {
		dictionary = Arrays.asList(list.split(","));
	}

	/** Hex modulus of the RSA public key (exponent 65537) the PIN is encrypted with. */
	public void publicKeyModulus(String modulus) {
		keyModulus = modulus;
	}

	/** Hex modulus of the app's RSA key, used when no publicKeyModulus was given. */
	public void publicKeyAppModulus(String modulus) {
		appKeyModulus = modulus;
	}

	/** Base64 of RSA/ECB/PKCS1Padding over PIN + timeStamp; "" without a key. */
	public String getPinValue(String timeStamp) {
		String modulus = keyModulus != null ? keyModulus : appKeyModulus;
		if (modulus == null) {
			return "";
		}
		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(
					new RSAPublicKeySpec(new BigInteger(modulus, 16), BigInteger.valueOf(65537))));
			return Base64.encodeToString(cipher.doFinal((pin + timeStamp).getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			return "";
		}
	}

	public int getLength() {
		return getText().length();
	}

	/** -5 when the PIN is in the dictionary filter, else 0. */
	public int verify() {
		return dictionary.contains(pin) ? -5 : 0;
	}

	public void clear() {
		setText("");
		pin = "";
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		if (text.length() > 0) {
			pin = text.toString();
		}
	}

	public void closeCKbd() {
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindowToken(), 0);
		notifyKeyboard("CloseInfo");
	}

	public void onDestroy() {
		clear();
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		if (focused && attrSet.clearWhenOpenKbd) {
			clear();
		}
		notifyKeyboard(focused ? "OpenInfo" : "CloseInfo");
	}

	private void notifyKeyboard(String info) {
		LocalBroadcastManager.getInstance(getContext()).sendBroadcast(
				new Intent("cn.cloudcore.iprotect.plugin.ckbd").putExtra("CKbdInfo", info));
	}
}
