/*
 * Shows a success page for a repayment, remittance or transfer, built from a JSON string in the
 * "DATA_JSON" extra, plus two hot-selling finance products requested from the server. initData
 * builds the title bar and registers click handling. initListeners needs titleBar from initData;
 * it sizes and speeds up the top GIF, prepares the success sound, parses the JSON into resultsInfo
 * to pick the texts, and sends the product request, whose reply goes to
 * RemittanceHotFinanceCallback. Clicks are answered by running JavaScript in the WebView held by
 * SysClientJsImpl.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.BaseActivity;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.entitiy.transfer.RemittanceHotFinanceList;
import cn.com.raldato.mobilebank.per.entitiy.transfer.RemittanceResultsInfo;
import cn.com.raldato.mobilebank.per.http.HttpRequester;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.plugin.SysClientJsImpl;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;
import cn.com.raldato.mobilebank.per.utils.ToastUtil;
import cn.com.raldato.mobilebank.per.views.TitleBarView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 还款成功页面
 */
public class RemittancePageActivity extends BaseActivity implements View.OnClickListener {
    /**  顶部动画  */
    private GifImageView topGif;
    /** 提示音 SoundPool */
    private SoundPool soundPool;
    /** 声音ID */
    private int soundId;
    /** 交易成功提示语 */
    private TextView cueWords;
    /** 还款编号 */
    private TextView oddNumbers;
    /** 还款描述  */
    private TextView describeText;
    /** 电子回单 */
    private Button receiptButton;
    /** 确定 */
    private Button okButton;
    /** 产品01 名称 */
    TextView product01Name;
    /** 产品01 金额 name */
    TextView product01ValueName;
    /** 产品01 收益率 */
    TextView product01Profitability;
    /** 产品01 期限天数 */
    TextView product01Day;
    /** 产品02 名称 */
    TextView product02Name;
    /** 产品02 金额 name */
    TextView product02ValueName;
    /** 产品02 收益率 */
    TextView product02Profitability;
    /** 产品02 期限天数 */
    TextView product02Day;
    /** 热销产品01 layout */
    LinearLayout finance01Layout;
    /** 热销产品02 layout */
    LinearLayout finance02Layout;

    /** 还款到账时间   */
    private LinearLayout accountTimeLayout;
    /**热销产品信息*/
    RemittanceHotFinanceList.RemittanceHotFinanceInfo finance01Info,finance02Info;
    /** 还款 是否 成功 信息 */
    private RemittanceResultsInfo resultsInfo;
    /** 标题栏布局 */
    private LinearLayout titleBarLayout;
    /** 标题栏 */
    private TitleBarView titleBar;
    /** 热销理财标题layout */
    LinearLayout hotContent;
    /** 热销理财标题 */
    TextView hotTitle;
    /** 热销理财线 */
    View hotLine;
    /** 页面传入的数据 */
    private String dataJson = null;


    // 重写返回键
    @Override
    public void onBackPressed() {
        // The hardware back key clicks the title bar's left button, so it runs the same
        // RemittanceBackListener set in initData instead of the default back handling.
        titleBar.getLeftButton().performClick();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_remittance_page;
    }

