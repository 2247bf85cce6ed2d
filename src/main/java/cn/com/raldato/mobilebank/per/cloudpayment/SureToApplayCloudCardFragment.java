/*
 * Confirmation screen for applying for a cloud card bound to one bank card. initView reads the
 * CloudDataBean passed under the "CreaditCardBean" argument. initViews shows that card's account
 * number, type and currency and wires the apply button to AgreementConfirmClickListener.
 * initTitleBar builds the title bar and the agreement link. applyForCard fills a
 * CPSApplyCardInformation from the bean and the logged-in user's ID data, then submits it through
 * the CPSClient. Both initViews and applyForCard read the bean, so the argument has to be present.
 */
package cn.com.raldato.mobilebank.per.cloudpayment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.entitiy.login.LoginBean;
import cn.com.raldato.mobilebank.per.fragment.BaseFragment;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.session.UserSession;
import cn.com.raldato.mobilebank.per.utils.StringHelper;
import cn.com.raldato.mobilebank.per.views.TitleBarView;

import com.gieseckedevrient.android.hceclient.CPSApplyCardInformation;
import com.gieseckedevrient.android.hceclient.CPSClient;

import java.lang.ref.WeakReference;

/**
 * 确认申请云卡
 */
public class SureToApplayCloudCardFragment extends BaseFragment {
    private String logTag = SureToApplayCloudCardFragment.class
            .getSimpleName();
    public Bundle arguments = null;
    /**
     * Card chosen earlier; its data map supplies "AcctNo" and "CardType", used both for the
     * display and for the application.
     */
    private CloudDataBean cardBean = null;
    private TitleBarView titleBar;
    private TextView creditNoView;
    private TextView creditNoTitleView;
    private TextView cardTypeView;
    private TextView currencyView;
    private Button applyButton;
    private LinearLayout titleBarLayout;
    private CPSClient cpsClient;
    /**
     * Weak reference to the activity, handed to TitleBarView instead of a strong reference.
     */
    private WeakReference<Context> contextRef;
    Context context = null;
    private FragmentManager fragmentManager = null;
    public Handler handler = new SureApplyMessageHandler(this);
    private TextView protocolTextView;
    /**
     * Agreement checkbox; unlike the other views it is package-visible, so classes in this package
     * can reach it.
     */
    CheckBox protocolCheckBox;

    @Override
    public int getLayoutId() {
        return R.layout.spdb_cloudpayment_sureapply_layout;
    }

    @Override
    public void initView() {
        // Both a strong context and a weak reference are kept; the title bar receives only the
        // weak one.
        context = getActivity();
        contextRef = new WeakReference<>(getActivity());
        titleBarLayout = (LinearLayout) rootView
                .findViewById(R.id.title_bar_layout);
        arguments = getArguments();
        // cardBean is set only when the arguments hold the "CreaditCardBean" key; initViews and
        // applyForCard both need it non-null.
        if(arguments !=null &(arguments.containsKey("CreaditCardBean"))){
            cardBean =(CloudDataBean) arguments.get("CreaditCardBean");
        }
    }

    @Override
    public void initViews() {
        creditNoView = (TextView) rootView.findViewById(R.id.credit_no);
        creditNoTitleView = (TextView) rootView
                .findViewById(R.id.credit_no_title);
        cardTypeView = (TextView) rootView
                .findViewById(R.id.apply_cloud_card_type);
        currencyView = (TextView) rootView.findViewById(R.id.currency);
        applyButton = (Button) rootView.findViewById(R.id.sure_apply);
        protocolCheckBox = (CheckBox) rootView
                .findViewById(R.id.spdb_hce_user_protocol_checkbtn);
        protocolTextView = (TextView) rootView
                .findViewById(R.id.spdb_hce_user_protocol_text);
        // The same account number, spaced by StringHelper.insertCardSpaces, appears in both the
        // body and the title line.
        creditNoView.setText(StringHelper.insertCardSpaces(cardBean.getData().get("AcctNo").toString()));
        creditNoTitleView.setText(StringHelper.insertCardSpaces(cardBean.getData().get("AcctNo").toString()));
        Logger2.verbose("CardType",cardBean.getData().get("CardType").toString());
        // Card type "U" is shown as a credit card; every other value is shown as a debit card.
        if (TextUtils.equals("U", cardBean.getData().get("CardType").toString())) {
            cardTypeView.setText("信用卡");
        } else {
            cardTypeView.setText("借记卡");
        }
        // Currency is always shown as RMB; it is not read from the card data.
        currencyView.setText("人民币");
// 点击申请
        applyButton.setOnClickListener(new AgreementConfirmClickListener(this));
    }

