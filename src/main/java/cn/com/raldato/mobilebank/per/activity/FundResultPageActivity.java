/*
 * Shows the result of a fund purchase: it fills labelled text views from a JSON string passed in
 * the launching intent, plays a header GIF and loads a sound, and offers three links that run
 * JavaScript in a shared web view before closing. Views are found in initViews, the title bar and
 * click listeners are set in initData, and initListeners sizes the GIF, schedules a
 * FundRefreshTask and parses the JSON. The parsed FundPurchaseResultInfo is kept in a field so
 * onClick can later read its navigation scripts. Back presses are routed through the title bar's
 * left button, so both exits share FundCloseClickListener.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.BaseActivity;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.adapter.FundHotAdapter;
import cn.com.raldato.mobilebank.per.entitiy.fund.FundHotFinanceInfo;
import cn.com.raldato.mobilebank.per.entitiy.fund.FundPurchaseResultInfo;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.plugin.SysClientJsImpl;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;
import cn.com.raldato.mobilebank.per.utils.ToastUtil;
import cn.com.raldato.mobilebank.per.views.SPDBGridView;
import cn.com.raldato.mobilebank.per.views.TitleBarView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 基金购买结果页
 */
public class FundResultPageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Hot products taken from the parsed result; it stays null when the JSON is missing, fails to
     * parse or has no such list.
     */
    ArrayList<FundHotFinanceInfo> hotFinanceList;
    private LinearLayout titleBarLayout;
    private TitleBarView titleBar;
    private TextView cueWordsView;
    private TextView timeView;
    private TextView serialNumberView;
    private TextView productNameView;
    private TextView applyMoneyView;
    private TextView transactionNameView;
    private TextView otherFundView;
    private TextView myPositionView;
    private TextView transactionConditionView;
    private SPDBGridView productGrid;
    private String dataJson;
    private GifImageView resultGifView;
    private SoundPool soundPool;
    private int soundId;
    /**
     * Stays null unless parsing succeeds, and onClick checks for that before using it.
     */
    private FundPurchaseResultInfo purchaseResult;
    /**
     * Never assigned here; onClick calls SysClientJsImpl.getInstance() directly.
     */
    SysClientJsImpl jsClient ;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fund_result_page;
    }

    @Override
    protected void initViews() {
        resultGifView = (GifImageView) findViewById(R.id.gifv_fund_result_top);

        cueWordsView = (TextView) findViewById(R.id.tv_fund_result_cue_words);
        timeView = (TextView) findViewById(R.id.tv_fund_result_time);
        serialNumberView = (TextView) findViewById(R.id.tv_fund_result_serial_number);
        productNameView = (TextView) findViewById(R.id.tv_fund_result_product_name);
        applyMoneyView = (TextView) findViewById(R.id.tv_fund_result_apply_money);
        transactionNameView = (TextView) findViewById(R.id.tv_fund_result_transaction_name);

        otherFundView = (TextView) findViewById(R.id.tv_fund_result_other_fund);
        myPositionView = (TextView) findViewById(R.id.tv_fund_result_my_position);
        transactionConditionView = (TextView) findViewById(R.id.tv_fund_result_transaction_condition);

        productGrid = (SPDBGridView) findViewById(R.id.spdbgv_fund_result_product_grid);
        titleBarLayout = (LinearLayout) findViewById(R.id.title_bar_layout);

    }

    @Override
    protected void initData() {
        // The title view is inflated at runtime and added to the placeholder layout found in
        // initViews, so that layout must already be assigned.
        titleBar = new TitleBarView(new WeakReference<Context>(activity));
        titleBarLayout.addView(titleBar.inflateTitle());
        titleBar.setTitle("购买结果");
        titleBar.setLeftButton(R.drawable.spdb_title_back_img, "");
        titleBar.setRightButton(null, null);

        // The same listener serves back presses through onBackPressed.
        titleBar.setLeftButtonAction(new FundCloseClickListener(FundResultPageActivity.this));

        otherFundView.setOnClickListener(this);
        myPositionView.setOnClickListener(this);
        transactionConditionView.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {

        // The GIF keeps a 1.93:1 aspect ratio at full screen width, rounded to the nearest pixel;
        // for example, a 1080 px width gives 1080 / 1.93 + 0.5 = 560.08, so the height is 560.
        LinearLayout.LayoutParams layoutParams = ( LinearLayout.LayoutParams)resultGifView.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(activity);
        layoutParams.height =  (int)(( double )layoutParams.width / 1.93 + 0.5);
        resultGifView.setLayoutParams(layoutParams);

        // Allows up to 10 simultaneous streams on the system stream; the sound is only loaded here
        // and is played by playSound.
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        soundId = soundPool.load(this, R.raw.fund_result_ok, 0);

        // The view's background must be a GifDrawable from the layout, or this cast throws.
        GifDrawable drawable = (GifDrawable) resultGifView.getBackground();
        drawable.setSpeed(3);  //设置速度

        // The duration is read after the speed change, and the task below is posted at half that
        // value.
        int time = drawable.getDuration();//获取gif图时长

        // The handler is created on the UI thread, so FundRefreshTask runs on the main looper.
        Handler handler = new Handler() ;
        handler.postDelayed(new FundRefreshTask(this ),time/2);

        // The page depends entirely on this extra; without it, only a toast is shown and every
        // field stays empty.
        dataJson = this.getIntent().getStringExtra("DATA_JSON");
        Logger2.info(dataJson);
        if (TextUtils.isEmpty(dataJson)) {
            ToastUtil.showSingleToast(activity, "数据为空!");
        } else {
            Gson gson = new Gson();
            try {
                // A malformed string throws JsonSyntaxException, which the catch turns into a
                // toast; any views set before the failure keep their new text.
                purchaseResult = gson.fromJson(dataJson, FundPurchaseResultInfo.class);
                timeView.setText(purchaseResult.getDay());
                serialNumberView.setText(purchaseResult.getSerial());
                transactionNameView.setText(purchaseResult.getTradename());
                productNameView.setText(purchaseResult.getFundname());
                applyMoneyView.setText(purchaseResult.getBuymoney());

                hotFinanceList = purchaseResult.getHotFinance();
                // The grid gets an adapter and a click handler only when there is at least one hot
                // product; otherwise it is left empty.
                if (hotFinanceList != null && hotFinanceList.size() > 0) {
                    FundHotAdapter adapter = new FundHotAdapter(activity, hotFinanceList);
                    productGrid.setAdapter(adapter);
                    productGrid.setOnItemClickListener(new FundItemClickListener(FundResultPageActivity.this));
                }
            } catch (JsonSyntaxException e) {
                ToastUtil.showSingleToast(activity, "数据解析错误!");
                e.printStackTrace();
            }
        }
    }


    /**
     * Plays the loaded sound once at full left and right volume, with priority 0, no loop and
     * normal rate.
     */
    protected void playSound() {
        soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
    }


    @Override
    public void onClick(View v) {
        // Each link runs a JavaScript snippet from the purchase result in the shared web view and
        // then closes this page; if the result or snippet is missing, the tap does nothing and the
        // page stays open.
        switch (v.getId()) {
            case R.id.tv_fund_result_other_fund://继续购买其他基金
                if ((purchaseResult != null) && (!TextUtils.isEmpty(purchaseResult.getGotoJJSY()))) {
                    SysClientJsImpl.getInstance().webView.loadUrl("javascript:" + purchaseResult.getGotoJJSY());
                    finish();
                }
                break;
            case R.id.tv_fund_result_my_position://我的持仓页面
                if ((purchaseResult != null) && (!TextUtils.isEmpty(purchaseResult.getGotoCCXQ()))) {
                    SysClientJsImpl.getInstance().webView.loadUrl("javascript:" + purchaseResult.getGotoCCXQ());
                    finish();
                }
                break;
            case R.id.tv_fund_result_transaction_condition://交易查询页面
                if ((purchaseResult != null) && (!TextUtils.isEmpty(purchaseResult.getGotoSPCX()))) {
                    SysClientJsImpl.getInstance().webView.loadUrl("javascript:" + purchaseResult.getGotoSPCX());
                    finish();
                }
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pool is created in initListeners, so this check covers a page destroyed before that
        // point.
        if (soundPool != null) {
            soundPool.release();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is redirected to the title bar's left button, so a hardware back press takes the
        // same close path as the on-screen button.
        titleBar.getLeftButton().performClick();
    }
}
