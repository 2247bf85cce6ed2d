/*
 * Drives the new-device binding screen: it shows the masked login mobile number and the agreement
 * link, lets the user ask for a new dynamic password, and then submits the 6-digit code to bind
 * the device. The login type read from UserSession ("0", "1" or anything else) picks the notice
 * text, the resend button label, which resend request is sent (a plain resend or a voice call) and
 * the AuthenticateType in the bind request. All three requests go to the LOGIN_URL endpoint
 * through HttpRequester, each with a callback object built around this activity. handleBindResult
 * copies profile data from a bind response into the LoginBean singleton. resendCount and
 * limitReached cap how many resends one screen instance allows, and ResendCountDownTimer locks the
 * resend button while it counts down.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.BaseActivity;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.entitiy.login.AcctList;
import cn.com.raldato.mobilebank.per.entitiy.login.CommonCardList;
import cn.com.raldato.mobilebank.per.entitiy.login.DeviceBindBean;
import cn.com.raldato.mobilebank.per.entitiy.login.LoginBean;
import cn.com.raldato.mobilebank.per.entitiy.login.ResendMobilePassword;
import cn.com.raldato.mobilebank.per.entitiy.login.ResendSysPwd;
import cn.com.raldato.mobilebank.per.entitiy.login.WxtListBean;
import cn.com.raldato.mobilebank.per.http.HttpRequester;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.session.UserSession;
import cn.com.raldato.mobilebank.per.util.RsaEncryptor;
import cn.com.raldato.mobilebank.per.util.Sha1Util;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;
import cn.com.raldato.mobilebank.per.utils.ToastUtil;
import cn.com.raldato.mobilebank.per.views.CustomDialog2;
import cn.com.raldato.mobilebank.per.views.LoadingDialog;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @说明：绑定设备页面逻辑控制处理类
 */