    @Override
    public void initTitleBar() {
        // TitleBarView gets the weak reference created in initView, so initView has to have run
        // first.
        titleBar = new TitleBarView(contextRef);
        titleBarLayout.addView(titleBar.inflateTitle());
        titleBar.setTitle(getResources().getString(
                R.string.spdb_cloudpayement_title));
        titleBar.setTitleTextColor(getResources().getColor(R.color.nodeblue));
        // The left button carries the back image and SureApplyBackClickListener; the right one is
        // given nulls.
        titleBar.setLeftButton(R.drawable.spdb_title_back_img, "");
        titleBar.setLeftButtonAction(new SureApplyBackClickListener(this));
        titleBar.setRightButton(null, null);
        //协议的响应点击事件
        protocolTextView.setOnClickListener(new CloudAgreementClickListener(this));
    }

    /**
     * 申请付款卡
     */
    final void applyForCard() {
        UserSession userSession = UserSession.getInstance();
        // The loading dialog opens first. Both failure branches dismiss it in their finally
        // blocks, while the applyCard path leaves it open.
        MBApplication.instance.showLoadingDialog(activity);
        // The client is taken from MBApplication on every call. The request goes ahead only if it
        // reports isInitialized and startCpsClient returns true.
        cpsClient = MBApplication.initCpsClient(activity);
        if (cpsClient.isInitialized()) {
            if (MBApplication.startCpsClient()) {
                CPSApplyCardInformation applyCardInfo = new CPSApplyCardInformation();
                // The card type picks the product code: "U" gets the credit card code and any
                // other type gets the debit card code, the same split initViews uses for the
                // label.
                if (TextUtils.equals("U", cardBean.getData().get("CardType").toString())) {
                    applyCardInfo.productCode = "1003100000020000";// 信用卡类型
                } else {
                    applyCardInfo.productCode = "1003100000010001";// 借记卡类型
                }
                // Only the account number and the holder ID fields are filled from real data;
                // name, expiry date, verification number, PIN and mail box are sent as empty
                // strings.
                applyCardInfo.pan = cardBean.getData().get("AcctNo").toString();
                applyCardInfo.cardHolderName = "";// 持卡人姓名
                applyCardInfo.expiryDate = "";
                applyCardInfo.verificationNumber = "";
                applyCardInfo.verificationPin = "";
                String id = LoginBean.getInstances().getIdNo();
                // A null ID number leaves cardHolderID unset.
                if(id!=null){
                    applyCardInfo.cardHolderID = id;
                }

                String idType = LoginBean.getInstances().getIdType();
                // The login ID type code, "1" to "9" or "A" to "D", is turned into the document
                // name the request carries; for example "5" becomes the Hong Kong/Macau/Taiwan
                // travel permit. A null or unknown code gets the same name as "1".
                if (TextUtils.equals("1", idType)) {
                    applyCardInfo.cardHolderIDType = "身份证";
                } else if (TextUtils.equals("2", idType)) {
                    applyCardInfo.cardHolderIDType = "护照";
                } else if (TextUtils.equals("3", idType)) {
                    applyCardInfo.cardHolderIDType = "军人证";
                } else if (TextUtils.equals("4", idType)) {
                    applyCardInfo.cardHolderIDType = "武警证";
                } else if (TextUtils.equals("5", idType)) {
                    applyCardInfo.cardHolderIDType = "港澳台通行证";
                } else if (TextUtils.equals("6", idType)) {
                    applyCardInfo.cardHolderIDType = "户口簿";
                } else if (TextUtils.equals("7", idType)) {
                    applyCardInfo.cardHolderIDType = "其他";
                } else if (TextUtils.equals("8", idType)) {
                    applyCardInfo.cardHolderIDType = "警官证";
                } else if (TextUtils.equals("9", idType)) {
                    applyCardInfo.cardHolderIDType = "执行公务证";
                } else if (TextUtils.equals("A", idType)) {
                    applyCardInfo.cardHolderIDType = "士兵证";
                } else if (TextUtils.equals("B", idType)) {
                    applyCardInfo.cardHolderIDType = "台湾同胞来往内地通行证";
                } else if (TextUtils.equals("C", idType)) {
                    applyCardInfo.cardHolderIDType = "临时身份证";
                } else if (TextUtils.equals("D", idType)) {
                    applyCardInfo.cardHolderIDType = "外国人居留证";
                } else {
                    applyCardInfo.cardHolderIDType = "身份证";
                }
                Logger2.verbose("IdType----", idType);
                applyCardInfo.mailBox = "";// 邮箱地址

                // The outcome of applyCard is not processed in this method.
                cpsClient.applyCard(applyCardInfo);
            } else {
                // When the client cannot be started, a toast is shown, and an exception is thrown
                // only to be caught and printed so its stack trace is logged; finally closes the
                // loading dialog.
                try {
                    Toast.makeText(activity, "数据加载失败!", Toast.LENGTH_LONG).show();
                    throw new Exception("CP Client is not started");
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    MBApplication.instance.dismissLoadingDialog(activity);
                }
            }
        } else {
            // The same pattern applies to a client that is not initialized, with a retry hint in
            // the toast and a different exception text.
            try {
                Toast.makeText(activity, "加载数据失败,请重新尝试!", Toast.LENGTH_LONG)
                        .show();
                throw new Exception("CP Client is not initialized.");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                MBApplication.instance.dismissLoadingDialog(activity);
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
