/*
 * Runs the pay-by-code screen, which shows either a panel with the user's QR code and barcode or a
 * camera scan fragment, picked from the "flag" intent extra and switched later with two buttons.
 * On start it requests the user's signed card list and starts a status task every 3 s on one
 * Timer; a refresh task can be added to the same Timer every 60 s. Message events from EventBus,
 * delivered on the main thread, drive the next step: request a code, query, pay with an
 * RSA-encrypted password, or finish. Tapping a code plays an enlarge animation on an overlay that
 * a tap or Back dismisses. Every server call is a JSON post to the same secure transaction URL,
 * and each has its own callback class.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.BaseActivity;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.easypermissions.EasyPermissions;
import cn.com.raldato.mobilebank.per.entitiy.event.Message;
import cn.com.raldato.mobilebank.per.entitiy.pay.QRCodeVo;
import cn.com.raldato.mobilebank.per.entitiy.pay.SignCardListVo;
import cn.com.raldato.mobilebank.per.entitiy.pay.SignCardVo;
import cn.com.raldato.mobilebank.per.entitiy.pay.UPAdditionHandleVo;
import cn.com.raldato.mobilebank.per.entitiy.pay.UPRepeatQueryVo;
import cn.com.raldato.mobilebank.per.fragment.ScanCodeFragment;
import cn.com.raldato.mobilebank.per.http.HttpRequester;
import cn.com.raldato.mobilebank.per.popup.CreditCardListPopup;
import cn.com.raldato.mobilebank.per.popup.PayIntroducePopup;
import cn.com.raldato.mobilebank.per.session.UserSession;
import cn.com.raldato.mobilebank.per.util.RsaEncryptor;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;
import cn.com.raldato.mobilebank.per.utils.MoneyUtils;
import cn.com.raldato.mobilebank.per.views.CustomDialog2;
import cn.com.raldato.mobilebank.per.views.LoadingDialog;
import cn.com.raldato.mobilebank.per.views.TransferImageView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class QRCodePayActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Card used by requestQrCode, requestSignCardRemove and payWithPassword, which read it without
     * a null check, so it must be set before any of them runs.
     */
    SignCardVo signCard;
    /**
     * Supplies QrNo to requestRepeatQuery and payWithPassword.
     */
    QRCodeVo qrCodeInfo;
    /**
     * Supplies VoucherNum to payWithPassword and the amount shown by startTransferDialog.
     */
    UPRepeatQueryVo repeatQueryInfo;
    LoadingDialog loadingDialog;

    /**
     * Time of the last click that isDoubleClick did not count as a double click; it starts at 0.
     */
    private long lastClickTime2;

    CustomDialog2 confirmDialog;

    private CustomDialog2.AlertDialogBuilder dialogBuilder;

    CreditCardListPopup payOptionPopup;

    PayIntroducePopup introPopup;

    private Button qrPayButton;
    private Button scanPayButton;
    private ImageView showPopImage;
    /**
     * Images behind the small code views, copied into the enlarged views on tap; while one is
     * null, tapping that code does nothing, and onDestroy recycles both.
     */
    Bitmap qrCodeBitmap;
    Bitmap barCodeBitmap;
    ImageView qrCodeImage;
    ImageView barCodeImage;
    ImageView enlargeQrImage;
    ImageView enlargeBarImage;
    /**
     * One java.util.Timer runs both pollTask and refreshTask on its single background thread, so
     * the two tasks never run at the same moment.
     */
    private Timer pollTimer;
    TimerTask refreshTask;
    TimerTask pollTask;
    RelativeLayout codeBgLayout;
    private LinearLayout titleLeftLayout;
    private LinearLayout qrPayLayout;
    private ScanCodeFragment scanFragment;
    private FrameLayout scanContainer;
    private LinearLayout introLayout;
    TextView cardNoText;
    TextView cardLimitText;
    private ImageView qrRefreshImage;

    // 卡列表
    List<SignCardVo> signCardList = new ArrayList<>();
    /**
     * Replaced in initViews by the "flag" extra; initData treats any value other than "" or "PAY"
     * as scan mode.
     */
    private String payFlag = "PAY";
    /**
     * True while the code panel, not the scan fragment, is showing.
     */
    boolean isQrPayMode = true;
    int refreshCount = 0;
    boolean scanPending = false;
    /** 允许放大动画是否开始 */
    boolean enlargeEnabled = true;
    int animationCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.qr_code_pay_layout;
    }

    @Override
    protected void initViews() {
        qrPayLayout = (LinearLayout) findViewById(R.id.ll_pay_code);
        scanContainer = (FrameLayout) findViewById(R.id.fl_container);
        payFlag = getIntent().getStringExtra("flag");
        qrPayButton = (Button) findViewById(R.id.btn_qr_code_pay);
        scanPayButton = (Button) findViewById(R.id.btn_scan_code_pay);
        showPopImage = (ImageView) findViewById(R.id.img_show_pop);
        titleLeftLayout = (LinearLayout) findViewById(R.id.title_left_layout);
        qrCodeImage = (ImageView) findViewById(R.id.img_qr_code);
        barCodeImage = (ImageView) findViewById(R.id.img_bar_code);
        enlargeQrImage = (ImageView) findViewById(R.id.img_enlarge_qr_code);
        enlargeBarImage = (ImageView) findViewById(R.id.img_enlarge_bar_code);
        codeBgLayout = (RelativeLayout) findViewById(R.id.rl_code_bg);
        introLayout = (LinearLayout) findViewById(R.id.ll_pay_introduce);
        cardNoText = (TextView) findViewById(R.id.tv_card_no);
        cardLimitText = (TextView) findViewById(R.id.tv_card_limit);
        qrRefreshImage = (ImageView) findViewById(R.id.img_qr_refresh);

        // Dialog gets only a WeakReference to this activity.
        loadingDialog = new LoadingDialog(new WeakReference<Context>(this));
        // Paired with unregister in onDestroy; between the two, onEventMainThread receives Message
        // events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initListeners() {
        qrPayButton.setOnClickListener(this);
        scanPayButton.setOnClickListener(this);
        showPopImage.setOnClickListener(this);
        titleLeftLayout.setOnClickListener(this);
        qrCodeImage.setOnClickListener(this);
        barCodeImage.setOnClickListener(this);
        codeBgLayout.setOnClickListener(this);
        introLayout.setOnClickListener(this);
        qrRefreshImage.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        // FLAG_SECURE blocks screenshots and keeps the window off non-secure displays while codes
        // are shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        // Example: a missing extra gives null, and both equals tests fail, so the scan panel
        // opens; only "PAY" or "" opens the code panel.
        if (!"".equals(payFlag) && !"PAY".equals(payFlag)) {
            scanContainer.setVisibility(View.VISIBLE);
            showScanFragment();
            scanPayButton.setEnabled(false);
            isQrPayMode = false;
        } else {
            qrPayLayout.setVisibility(View.VISIBLE);
            scanContainer.setVisibility(View.GONE);
            // The fragment is added even in code mode, with its container hidden, so a later
            // switch to scan mode only calls initScanner.
            showScanFragment();
            qrPayButton.setEnabled(false);
            isQrPayMode = true;
        }
        requestSignCardList();
        // The Timer must exist before startPolling or restartRefreshTimer schedules on it.
        pollTimer = new Timer();
        startPolling();
    }

    private void startPolling() {
        // 运行任务状态查询
        pollTask = new QRCodeStatusTimerTask(this);
        // Zero delay, so the first status check runs at once, then every 3000 ms.
        pollTimer.schedule(pollTask, 0, 3000);
    }

    /**
     * 判断是否双击
     * @return 是否双击
     */
    @Override
    public boolean isDoubleClick() {
        long lastClickTime1 = System.currentTimeMillis();
        // Example: clicks at 1000 ms and 1500 ms differ by 500, a double click, and lastClickTime2
        // stays 1000; a third click at 2000 differs by 1000 and is accepted. A difference of 0 is
        // not a double click.
        if (0 < (lastClickTime1 - lastClickTime2) &&
                (lastClickTime1 - lastClickTime2) < 800) {
            return true;
        } else {
            lastClickTime2 = lastClickTime1;
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_show_pop:
                showPayPopup();
                break;
            case R.id.title_left_layout:
                finish();
                break;
            case R.id.img_bar_code:
                // Needs a loaded bitmap and enlargeEnabled, which animateEnlargeCode clears, so a
                // second tap during an animation is ignored.
                if (barCodeBitmap != null && enlargeEnabled) {
                    codeBgLayout.setVisibility(View.VISIBLE);
                    enlargeBarImage.setVisibility(View.VISIBLE);
                    codeBgHolder(codeBgLayout);
                    enlargeBarImage.setImageBitmap(barCodeBitmap);
                    // The type string decides whether the barcode rotation is added.
                    animateEnlargeCode(enlargeBarImage, barCodeImage, "barCode");
                }
                break;
            case R.id.img_qr_code:
                if (qrCodeBitmap != null && enlargeEnabled) {
                    codeBgLayout.setVisibility(View.VISIBLE);
                    enlargeQrImage.setVisibility(View.VISIBLE);
                    codeBgHolder(codeBgLayout);
                    enlargeQrImage.setImageBitmap(qrCodeBitmap);
                    animateEnlargeCode(enlargeQrImage, qrCodeImage, "qrCode");
                }
                break;
            case R.id.img_qr_refresh:
                if (!isDoubleClick()) {
                    // A second tap within 800 ms does not restart the refresh task.
                    restartRefreshTimer();
                }
                break;
            case R.id.ll_pay_introduce:
                showIntroPopup();
                break;
            case R.id.btn_qr_code_pay:
                // Disabling the active mode's button and enabling the other keeps exactly one mode
                // button clickable.
                qrPayButton.setEnabled(false);
                scanPayButton.setEnabled(true);
                qrPayLayout.setVisibility(View.VISIBLE);
                scanContainer.setVisibility(View.GONE);
                isQrPayMode = true;
                break;
            case R.id.btn_scan_code_pay:
                scanPayButton.setEnabled(false);
                qrPayButton.setEnabled(true);
                qrPayLayout.setVisibility(View.GONE);
                scanContainer.setVisibility(View.VISIBLE);
                isQrPayMode = false;
                // Creates the scan fragment on first use or reinitialises its scanner.
                showScanFragment();
                break;
            case R.id.rl_code_bg:
                // Same restore as the Back handling in onKeyDown; keep the two in step.
                codeBgLayout.setVisibility(View.GONE);
                qrCodeImage.setVisibility(View.VISIBLE);
                barCodeImage.setVisibility(View.VISIBLE);
                enlargeQrImage.setVisibility(View.GONE);
                enlargeBarImage.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 透明度渐变动画
     * @param alphaLayout 需要改变透明度的布局
     */
    public void codeBgHolder(View alphaLayout) {
        // Fades the overlay in from fully transparent over 500 ms, the same length as the enlarge
        // animation.
        PropertyValuesHolder pvAlpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        ObjectAnimator.ofPropertyValuesHolder(alphaLayout, pvAlpha).setDuration(500).start();
    }

    /**
     * 放大动画
     * @param targetCode 放大显示目标
     * @param sourceCode 原始图形
     * @param type 二维码或条形码
     */
    public void animateEnlargeCode(final ImageView targetCode,
                                   final ImageView sourceCode, final String type) {
        // Blocks further enlarge taps until something sets the flag back to true.
        enlargeEnabled = false;
        // 使图片隐藏,不改变位置
        sourceCode.setVisibility(View.INVISIBLE);
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        //屏幕宽度
        int width = metric.widthPixels;
        //屏幕高度
        int height = metric.heightPixels;

        PropertyValuesHolder pvRotateX = PropertyValuesHolder.ofFloat("rotation", 0f, 90f);
        PropertyValuesHolder pvScaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 2f);
        PropertyValuesHolder pvScaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 2f);
        int[] srcCodeLocation = new int[2];
        sourceCode.getLocationOnScreen(srcCodeLocation);
        // Centre of the source image in screen coordinates, with integer halving of the size.
        float coordinateX = srcCodeLocation[0] + sourceCode.getWidth() / 2;
        int topBar = TransferImageView.getStatusBarHeight(this);
        // 需计算状态栏高度
        float coordinateY = srcCodeLocation[1] - topBar + sourceCode.getHeight() / 2;
        // Example: screen 1080x1920, status bar 60, source at (100, 500) sized 200x200 gives
        // centre (200, 540); moveX = 540 - 200 = 340 and moveY = 1860 / 2 - 540 = 390, which lands
        // the centre mid-window.
        float moveX = width / 2 - coordinateX;
        float moveY = (height - topBar) / 2 - coordinateY;
        PropertyValuesHolder pvMoveX = PropertyValuesHolder.ofFloat("translationX", 0f, moveX);
        PropertyValuesHolder pvMoveY = PropertyValuesHolder.ofFloat("translationY", 0f, moveY);
        // 先绝对定死位置(不动画)
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                sourceCode.getWidth(), sourceCode.getHeight());
        params.leftMargin = srcCodeLocation[0];
        params.topMargin = srcCodeLocation[1] - TransferImageView.getStatusBarHeight(this);
        targetCode.setLayoutParams(params);
        targetCode.invalidate();

        ObjectAnimator anim = null;
        // The barcode also rotates 90 degrees while scaling 2x; the QR code only scales and moves.
        if ("barCode".equals(type)) {
            anim = ObjectAnimator.ofPropertyValuesHolder(
                    targetCode, pvRotateX, pvScaleX, pvScaleY, pvMoveX, pvMoveY).setDuration(500);
        } else {
            anim = ObjectAnimator.ofPropertyValuesHolder(
                    targetCode, pvScaleX, pvScaleY, pvMoveX, pvMoveY).setDuration(500);
        }
        // The listener receives this activity, so it can act on its fields when the animation
        // changes state.
        anim.addListener(new QRCodeAnimatorListener(this));
        anim.start();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        // Pending tasks are cancelled before the Timer; purge drops them from its queue, and the
        // field is nulled.
        super.onDestroy();
        if (payOptionPopup != null && payOptionPopup.isShowing()){
            payOptionPopup.dismiss();
        }
        EventBus.getDefault().unregister(this);
        if (refreshTask != null) {
            refreshTask.cancel();
        }
        if (pollTask != null) {
            pollTask.cancel();
        }
        pollTimer.cancel();
        pollTimer.purge();
        pollTimer = null;
        // isRecycled skips bitmaps that were already recycled.
        if (qrCodeBitmap != null && !qrCodeBitmap.isRecycled()) {
            qrCodeBitmap.recycle();
        }
        if (barCodeBitmap != null && !barCodeBitmap.isRecycled()) {
            barCodeBitmap.recycle();
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * EventBus calls a method with this name on the main thread. Types 2001, 2004, 2009 and 2007
     * each map to one action; for 2007 the object must be the password String.
     */
    public void onEventMainThread(Message msg) {
        switch (msg.getType()) {
            case 2001:
                requestQrCode();
                break;
            case 2004:
                requestRepeatQuery();
                break;
            case 2009:
                finish();
                break;
            case 2007:
                payWithPassword((String) msg.getObject());
                break;
            default :
                break;
        }
    }

    /**
     * The back-key listener is set after show, and "payTyoe" is passed on unchanged to the retry
     * listener.
     */
    public void showRetryDialog(String msg, String payTyoe) {
        dialogBuilder = new CustomDialog2.AlertDialogBuilder(this);
        dialogBuilder.setTitle("系统提示").setMessage(msg).
                setNegativeButton("取消交易", new QRCodeExitDialogListener(this)).
                setPositiveButton("重试", new QRCodeRetryDialogListener(this, payTyoe));
        confirmDialog = dialogBuilder.create();
        confirmDialog.setCancelable(true);
        confirmDialog.show();
        confirmDialog.setOnKeyListener(new QRCodeBackKeyListener(this));
    }

    /**
     * 显示登录对话框的提示
     */
    final void showSessionTimeoutDialog(){
        CustomDialog2.AlertDialogBuilder builder =
                new CustomDialog2.AlertDialogBuilder(this);
        builder.setMessage("当前会话超时,请重新登录!");
        builder.setTitle("系统提示");
        // This dialog has only one button, and it is wired to the logout listener.
        builder.setPositiveButton("确定", new QRCodeLogoutDialogListener(this));
        builder.create().show();
    }

    final void restartRefreshTimer(){
        try{
            // Cancelling the old task first keeps only one refresh task scheduled.
            if (refreshTask != null) {
                refreshTask.cancel();
            }
            refreshTask = new QRCodeRefreshCountTask(this);
            // 该种方式执行的Task不在UI线程
            pollTimer.schedule(refreshTask, 0, 60*1000);
        }catch (Exception e){
        }
    }

    public void requestSignCardList() {
        JSONObject signCardList = new JSONObject();
        try {
            // Lists the cards bound to the session's user, looked up by email with OpType "0".
            signCardList.put("UserId", UserSession.getInstance().getEmail());
            signCardList.put("TransId", "UPSignCardManager");
            signCardList.put("OpType", "0");

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each request gets its HTTP client for the inherited activity field and hands the
        // response to a callback along with the class it should parse into.
        HttpRequester.post(HttpClientProvider.getClient((Context) activity),
                activity, UrlConfig.getSecureUrl("TRANSACTION_URL"),
                signCardList.toString(), new SignCardListCallback2(this, SignCardListVo.class));
    }

    public void requestQrCode() {
        JSONObject qrCodeData = new JSONObject();
        try {
            qrCodeData.put("TransId", "UPQrCodeQuery");
            // "U" gives QrType "51"; any other card type, null included, gives "35".
            if ("U".equals(signCard.getCardType())) {
                qrCodeData.put("QrType", "51");
            } else {
                qrCodeData.put("QrType", "35");
            }
            qrCodeData.put("CardNo", signCard.getCardNo());

        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpRequester.post(HttpClientProvider.getClient((Context) activity),
                activity, UrlConfig.getSecureUrl("TRANSACTION_URL"),
                qrCodeData.toString(), new QRCodeGenerateCallback(this, QRCodeVo.class));
    }

    public void requestSignCardRemove() {
        JSONObject signRemove = new JSONObject();
        try {
            signRemove.put("TransId", "UPSignCardManager");
            // Same TransId as the card list request but OpType "4", and the callback also parses a
            // SignCardListVo.
            signRemove.put("OpType", "4");
            signRemove.put("UserId", UserSession.getInstance().getEmail());
            signRemove.put("CardNo", signCard.getCardNo());
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpRequester.post(HttpClientProvider.getClient((Context) activity),
                activity, UrlConfig.getSecureUrl("TRANSACTION_URL"),
                signRemove.toString(), new QRCodeSignCardCallback(this, SignCardListVo.class));
    }

    public void payWithPassword(String password) {
        // Dismissing first lets the dialog be shown again with the payment text.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog.setTipText("正在付款，请稍候...");
        loadingDialog.show();
        JSONObject addRequest = new JSONObject();
        String body = "";
        try {
            addRequest.put("TransId", "UPAdditionHandle");
            addRequest.put("CardType", signCard.getCardType());
            addRequest.put("Password", password);
            addRequest.put("QrNo", qrCodeInfo.getQrNo());
            addRequest.put("CardNo", signCard.getCardNo());
            addRequest.put("VoucherNum", repeatQueryInfo.getVoucherNum());
            // The whole JSON is encrypted into body; if any step throws, body stays "" and that
            // empty string is posted.
            body = RsaEncryptor.getInstance(activity).encrypt(addRequest.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpRequester.post(HttpClientProvider.getClient((Context) activity),
                activity, UrlConfig.getSecureUrl("TRANSACTION_URL"),
                body,
                new QRCodeAdditionCallback(this, UPAdditionHandleVo.class));
    }

    final void startTransferDialog() {
        Intent i = new Intent(this, TransferAccDialog.class);
        Bundle b = new Bundle();
        JSONObject datas = new JSONObject();
        try {
            // The transfer amount from repeatQueryInfo is converted with MoneyUtils.centsToAmount;
            // the JSON reaches TransferAccDialog as the "json" string extra.
            datas.put("transAmount", MoneyUtils.centsToAmount(repeatQueryInfo.getTransAmount()));
            datas.put("transType", "qrPay");
            datas.put("transDescribe", "付款");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        b.putString("json", datas.toString());
        i.putExtras(b);
        startActivity(i);
    }

    public void requestRepeatQuery() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("TransId", "UPRepeatQuery");
            obj.put("QrNo", qrCodeInfo.getQrNo());
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpRequester.post(HttpClientProvider.getClient((Context) activity),
                activity, UrlConfig.getSecureUrl("TRANSACTION_URL"),
                obj.toString(),
                new QRCodeRepeatQueryCallback(this, UPRepeatQueryVo.class));
    }

    public void showPayPopup() {
        // Built once with the current signCardList and reused later; it is only shown if it is not
        // already showing.
        if (payOptionPopup == null) {
            payOptionPopup = new CreditCardListPopup(this,
                    new QRCodeCloseDialogListener(this),
                    new SignCardItemClickListener(this), signCardList);
        }

        if (payOptionPopup != null && !payOptionPopup.isShowing()) {
            // Anchored at the bottom centre of the window that holds qrPayButton.
            payOptionPopup.showAtLocation(qrPayButton, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
        }
    }

    public void showIntroPopup() {
        if (introPopup == null) {
            introPopup = new PayIntroducePopup(this,
                    new QRCodeCancelDialogListener(this),
                    new PayUsageItemClickListener(this));
        }

        if (introPopup != null && !introPopup.isShowing()) {
            introPopup.showAtLocation(qrPayButton, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
        }
    }

    private void showScanFragment() {
        // The first call adds the fragment to fl_container; later calls only reinitialise its
        // scanner.
        if (scanFragment == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            scanFragment = new ScanCodeFragment();
            ft.add(R.id.fl_container, scanFragment);
            ft.commit();
        } else {
            scanFragment.initScanner();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while the enlarge overlay is visible closes it and consumes the key; otherwise
        // default Back handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && codeBgLayout.getVisibility() == View.VISIBLE) {
            codeBgLayout.setVisibility(View.GONE);
            qrCodeImage.setVisibility(View.VISIBLE);
            barCodeImage.setVisibility(View.VISIBLE);
            enlargeQrImage.setVisibility(View.GONE);
            enlargeBarImage.setVisibility(View.GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // On denial, EasyPermissions checks for "never ask again" and can show the camera
        // rationale with settings and cancel buttons.
        EasyPermissions.checkDeniedPermissionsNeverAskAgain(QRCodePayActivity.this, getString(R.string.permissions_rc_camera_perm), R.string.permissions_setting, R.string.cancel, perms);
    }

    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the results lets EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, QRCodePayActivity.this);
    }
}