public class DeviceBindActivity extends BaseActivity implements
        View.OnClickListener {

    private Button backButton;
    private TextView mobileNoText;
    private TextView readText;
    EditText dynamicPwdEdit;
    private Button resendButton;
    Button bindButton;
    private LinearLayout sendLayout;
    private CheckBox readCheckBox;

    /**
     * Holds the last code that bindDevice read from the input; it is sent as MobilePasswd.
     */
    private String mobilePwd;

    /**
     * Set to this in initViews; used as the Context for toasts, spans, dialogs and intents, and
     * cast back to Activity to get the HTTP client.
     */
    Context context;

    /**
     * Shown just before each request is sent; it holds the activity through a WeakReference.
     */
    public LoadingDialog loadingDialog;

    CustomDialog2.AlertDialogBuilder dialogBuilder;
    CustomDialog2 dialog4;

    // 发送次数限制
    private boolean limitReached = false;
    /**
     * Counts resend presses that got past the limit check, and both resend paths share it. The
     * plain resend sets limitReached on the 2nd counted press and the voice resend on the 3rd;
     * after that, presses only show a toast.
     */
    private int resendCount = 0;

    ResendCountDownTimer countDownTimer;

    private TextView noticeText;
    /**
     * Voice-call mode. With 1, the request sends Flag 1 with an empty DynamicCodeNo and the button
     * reads 接听动态密码. With 2, the button reads 重新接听. Any value other than 1 sends the DynamicCodeNo
     * held in ResendSysPwd.
     */
    int sendType = 1;
    Handler handler = new DeviceBindPasswordHandler(this);
    /**
     * The voice-call notice is notePrefix, then the last four digits of the login number, then
     * noteSuffix. notePrefix must keep the phrase that initListeners searches for, or the
     * highlight is dropped.
     */
    private String notePrefix = "备注:\n" + "1.尊敬的客户，我行识别到您尝试在新设备登录手机银行，且您当前的动态密码单日累计限额超过5万元，为了您的账户安全，本次动态密码将通过语音外呼方式向您播报.点击下方“接听动态密码”按钮后，您尾号为";
    private String noteSuffix = "的手机号码将接到90000的来电，请及时接听."
            + "\n2.如果您在90秒内未接听到来电，可再次点击按钮，重新接听来电。您最多可要求发送三次.";

    @Override
    protected int getLayoutId() {
        return R.layout.users_device_bind;
    }

    /** 初始化UI控件 */
    @Override
    protected void initViews() {
        // This must be set first, because the spans and the loading dialog below take context.
        context = this;
        backButton = (Button) findViewById(R.id.title_left_button);
        backButton.setOnClickListener(new DeviceBindCloseListener(this));

        mobileNoText = (TextView) findViewById(R.id.loginmobileno);
        noticeText = (TextView) findViewById(R.id.notice_text);

        String mobileNo = LoginBean.getInstances().getLoginMobileNo();
        if (!TextUtils.isEmpty(mobileNo)) {
            // Masks the 4th to 7th characters, so "13812345678" becomes "138****5678". The number
            // needs at least 7 characters, or substring throws.
            mobileNoText.setText(mobileNo.substring(0, 3) + "****"
                    + mobileNo.substring(7, mobileNo.length()));
        }

        readText = (TextView) findViewById(R.id.read_text);
        // The span indexes depend on this text. 0–7 covers the seven characters 我已阅读并接受, and 7–30
        // covers the 23-character bracketed title, which ends at the string length of 30. Edit the
        // text and the indexes together, since an end past the length makes setSpan throw.
        SpannableString string = new SpannableString("我已阅读并接受《星河示例金融机构电子银行个人客户端服务协议》");
        string.setSpan(new TextAppearanceSpan(context, R.style.style0), 0, 7,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new TextAppearanceSpan(context, R.style.style1), 7, 30,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        readText.setText(string);

        dynamicPwdEdit = (EditText) findViewById(R.id.devicebind_edit_dypwd);
        dynamicPwdEdit.addTextChangedListener(new DeviceBindCodeWatcher(this));
        resendButton = (Button) findViewById(R.id.devicebind_btn_resend);
        bindButton = (Button) findViewById(R.id.devicebind_btn_bind);
        sendLayout = (LinearLayout) findViewById(R.id.isSend);
        readCheckBox = (CheckBox) findViewById(R.id.sigin_read);
        readCheckBox.setOnCheckedChangeListener(new DeviceBindCheckedListener(this));
        // 绑定按钮可获取焦点
        bindButton.setFocusable(true);

        // A value of "0" shows sendLayout and any other value hides it. The getter must not return
        // null here, because equals is called on its result.
        if (LoginBean.getInstances().getIsSendPwdIn10Mins().equals("0")) {
            sendLayout.setVisibility(View.VISIBLE);
        } else {
            sendLayout.setVisibility(View.GONE);
        }

        // 加载框
        loadingDialog = new LoadingDialog(
                new WeakReference<Context>(context));
        loadingDialog.setTipText("正在登录,请您稍候...");
    }

    @Override
    protected void initData() {
        readText.setOnClickListener(this);
        bindButton.setOnClickListener(this);
        resendButton.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        // Only the exact strings "0" and "1" get special handling; the null and empty checks only
        // guard equals. Any other value, null included, gets the same notice and label as "0".
        String loginType = UserSession.getInstance().getUserName();
        if (loginType != null && !loginType.equals("")
                && loginType.equals("0")) {
            resendButton.setText("重新获取");
            noticeText.setText(getStringRes(R.string.device_bind_mark));
        } else if (loginType != null && !loginType.equals("") && loginType.equals("1")) {
            String mobileNo = LoginBean.getInstances().getLoginMobileNo();
            // Takes the last four characters, so "13812345678" gives "5678". The number needs at
            // least four characters.
            String mobileNoTail = mobileNo.substring(
                    mobileNo.length() - 4, mobileNo.length());
            String note = notePrefix + mobileNoTail
                    + noteSuffix;
            String compare = "点击下方“接听动态密码”按钮";
            // pos is where the phrase starts in the joined note, and style3 covers exactly that
            // phrase. The plain-text branch only applies if notePrefix stops containing the
            // phrase.
            int pos = note
                    .indexOf(compare);
            if (pos != -1) {
                SpannableString s = new SpannableString(note);
                s.setSpan(new TextAppearanceSpan(context, R.style.style3),
                        pos, pos + compare.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                noticeText.setText(s);
            } else {
                noticeText.setText(note);
            }

            if (sendType == 1) {
                resendButton.setText("接听动态密码");
            } else if (sendType == 2) {
                resendButton.setText("重新接听");
            } else {
                resendButton.setText("接听动态密码");
            }
        } else {
            noticeText.setText(getStringRes(R.string.device_bind_mark));
            resendButton.setText("重新获取");
        }

    }

    @Override
    public void onClick(View v) {
        // One listener serves the agreement text, the resend button and the bind button, which are
        // all registered in initData.
        switch (v.getId()) {
            case R.id.read_text:

                // Opens ComWebviewActivity with a title and the READ_SIGN page URL from UrlConfig.
                Intent intent = new Intent(context, ComWebviewActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("title", "服务协议");
                mBundle.putString("url", UrlConfig.getSecureUrl("READ_SIGN"));
                intent.putExtras(mBundle);
                context.startActivity(intent);
                break;

            // 重新发送动态密码
            case R.id.devicebind_btn_resend:
                // Login type "1" asks for the code by voice call. "0" and every other value use
                // the plain resend, but only "0" also resets the button label.
                String loginType = UserSession.getInstance().getUserName();
                if (loginType != null && !loginType.equals("") && loginType.equals("0")) {
                    resendButton.setText("重新获取");
                    resendMobilePassword();
                } else if (loginType != null && !loginType.equals("") && loginType.equals("1")) {

                    resendVoiceCode();

                } else {

                    resendMobilePassword();
                }
                break;

            // 绑定设备
            case R.id.devicebind_btn_bind:
                bindDevice();
                break;
            default:
                break;
        }
    }


    /**
     * 重新发送动态密码
     */
    private void resendMobilePassword() {
        // Any resend hides sendLayout; only initViews ever shows it.
        if (sendLayout.getVisibility() == View.VISIBLE) {
            sendLayout.setVisibility(View.GONE);
        }

        // 限制发送次数
        if (limitReached) {
            ToastUtil.showSingleToast(context, "动态密码已发送3次，无法再获取新的动态密码");
        } else {
            // The count goes up before the request is sent, so a failed request still uses up a
            // try. Starting from 0: press 1 gives 1, press 2 gives 2 and sets limitReached, and
            // press 3 only shows the toast.
            resendCount++;
            if (resendCount == 2) {
                limitReached = true;
            }

            loadingDialog.show();

            String enbody;
            // 请求原始报文体
            JSONObject body = new JSONObject();
            try {
                // This body goes out as JSON text; only bindDevice passes its body through
                // RsaEncryptor.
                body.put("TransId", "ResendMobilePassword");
                body.put("NotieFlag", "0");
            } catch (JSONException e) {
                Toast.makeText(context, "登陆服务器发送数据异常",
                        Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
            enbody = body.toString();

            HttpRequester.sendRequest(HttpClientProvider.getHttpClient((Activity) context), context,
                    UrlConfig.getSecureUrl("LOGIN_URL"), enbody,
                    new DeviceBindResendMobileCallback(this,
                            ResendMobilePassword.class));

        }
    }

    /**
     * 语音重新发送
     */
    private void resendVoiceCode() {
        if (sendLayout.getVisibility() == View.VISIBLE) {
            sendLayout.setVisibility(View.GONE);
        }

        // 限制发送次数
        if (limitReached) {
            ToastUtil.showSingleToast(context, "动态密码已接听3次，无法再获取新的动态密码");
        } else {
            // Same counter as the plain resend, but the flag is set when the count reaches 3, so
            // plain resends made earlier on this screen count toward the limit too.
            resendCount++;
            if (resendCount == 3) {
                limitReached = true;
            }

            loadingDialog.show();

            String enbody;
            // 请求原始报文体
            JSONObject body = new JSONObject();
            try {
                body.put("TransId", "SendVoiceCode");
                // Channel and ConveyTerm are fixed at "01", and MobileNo carries the full,
                // unmasked login number.
                body.put("Channel", "01");
                body.put("ConveyTerm", "01");
                body.put("MobileNo", LoginBean.getInstances().getLoginMobileNo());
                // Flag carries sendType. DynamicCodeNo is empty when sendType is 1 and is
                // otherwise the number kept in ResendSysPwd.
                body.put("Flag", sendType);
                if (sendType == 1) {
                    body.put("DynamicCodeNo", "");
                } else {
                    body.put("DynamicCodeNo", ResendSysPwd.getInstances().getDynamicCodeNo());
                }


            } catch (JSONException e) {
                Toast.makeText(context, "登陆服务器发送数据异常",
                        Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
            enbody = body.toString();

            HttpRequester.sendRequest(HttpClientProvider.getHttpClient((Activity) context), context,
                    UrlConfig.getSecureUrl("LOGIN_URL"), enbody,
                    new DeviceBindResendSysPwdCallback(this,
                            ResendSysPwd.class));

        }
    }


    /**
     * 绑定设备
     * */
    final void bindDevice() {
        mobilePwd = dynamicPwdEdit.getText().toString();
        // Only the length is checked, not whether the characters are digits. "12345" and "1234567"
        // show a toast and send nothing.
        if ((mobilePwd == null) || "".equals(mobilePwd) || mobilePwd.length() != 6) {
            Toast.makeText(context, "请输入正确的动态密码!", Toast.LENGTH_LONG).show();
            return;
        }

        loadingDialog.show();

        // 请求原始报文体
        JSONObject body = new JSONObject();
        try {
            // 绑定设备要求DeviceDigest明文进行摘要处理。然后发送给服务器
            String deviceInfo = ScreenUtils.getDeviceInfo(context);
            body.put("TransId", "CheckMobilePwd");
            body.put("MobilePasswd", mobilePwd);
            body.put("DeviceInfo", deviceInfo);
            body.put("DeviceDigest", Sha1Util.sha1Hex(deviceInfo));
            body.put("DeviceType", "0");
            if (AppConfig.isCmcc) {
                body.put("Platform", "android_CMCC");
            } else {
                body.put("Platform", "android");
            }
            // AuthenticateType is "1" only for login type "1"; every other value, null included,
            // sends "0".
            String loginType = UserSession.getInstance().getUserName();
            if (loginType != null && !loginType.equals("")
                    && loginType.equals("0")) {

                body.put("AuthenticateType", "0");
            } else
            if (loginType != null && !loginType.equals("") && loginType.equals("1")) {
                body.put("AuthenticateType", "1");
            } else {
                body.put("AuthenticateType", "0");
            }

            // The whole JSON body is encrypted and the ciphertext is what gets sent. An exception
            // while building, hashing or encrypting lands in the catches below, and no request is
            // sent.
            RsaEncryptor encryptor = RsaEncryptor.getInstance(context);
            String enbody = encryptor.encrypt(body.toString());

            HttpRequester.sendRequest(HttpClientProvider.getHttpClient((Activity) context), context,
                    UrlConfig.getSecureUrl("LOGIN_URL"), enbody.toString(),
                    new DeviceBindCallback(this, DeviceBindBean.class));
        } catch (JSONException e) {
            Toast.makeText(context, "登陆服务器发送数据异常",
                    Toast.LENGTH_LONG).show();
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * 保存绑定结果中的用户信息
     */
    void handleBindResult(DeviceBindBean jo) {

        // A null result leaves LoginBean untouched. Otherwise each list is copied only when it is
        // non-null and each string only when it is non-empty, so fields missing from the response
        // keep the values LoginBean already held.
        if (jo != null) {


            List<CommonCardList> commonCardList = jo.getCOMMONCARDLIST();
            List<AcctList> acctList = jo.getAcctList();
            List<WxtListBean> wxtListBean = jo.getWXTLIST();
            String TelephoneNo = jo.getTelephoneNo();
            String IdNo = jo.getIdNo();
            String DefaultAcctNo = jo.getDefaultAcctNo();
            String IsResident = jo.getIsResident();
            String Address = jo.getAddress();
            String Birthday = jo.getBirthday();
            String WXTAcctNo = jo.getWXTAcctNo();
            String WXTAcctBalance = jo.getWXTAcctBalance();
            String WXTAcctStatus = jo.getWXTAcctStatus();
            String PersonName = jo.getPersonName();
            LoginBean login = LoginBean.getInstances();


            if (commonCardList != null) {
                login.setCOMMONCARDLIST(commonCardList);
            }

            if (acctList != null) {
                login.setAcctList(acctList);
            }

            if (wxtListBean != null) {
                login.setWXTLIST(wxtListBean);
            }

            if (!TextUtils.isEmpty(IdNo)) {
                login.setIdNo(IdNo);
            }

            if (!TextUtils.isEmpty(DefaultAcctNo)) {
                login.setDefaultAcctNo(DefaultAcctNo);
            }

            if (!TextUtils.isEmpty(TelephoneNo)) {
                login.setTelephoneNo(TelephoneNo);
            }

            if (!TextUtils.isEmpty(IsResident)) {
                login.setIsResident(IsResident);
            }

            if (!TextUtils.isEmpty(Address)) {
                login.setAddress(Address);
            }

            if (!TextUtils.isEmpty(Birthday)) {
                login.setBirthday(Birthday);
            }

            if (!TextUtils.isEmpty(WXTAcctNo)) {
                login.setWXTAcctNo(WXTAcctNo);
            }

            if (!TextUtils.isEmpty(WXTAcctBalance)) {
                login.setWXTAcctBalance(WXTAcctBalance);
            }

            if (!TextUtils.isEmpty(WXTAcctStatus)) {
                login.setWXTAcctStatus(WXTAcctStatus);
            }

            if (!TextUtils.isEmpty(PersonName)) {
                login.setPersonName(PersonName);
            }

        }

    }

    /**
     * @说明：倒计时线程类
     */
    class ResendCountDownTimer extends CountDownTimer {

        /**
         * Both values are in milliseconds and are passed straight to CountDownTimer.
         */
        public ResendCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the seconds, so 59999 ms left shows "59秒". The button is
            // made unclickable on every tick.
            resendButton.setText((millisUntilFinished / 1000) + "秒");
            resendButton.setClickable(false);
        }

        @Override
        public void onFinish() {
            // Restores the label that initListeners would pick for the current login type and
            // sendType, then makes the button clickable again.
            String loginType = UserSession.getInstance().getUserName();

            if (loginType != null && !loginType.equals("") && loginType.equals("0")) {
                resendButton.setText("重新获取");
            } else if (loginType != null && !loginType.equals("") && loginType.equals("1")) {
                if (sendType == 1) {
                    resendButton.setText("接听动态密码");
                } else if (sendType == 2) {
                    resendButton.setText("重新接听");
                } else {
                    resendButton.setText("接听动态密码");
                }
            } else {
                resendButton.setText("重新获取");
            }

            resendButton.setClickable(true);
        }

    }

}