    @Override
    protected void initViews() {
        topGif = (GifImageView) findViewById(R.id.gifv_remittance_succeed_top);
        cueWords = (TextView) findViewById(R.id.tv_remittance_succeed_cue_words);
        oddNumbers = (TextView) findViewById(R.id.tv_remittance_succeed_odd_numbers);
        receiptButton = (Button) findViewById(R.id.bt_remittance_succeed_receipt);
        okButton = (Button) findViewById(R.id.bt_remittance_succeed_ok);
        product01Name = (TextView) findViewById(R.id.tv_remittance_succeed_product01_name);
        product01ValueName = (TextView) findViewById(R.id.tv_remittance_succeed_product01_value_name);
        product01Profitability = (TextView) findViewById(R.id.tv_remittance_succeed_product01_profitability);
        product01Day = (TextView) findViewById(R.id.tv_remittance_succeed_product01_day);
        product02Name = (TextView) findViewById(R.id.tv_remittance_succeed_product02_name);
        product02ValueName = (TextView) findViewById(R.id.tv_remittance_succeed_product02_value_name);
        product02Profitability = (TextView) findViewById(R.id.tv_remittance_succeed_product02_profitability);
        product02Day = (TextView) findViewById(R.id.tv_remittance_succeed_product02_day);
        hotTitle = (TextView) findViewById(R.id.tv_remittance_hot_title);
        describeText = (TextView) findViewById(R.id.tv_remittance_succeed_describe1);
        hotContent = (LinearLayout) findViewById(R.id.ll_remittance_hot_content);
        finance01Layout = (LinearLayout) findViewById(R.id.ll_remittance_hot_finance_01);
        finance02Layout = (LinearLayout) findViewById(R.id.ll_remittance_hot_finance_02);
        accountTimeLayout = (LinearLayout) findViewById(R.id.ll_remittance_succeed_succeed_account_time_content);//还款到账时间
        hotLine = findViewById(R.id.view_remittance_hot_line);
        titleBarLayout = (LinearLayout)findViewById(R.id.title_bar_layout);//还款成功标题布局
    }

    @Override
    protected void initData() {
        // 标题 TitleBarView
        titleBar = new TitleBarView(new WeakReference<>(activity));
        // The inflated title view is added to its container before the buttons are set;
        // initListeners later calls setTitle on this titleBar, so it must exist by then.
        titleBarLayout.addView(titleBar.inflateTitle());
        titleBar.setLeftButton(R.drawable.spdb_title_back_img,"");
        titleBar.setRightButton(null,null);
        titleBar.setLeftButtonAction(new RemittanceBackListener(this));
        // 点击事件
        receiptButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        finance01Layout.setOnClickListener(this);
        finance02Layout.setOnClickListener(this);
    }

    protected void playSuccessSound() {
        // Plays the clip once at full left and right volume, priority 0, no loop and normal rate;
        // soundPool and soundId must first have been set up in initListeners.
        soundPool.play(soundId, 1, 1, 0, 0, 1);
    }

    @Override
    public void onDestroy() {
        // soundPool is created only in initListeners, hence the null check; releasing it frees the
        // loaded clip.
        if (soundPool != null) {
            soundPool.release();
        }
        super.onDestroy();
    }

