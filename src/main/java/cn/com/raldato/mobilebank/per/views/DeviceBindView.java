/*
 * Handles the clicks of a device-binding dialog and sends the matching requests through
 * HttpRequester. setBindView must run first, because it takes the password field and builds the
 * loading dialog that both requests show. The bind button checks the entered dynamic password,
 * builds a JSON request with device info and its SHA-1 digest, RSA-encrypts it and posts it to the
 * login URL. The resend button posts a resend request, at most twice, and the agreement text opens
 * a web page.
 */
package cn.com.raldato.mobilebank.per.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.ComWebviewActivity;
import cn.com.raldato.mobilebank.per.entitiy.login.DeviceBindBean;
import cn.com.raldato.mobilebank.per.entitiy.login.ResendMobilePassword;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.http.HttpRequester;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.util.RsaEncryptor;
import cn.com.raldato.mobilebank.per.util.Sha1Util;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备绑定页面
 */
public class DeviceBindView extends ViewGroup implements View.OnClickListener {

	public LoadingDialog loadingDialog;

	//动态密码
	private EditText passwordInput;
	
	//重发按钮
	private Button resendButton;
	
	//密码重发超过一定次数后取消掉
	private boolean resendDisabled;
	
	//重发次数
	private int resendCount;
	
	//设备绑定界面
	AlertDialog bindDialog;
	
	Handler handler;
	
	Activity activity;
	
	private String mobilePassword;
  
	//signTip
	private LinearLayout tipLayout;
	
	/**
	 * Call this before any click, because the dialog used by resend and bind is created here. The
	 * activity must already be set, since the weak reference captures its current value, and the
	 * dialog must already show the bind layout, since the password field is taken from it.
	 */
	public void setBindView(AlertDialog dialog) {
		bindDialog = dialog;
		passwordInput = (EditText) dialog.findViewById(R.id.devicebind_edit_dypwd);
		// 登录提示
		loadingDialog = new LoadingDialog(new WeakReference<>(activity));
		loadingDialog.setTipText("正在登录,请您稍候...");
	};

	/**
	 * Lays out no children; the view's work is done through its click handling.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.devicebind_btn_bind:
			// 绑定
			bindDevice();
			break;
		case R.id.devicebind_btn_resend:
			// 密码重发
			resendButton = (Button) v;
			resendPassword();
			break;
		case R.id.read_text:
			// Opens the service agreement page in ComWebviewActivity, passing its title and URL as
			// extras.
			Intent intent = new Intent(activity,ComWebviewActivity.class);
			Bundle b = new Bundle();
			b.putString("title", "服务协议");
			b.putString("url",UrlConfig.getSecureUrl("READ_SIGN"));
			intent.putExtras(b);
			activity.startActivity(intent);
			break;
		default:
			break;
		}
	}

	private void resendPassword() {

		// A visible tip is hidden on each resend click, even after resending has been disabled.
		if (tipLayout != null && tipLayout.getVisibility() == View.VISIBLE) {
			tipLayout.setVisibility(View.GONE);
		}

		// 重发动态密码,提示

		if (!resendDisabled) {
			resendCount++;

			// On the first click the count is 1 and the request is sent. On the second click the
			// count is 2, the button is disabled, and this request still goes out. Later calls
			// stop at the resendDisabled check.
			if (resendCount == 2) { // 重复2次之后,不能在重发
				resendDisabled = true;
				resendButton.setEnabled(false);
			}

			loadingDialog.show();
			JSONObject issendPasswordObj = new JSONObject();
			try {
				issendPasswordObj.put("TransId", "ResendMobilePassword");
				issendPasswordObj.put("NotieFlag", "0");
			} catch (JSONException e) {
				// If a put fails, the request is still sent with the fields added so far.
				Toast.makeText(activity, "登陆服务器发送数据异常",
						Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}
			HttpRequester.sendRequest(
					HttpClientProvider.getClient((Context) activity),
					activity,
					UrlConfig.getSecureUrl("LOGIN_URL"),
					issendPasswordObj.toString(), new ResendCallback(
							this, ResendMobilePassword.class));
		}
	}

	/**
	 * 绑定设备
	 */
	private void bindDevice()
	{
		//手机验证码
		mobilePassword = passwordInput.getText().toString();
		// Only an entry of exactly 6 characters passes; "12345" shows the toast and sends nothing.
		if(mobilePassword == null ||"".equals(mobilePassword) || mobilePassword.length() != 6)
		{
			//密码错误提示
			Toast.makeText(activity, "请输入正确的动态密码!", Toast.LENGTH_LONG).show();
			return;
		}
		//进行绑定
		loadingDialog.show();
        JSONObject bindObj = new JSONObject();
        
        try {
        	//账号绑定设备
        	
        	String deviceInof = ScreenUtils.getDeviceInfo(activity);
        	
        	bindObj.put("TransId", "CheckMobilePwd");
        	bindObj.put("MobilePasswd",mobilePassword);
        	bindObj.put("DeviceInfo", deviceInof);
        	// The digest is computed over the same device info string that is sent alongside it.
        	bindObj.put("DeviceDigest",Sha1Util.sha1Hex(deviceInof));
        	bindObj.put("DeviceType", "0");
         	//是否是中移动定制版本
            if (AppConfig.isCmccVersion) {
            	bindObj.put("Platform","android_CMCC");
    		} else {
    			bindObj.put("Platform","android");
    		}
            //加密请求数据
            String deviceBindSend = RsaEncryptor.getInstance(activity).encrypt(bindObj.toString());
            HttpRequester.sendRequest(HttpClientProvider.getClient((Context) activity), activity, UrlConfig.getSecureUrl("LOGIN_URL"),deviceBindSend.toString(), new DeviceBindCallback(this, DeviceBindBean.class));
            
        } catch (JSONException e) {
	         Toast.makeText(activity, "登陆服务器发送数据异常", Toast.LENGTH_LONG).show();
	         e.printStackTrace();
	    } catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
        
	}

	/**
	 * Passes a null Context to ViewGroup; the instance serves as the click listener and as the
	 * owner handed to the request callbacks.
	 */
	protected DeviceBindView() {
		super(null);
	}
}
