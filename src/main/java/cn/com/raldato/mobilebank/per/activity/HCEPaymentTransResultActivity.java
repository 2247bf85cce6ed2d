/*
 * Shows the outcome of an offline card payment, even over the lock screen. The layout and title
 * bar are set up first, and then the intent extras choose one of two views. "trans_fail" equal to
 * 0 shows the failure view with card details and an error message. "trans_success" equal to 1
 * shows the amount, date and card details. Missing extras, or neither flag, close the page at
 * once. onDestroy hands the views to ScreenUtils for cleanup.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;
import cn.com.raldato.mobilebank.per.utils.StringHelper;
import cn.com.raldato.mobilebank.per.views.TitleBarView;

import java.lang.ref.WeakReference;

/**
 * cps脱机消费结果页面
 */
public class HCEPaymentTransResultActivity extends Activity
{
    private LinearLayout titleBarLayout;
    private TitleBarView titleBar;
    /** 消费成功 */
    private LinearLayout transSuccessInfo;
    private TextView transAmountView;
    private TextView transDateView;
    private TextView cardView;
    private TextView transMessageView;
    /**
     * In both outcome views, this shows the payment card number formatted by StringHelper.
     */
    private TextView creditNoTitleView;//交易卡号
    private Button sureButton;
    //消费失败页面展示信息
    private TextView entityCardNoView;//实体卡号
    private TextView cardTypeView;//卡类型
    private WeakReference<Context> contextRef;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        contextRef = new WeakReference<Context>(this);
        // These flags wake the screen and show the page above the keyguard, so the result is
        // visible right after a payment made while locked.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.spdb_cloudcard_transresult_layout);

        titleBarLayout = (LinearLayout)findViewById(R.id.title_bar_layout);
        transSuccessInfo = (LinearLayout)findViewById(R.id.trans_success_info);
        transAmountView = (TextView)findViewById(R.id.trans_amount);
        transDateView = (TextView)findViewById(R.id.trans_date);
        transMessageView = (TextView)findViewById(R.id.trans_message);
        sureButton = (Button)findViewById(R.id.trans_sure_btn);
        cardView = (TextView)findViewById(R.id.trans_card);
        creditNoTitleView = (TextView)findViewById(R.id.credit_no_title);
        entityCardNoView = (TextView)findViewById(R.id.entity_card_no);
        cardTypeView = (TextView)findViewById(R.id.apply_cloud_card_type);

        // 初始化标题栏
        titleBar = new TitleBarView(contextRef);
        titleBarLayout.addView(titleBar.inflateTitle());
        titleBar.setTitle(getResources().getString(R.string.spdb_cloudpayement_title));
        titleBar.setTitleTextColor(getResources().getColor(R.color.nodeblue));
        titleBar.setLeftButton(R.drawable.spdb_title_back_img, "");
        titleBar.setLeftButtonAction(new HceCloseClickListener(this));
        titleBar.setRightButton(null, null);
        sureButton.setOnClickListener(new HceDoneClickListener(this));
        Bundle bundle = getIntent().getExtras();
        // With no extras there is nothing to show, so the page closes without displaying anything.
        if (bundle == null)
        {
            finish();
        } else
        {
            // The failure check comes first, so if both flags are set, the failure view wins.
            if (bundle.containsKey("trans_fail") && bundle.getInt("trans_fail") == 0)// 消费失败，没有金额等数据
            {
                transSuccessInfo.setVisibility(View.GONE);
                if (bundle.containsKey("cps_paymentcard"))
                {//设置消费卡号
                    // A key that is present with a null value shows a fallback message; an absent
                    // key leaves the view with its layout text.
                    String payCard = bundle.getString("cps_paymentcard") == null ? "消费信息获取失败" : StringHelper.insertCardSpaces(bundle.getString("cps_paymentcard"));
                    creditNoTitleView.setText(payCard);
                }
                if (bundle.containsKey("Pan"))
                {//关联实体卡卡号
                    // The linked card number is shown behind a "**** " prefix.
                    String entityCard = bundle.getString("Pan") == null ? "消费信息获取失败" : "**** " + StringHelper.insertCardSpaces(bundle.getString("Pan"));
                    entityCardNoView.setText(entityCard);
                }
                //实体卡类型
                String cardType = "";
                // Only the exact value "CREDIT" selects the credit card label; anything else, or a
                // missing key, shows the debit card label.
                if (bundle.containsKey("CartType") && TextUtils.equals(bundle.getString("CartType"), "CREDIT"))
                {
                    cardType = "信用卡";
                } else
                {
                    cardType = "借记卡";
                }
                cardTypeView.setText(cardType);
                // The error text falls back to a generic failure message when no message was
                // passed.
                String errMessage = bundle.getString("trans_errmessage") == null ? "消费失败" : bundle.getString("trans_errmessage");
                transMessageView.setText(errMessage);
            } else if (bundle.containsKey("trans_success") && bundle.getInt("trans_success") == 1)// 交易有金额
            {
                // The success layout is made visible explicitly, since the failure branch is the
                // one that hides it.
                transSuccessInfo.setVisibility(View.VISIBLE);
                //设置消费卡号
                String paymentCard = bundle.getString("cps_paymentcard") == null ? "消费信息获取失败" : StringHelper.insertCardSpaces(bundle.getString("cps_paymentcard"));
                cardView.setText(paymentCard);
                // The amount gets a yuan sign prefix only when it is present.
                String money = bundle.getString("trans_amount") == null ? "消费信息获取失败" : "￥" + bundle.getString("trans_amount");
                transAmountView.setText(money);
                String transDate = bundle.getString("trans_date") == null ? "消费信息获取失败" : bundle.getString("trans_date");
                transDateView.setText(transDate);

                // This view shows a fixed reminder in the success case instead of a server
                // message.
                transMessageView.setText("请您核对支付金额,交易密码与关联实体卡一致");

                if (bundle.containsKey("cps_paymentcard"))
                {//设置消费卡号
                    String payCard = bundle.getString("cps_paymentcard") == null ? "消费信息获取失败" : StringHelper.insertCardSpaces(bundle.getString("cps_paymentcard"));
                    creditNoTitleView.setText(payCard);
                }
                if (bundle.containsKey("Pan"))
                {//关联实体卡卡号
                    String entityCard = bundle.getString("Pan") == null ? "消费信息获取失败" : "**** " + StringHelper.insertCardSpaces(bundle.getString("Pan"));
                    entityCardNoView.setText(entityCard);
                }
                //实体卡类型
                String cardType = "";
                if (bundle.containsKey("CartType") && TextUtils.equals(bundle.getString("CartType"), "CREDIT"))
                {
                    cardType = "信用卡";
                } else
                {
                    cardType = "借记卡";
                }
                cardTypeView.setText(cardType);
            } else
            // 没有任何信息
            {
                // An intent with extras but neither recognised flag closes the page the same way
                // as one with no extras.
                finish();
            }

        }

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Views are handed to ScreenUtils after super.onDestroy; the container layouts are
        // recycled and the individual text views and the button are released.
        ScreenUtils.recycleView(titleBarLayout);
        ScreenUtils.recycleView(titleBar);
        ScreenUtils.recycleView(transSuccessInfo);
        ScreenUtils.releaseView(transAmountView);
        ScreenUtils.releaseView(transDateView);
        ScreenUtils.releaseView(cardView);
        ScreenUtils.releaseView(transMessageView);
        ScreenUtils.releaseView(sureButton);
    }
}