    @Override
    protected void initListeners() {
        //顶部布局大小
        LinearLayout.LayoutParams topParams = (LinearLayout.LayoutParams) topGif.getLayoutParams();
        topParams.width = ScreenUtils.getScreenWidth(activity);
        // Keeps a 1.68:1 width-to-height ratio at full screen width, rounded by adding 0.5 before
        // the cast: 1080 px wide gives 642.86 + 0.5 = 643.36, so 643 px high.
        topParams.height = (int) ((topParams.width/1.68 + 0.5));
        topGif.setLayoutParams(topParams);

        // Allows at most 10 simultaneous streams on the system audio stream; load returns the id
        // later passed to play, and loading runs asynchronously, so a play call made before it
        // finishes may produce no sound.
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        soundId = soundPool.load(this, R.raw.remittance_ok, 0);//播放的资源

        GifDrawable gifDrawable = (GifDrawable) topGif.getBackground();
        gifDrawable.setSpeed(2);//播放速度
        // The background is cast to GifDrawable, so the GIF must be set as the view's background.
        // Half of getDuration becomes the delay for RemittanceRefreshTask, e.g. 2000 ms gives 1000
        // ms, and GifStopListener is given the drawable as its animation listener.
        int delay = gifDrawable.getDuration();
        // gif播放到一半时执行
        new Handler().postDelayed(new RemittanceRefreshTask(this), delay / 2);
        //判断动态gif停止播放
        gifDrawable.addAnimationListener(new GifStopListener(this, gifDrawable));

        dataJson = getIntent().getStringExtra("DATA_JSON");
        Logger2.info(dataJson);
        // An absent or empty extra only shows a toast; the texts keep their layout defaults, and
        // hot products are still requested below.
        if (TextUtils.isEmpty(dataJson)) {
            ToastUtil.showSingleToast(activity, "数据为空!");
        } else {
            try {
                resultsInfo = new Gson().fromJson(dataJson, RemittanceResultsInfo.class);
                // Type "5" uses repayment wording and hides the receipt button and arrival-time
                // row; a null type fails both equals checks and falls through to the last branch.
                if (TextUtils.equals(resultsInfo.getType(), "5")) {
                    titleBar.setTitle("还款结果");
                    cueWords.setText("恭喜您,还款成功!");
                    oddNumbers.setText("还款编号  " + resultsInfo.getBusinessId());
                    receiptButton.setVisibility(View.GONE);
                    accountTimeLayout.setVisibility(View.GONE);
                }else if(TextUtils.equals(resultsInfo.getType(), "2")){
                    titleBar.setTitle("转账结果");
                    cueWords.setText("恭喜您,已成功汇出!");
                    oddNumbers.setText("汇款编号  " + resultsInfo.getBusinessId());
                    describeText.setText(resultsInfo.getMessage());
                } else {
                    // Every other type uses transfer wording and explicitly shows both the receipt
                    // button and the arrival-time row.
                    titleBar.setTitle("转账结果");
                    cueWords.setText("恭喜您,转账成功!");
                    oddNumbers.setText("汇款编号  " + resultsInfo.getBusinessId());
                    describeText.setText(resultsInfo.getMessage());
                    receiptButton.setVisibility(View.VISIBLE);
                    accountTimeLayout.setVisibility(View.VISIBLE);
                }
            } catch (JsonSyntaxException e) {
                // On malformed JSON resultsInfo stays null, which makes the receipt click below do
                // nothing.
                ToastUtil.showSingleToast(activity, "数据解析错误!");
                e.printStackTrace();
            }
        }
        // Runs in every case, whether the data was parsed, rejected or absent.
        loadHotFinances();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.bt_remittance_succeed_receipt://电子回单
                // The value from getShareBillImg is run as a script in the shared WebView, and
                // this page stays open afterwards.
                if (resultsInfo != null)
                    SysClientJsImpl.getInstance().webView.loadUrl("javascript:" + resultsInfo.getShareBillImg());
                break;
            case R.id.bt_remittance_succeed_ok://确定
                // The WebView's goback() function is called first, then this page closes.
                SysClientJsImpl.getInstance().webView.loadUrl("javascript:goback()");
                finish();
                break;
            case R.id.ll_remittance_hot_finance_01://热销理财 01
                if (finance01Info != null) {
                    // Calls gobuyfinance('<type>','<no>') with the product's type and number as
                    // single-quoted strings; a click while finance01Info is still null is ignored
                    // and the page stays open.
                    SysClientJsImpl.getInstance().webView.loadUrl("javascript:gobuyfinance('" + finance01Info.getFinanceType() + "','" + finance01Info.getFinance_no() + "')");
                    finish();
                }
                break;
            case R.id.ll_remittance_hot_finance_02://热销理财 02
                if (finance02Info != null) {
                    SysClientJsImpl.getInstance().webView.loadUrl("javascript:gobuyfinance('" + finance02Info.getFinanceType() + "','" + finance02Info.getFinance_no() + "')");
                    finish();
                }
                break;
        }
    }

    private void loadHotFinances() {
        JSONObject request = new JSONObject();
        try {
            // Asks for two entries, matching the two product slots on the page; TransId names
            // FinanceSalesRank and Flag is sent as "1".
            request.put("QueryNum", "2");
            request.put("TransId", "FinanceSalesRank");
            request.put("Flag", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posts the JSON text to the URL that UrlConfig resolves for "TRANSACTION_URL"; the reply
        // is handed to RemittanceHotFinanceCallback, built with this activity and
        // RemittanceHotFinanceList.class.
        HttpRequester.post(
                HttpClientProvider.getHttpClient((Context) activity),
                activity,
                UrlConfig.getSecureUrl("TRANSACTION_URL"),
                request.toString(),
                new RemittanceHotFinanceCallback(this,RemittanceHotFinanceList.class)
        );
    }
}
