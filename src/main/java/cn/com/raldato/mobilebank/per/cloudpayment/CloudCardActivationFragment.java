/*
 * Drives activation of one cloud card with a one-time code. When it opens, it requests a code for
 * the card id passed in the arguments and starts a sixty-second countdown on the resend button. It
 * then submits the typed code to the CPSClient. The CardId, CardType and Pan arguments come from
 * the card detail screen and fill the read-only views. Each client call first gets and starts the
 * client through MBApplication behind the loading dialog.
 */
package cn.com.raldato.mobilebank.per.cloudpayment;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.fragment.BaseFragment;
import cn.com.raldato.mobilebank.per.views.TitleBarView;

import com.gieseckedevrient.android.hceclient.CPSClient;

import java.lang.ref.WeakReference;

public class CloudCardActivationFragment extends BaseFragment implements View.OnClickListener {
    private LinearLayout titleBarLayout;
    private TitleBarView titleBar;
    private WeakReference<Context> contextRef;
    EditText dynamicPasswordInput;
    private Button getPasswordButton;
    private Button submitButton;
    private ResendCodeTimer resendTimer;
    private ImageView helpIcon;
    Context context = null;
    private String tag = "CloudCardActivationFragment";
    private Animation shakeAnimation;
    private Bundle arguments = null;
    /**
     * Defaults to an empty string, which applyActivationCode and activateCard treat as a missing
     * id.
     */
    private String cardId = "";
    private FragmentManager fragmentManager = null;
    private CPSClient cpsClient = null;
    private TextView creditNoText;
    private TextView cardTypeText;
    private TextView entityCardNoText;
    private String cardType;
    private String pan;
    public Handler handler = new ActivationHandler(this);

    @Override
    public int getLayoutId() {
        return R.layout.spdb_activation_cloud_layout;
    }

    @Override
    public void initView() {
        contextRef = new WeakReference<Context>(getActivity());
        context = getActivity();
        titleBarLayout = (LinearLayout) rootView.findViewById(R.id.title_bar_layout);
        dynamicPasswordInput = (EditText) rootView.findViewById(R.id.dynamic_password);
        getPasswordButton = (Button) rootView.findViewById(R.id.get_dynamic_password_btn);
        submitButton = (Button) rootView.findViewById(R.id.submit_cloudcard);
        helpIcon = (ImageView) rootView.findViewById(R.id.hce_help);
        cardTypeText = (TextView) rootView.findViewById(R.id.apply_cloud_card_type);
        creditNoText = (TextView) rootView.findViewById(R.id.credit_no_title);
        entityCardNoText = (TextView) rootView.findViewById(R.id.entity_card_no);
    }

    @Override
    public void initListener() {
        titleBar = new TitleBarView(contextRef);
        titleBarLayout.addView(titleBar.inflateTitle());
        titleBar.setTitle(getResources().getString(R.string.spdb_cloudpayement_title));
        titleBar.setTitleTextColor(getResources().getColor(R.color.nodeblue));
        titleBar.setLeftButton(R.drawable.spdb_title_back_img, "");
        titleBar.setLeftButtonAction(new ActivationBackClickListener(this));
        titleBar.setRightButton(null, null);

        getPasswordButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // The help icon and text changes in the code field are handled by separate listener
        // classes bound to this fragment, not by onClick.
        helpIcon.setOnClickListener(new ActivationHelpClickListener(this));
        dynamicPasswordInput.addTextChangedListener(new PasswordTextWatcher(this));
    }

    @Override
    public void initData() {
        arguments = getArguments();
        // The code request and the countdown happen only when a CardId is supplied. Without it no
        // countdown starts.
        if (arguments != null && arguments.containsKey("CardId")) {
            cardId = arguments.getString("CardId");
            applyActivationCode(cardId);
            // 60000 ms in total with 1000 ms ticks gives about sixty onTick calls, each showing
            // the remaining whole seconds.
            resendTimer = new ResendCodeTimer(60000, 1000);
            resendTimer.start();
        }

        if(arguments != null && arguments.containsKey("CardType")){
            cardType = arguments.getString("CardType");
        }

        if(arguments != null && arguments.containsKey("Pan")){
            pan = arguments.getString("Pan");
        }

        // TextUtils.equals accepts null, so a missing CardType gets the debit label, as does any
        // value other than CREDIT.
        if(TextUtils.equals("CREDIT",cardType)){
            cardTypeText.setText("信用卡");
        }else {
            cardTypeText.setText("借记卡");
        }

        creditNoText.setText(cardId);

        entityCardNoText.setText("**** " + pan);

        // Loaded here and played on the code field when submit is tapped with an empty code.
        shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // While the countdown runs each tick makes the button unclickable, so this case is
            // reached only before a countdown starts or after it finishes. It requests a new code
            // without restarting the countdown.
            case R.id.get_dynamic_password_btn:
                applyActivationCode(cardId);
                break;
            case R.id.submit_cloudcard:
                // An empty code shakes the field and shows a toast instead of calling the client.
                if (!dynamicPasswordInput.getText().toString().equals("") && dynamicPasswordInput.getText().toString() != null) {
                    activateCard(cardId, dynamicPasswordInput.getText().toString());
                } else {
                    dynamicPasswordInput.startAnimation(shakeAnimation);
                    Toast.makeText(context, "动态密码不能为空", Toast.LENGTH_LONG).show();
                }

                break;
        }
    }

    /**
     * Requests an activation code for the given cloud card.
     *
     * @param cloudCardId
     */
    private void applyActivationCode(String cloudCardId) {
        // Shows the loading dialog before the request, and no branch of this method dismisses it.
        // An uninitialized client only prints a stack trace, and the method still tries to start
        // it.
        MBApplication.instance.showLoadingDialog(activity);
        cpsClient = MBApplication.initCpsClient(activity);
        if(!cpsClient.isInitialized()){
            try {
                throw new Exception("CP Client is not initialized.");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (MBApplication.startCpsClient()) {
            if (cloudCardId != null && !cloudCardId.equals("")) {
                cpsClient.applyActivationCode(cloudCardId);
            } else {
                try {
                    throw new Exception("get cloudCardid failed");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            try {
                throw new Exception("CP Client is not started");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Activates the given cloud card with the entered activation code.
     *
     * @param cloudCardId
     * @param activationCode
     */
    private void activateCard(String cloudCardId, String activationCode) {
        MBApplication.instance.showLoadingDialog(activity);
        cpsClient = MBApplication.initCpsClient(activity);

        // Each failure branch here dismisses the loading dialog in a finally block. An
        // uninitialized client dismisses it and then still falls through to the start attempt.
        if (!cpsClient.isInitialized()) {
            try {
                throw new Exception("CP Client is not initialized.");
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                MBApplication.instance.dismissLoadingDialog(activity);
            }
        }

        if (MBApplication.startCpsClient()) {
            if (cloudCardId != null && !cloudCardId.equals("")) {
                // On success the loading dialog stays up after the activation request is issued.
                cpsClient.activateCard(cloudCardId, activationCode);
            } else {
                try {
                    throw new Exception("get cloudCardid failed");
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    MBApplication.instance.dismissLoadingDialog(activity);
                }
            }
        } else {
            try {
                throw new Exception("CP Client is not started");
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                MBApplication.instance.dismissLoadingDialog(activity);
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Counts down the wait before the resend button can be used again. It reads and changes
     * getPasswordButton of the enclosing fragment.
     */
    class ResendCodeTimer extends CountDownTimer {

        public ResendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59500 ms left shows 59 seconds. The button is made
            // unclickable again on every tick.
            getPasswordButton.setText(millisUntilFinished / 1000 + "秒");
            getPasswordButton.setClickable(false);
        }

        @Override
        public void onFinish() {
            // Restores the resend label and makes the button clickable, so onClick can request a
            // new code.
            getPasswordButton.setText("重新获取");
            getPasswordButton.setClickable(true);
        }
    }
}
