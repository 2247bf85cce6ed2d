/*
 * Shows the result of a finance product purchase, built from a JSON string passed in the
 * "DATA_JSON" extra. initViews finds the views, initData builds the title bar and button
 * listeners, and initListeners does the main work. initListeners sizes the header GIF, loads the
 * success sound, schedules FinanceRefreshTask and parses the JSON with Gson into resultInfo.
 * Several labels depend on the finFlag codes "2", "4" and "5" through small predicate helpers.
 * Each of the four bottom buttons runs a JavaScript snippet taken from resultInfo in the shared
 * SysClientJsImpl web view and then closes the screen.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.BaseActivity;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.adapter.FinanceHotAdapter;
import cn.com.raldato.mobilebank.per.entitiy.finance.FinanceHotInfo;
import cn.com.raldato.mobilebank.per.entitiy.finance.FinancePurchaseResultInfo;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.plugin.SysClientJsImpl;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;
import cn.com.raldato.mobilebank.per.utils.ToastUtil;
import cn.com.raldato.mobilebank.per.views.FinanceResultPopup;
import cn.com.raldato.mobilebank.per.views.SPDBGridView;
import cn.com.raldato.mobilebank.per.views.TitleBarView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 理财交易结果界面
 */
public class FinanceResultPageActivity extends BaseActivity implements
		View.OnClickListener {

	/** 顶部GifImageView */
	private GifImageView topGif;
	/** 产品名称 */
	private TextView nameView;
	/** 流水号 */
	private TextView numberView;
	/** 起息日 */
	private TextView startDateView;
	/** 日期 */
	private TextView dateDayView;
	/** 产品预期收益率 */
	private TextView incomeRateView;
	/** 到期日 */
	private TextView endDateView;
	/** 产品到期日名称 */
	private TextView endDateNameView;
	/** 交易周期图标 */
	private ImageView timerShaftImage;
	/** 其他玩法按钮 */
	private TextView otherFundView;
	/** 我的持仓按钮 */
	private TextView myPositionView;
	/** 交易状况按钮 */
	private TextView transactionView;
	/** 分享一下按钮 */
	private TextView shareView;
	private TextView productNameView;
	/** 用户购买类理财描述*/private TextView remarkView;

	/** 声音池 */
	private SoundPool soundPool;
	/** 声音资源ID */
	private int soundId;

	/** 相关理财产品列表 */
	private SPDBGridView productGrid;
	/**
	 * Taken from the parsed result. When it is null or empty, the bottom layout is hidden and the
	 * grid gets no adapter.
	 */
	ArrayList<FinanceHotInfo> hotFinances;
	/**
	 * Fetched again on each button click, so the singleton in use at click time is the one that
	 * runs the script.
	 */
	SysClientJsImpl jsBridge;// js的解析类

	private String dataJson; // 从上个界面传递过来的JSON字符串
	FinancePurchaseResultInfo resultInfo; // 解析后的JavaBean对象

	private TitleBarView titleBar;
	/** 标题栏 */
	private LinearLayout titleBarLayout;
	/** 底部三个按钮的layout */
	private LinearLayout bottomLayout;
	
	/** 发售机构产品说明 */
	private LinearLayout earningsContent;
	/** 到期日说明 */
	private LinearLayout expireContent;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_finance_result_page;
	}

	@Override
	protected void initViews() {
		topGif = (GifImageView) findViewById(R.id.gifv_finance_result_top);
		nameView = (TextView) findViewById(R.id.tv_finance_result_name);
		numberView = (TextView) findViewById(R.id.tv_finance_result_number);
		startDateView = (TextView) findViewById(R.id.tv_finance_result_start_date);
		dateDayView = (TextView) findViewById(R.id.tv_finance_result_date_day);
		incomeRateView = (TextView) findViewById(R.id.tv_finance_result_income_rate);
		endDateView = (TextView) findViewById(R.id.tv_finance_result_end_date);
		endDateNameView = (TextView) findViewById(R.id.tv_finance_result_end_date_name);
		productNameView = (TextView) findViewById(R.id.tv_fund_result_product_name);
		otherFundView = (TextView) findViewById(R.id.tv_finance_result_other_fund);
		myPositionView = (TextView) findViewById(R.id.tv_finance_result_my_position);
		transactionView = (TextView) findViewById(R.id.tv_finance_result_transaction_condition);
		shareView = (TextView) findViewById(R.id.tv_finance_result_share_product);
		productGrid = (SPDBGridView) findViewById(R.id.spdbgv_finance_result_product_grid);
		titleBarLayout = (LinearLayout) findViewById(R.id.title_bar_layout);
		bottomLayout = (LinearLayout) findViewById(R.id.ll_fund_result_buttom);
		timerShaftImage = (ImageView) findViewById(R.id.iv_finance_result_timer_shaft_1);
		
		earningsContent = (LinearLayout) findViewById(R.id.ll_finance_result_earnings_content);
		expireContent = (LinearLayout) findViewById(R.id.ll_finance_result_expire_content);
		remarkView = (TextView) findViewById(R.id.tv_finance_result_remark);
	}

	@Override
	protected void initData() {
		// activity is inherited from BaseActivity. The title bar only keeps a weak reference to
		// it.
		titleBar = new TitleBarView(new WeakReference<Context>(activity));
		titleBarLayout.addView(titleBar.inflateTitle());
		titleBar.setTitle("购买结果");
		titleBar.setLeftButton(R.drawable.spdb_title_back_img, "");
		titleBar.setRightButton(null, null);
		// onBackPressed clicks this left button, so the system back key and the title-bar back
		// button act the same way.
		titleBar.setLeftButtonAction(new FinanceCloseClickListener(this));

		otherFundView.setOnClickListener(this);
		myPositionView.setOnClickListener(this);
		transactionView.setOnClickListener(this);
		shareView.setOnClickListener(this);
	}

	@Override
	protected void initListeners() {
		
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topGif
				.getLayoutParams();
		
		params.width = ScreenUtils.getScreenWidth(activity);
		// The header keeps a 1.93:1 width-to-height ratio, rounded to the nearest pixel. A 1080 px
		// screen gives 1080/1.93 + 0.5 = 560.09, so the height is 560.
		params.height = (int) (params.width / 1.93 + 0.5);
		topGif.setLayoutParams(params);
		// 初始化声音特效
		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		// load is asynchronous, and the sound plays only after it has finished loading.
		soundId = soundPool.load(this, R.raw.fund_result_ok, 0);

		// The GIF must be set as the view's background, or this cast fails.
		GifDrawable gifDrawable = (GifDrawable) topGif.getBackground();
		gifDrawable.setSpeed(3.0f); // 加快播放速度
		int delayMillis = gifDrawable.getDuration();
		// gif播放完毕
		Handler handler = new Handler();

		// Runs after half the duration the drawable reports. A reported 3000 ms gives 1500 ms.
		handler.postDelayed(new FinanceRefreshTask(FinanceResultPageActivity.this), delayMillis / 2);

		dataJson = getIntent().getStringExtra("DATA_JSON");
		Logger2.info(dataJson);
		// A null or empty extra shows a toast and leaves every field blank.
		if (TextUtils.isEmpty(dataJson)) {
			ToastUtil.showSingleToast(activity, "数据为空!");
		} else {
			Gson gson = new Gson();
			try {
				resultInfo = gson.fromJson(dataJson,
						FinancePurchaseResultInfo.class);
				nameView.setText(resultInfo.getFirstName());
				numberView
						.setText(getSerialPrefix(resultInfo.getFinFlag()) + resultInfo.getSerial());
				startDateView.setText(formatDate(resultInfo.getIncSDate()));
				 
					 // With finFlag "2" and term "30" the text is "产品持有期：30", because
					 // isNoDaySuffix drops "天". With finFlag "1" it is "产品期限：30天".
					 if (TextUtils.isEmpty(resultInfo.getInEDate())) {
						 dateDayView.setText(isProductHolding(resultInfo.getFinFlag())?"产品持有期":"  ");
					 } else {
						 dateDayView.setText((isProductHolding(resultInfo.getFinFlag())?"产品持有期：":"产品期限：")+resultInfo.getInEDate()+(isNoDaySuffix(resultInfo.getFinFlag())?"":"天"));
					 }

				// When faccrualType is "1", the rate text is shown red and underlined and wrapped
				// in a URLSpan of its own text. A tap on it goes to SrateRemarkClickListener.
				if(TextUtils.equals("1", resultInfo.getFaccrualType())){
					String urlString = resultInfo.getFshowRate();
					SpannableString spannableString=new SpannableString(urlString);
					spannableString.setSpan(new URLSpan(urlString), 0, urlString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					spannableString.setSpan(new ForegroundColorSpan(Color.RED),0, urlString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					UnderlineSpan span=new UnderlineSpan(); 
					spannableString.setSpan(span, 0, urlString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
					incomeRateView.setText(spannableString);
					incomeRateView.setTextSize(18);
					incomeRateView.setOnClickListener(new SrateRemarkClickListener(this));
				}else{
				// An empty rate shows two spaces as a placeholder. finFlag "5" shows nothing. Any
				// other flag shows "预期收益率：" followed by the rate and "%".
				if (TextUtils.isEmpty(resultInfo.getFIncomeRate())) {
					incomeRateView.setText("  ");
				} else {
					//赎回交易，不显示预期收益率
				if(isRedeemType(resultInfo.getFinFlag())){
					incomeRateView.setText("");
				}else{
				incomeRateView.setText("预期收益率："
						+ resultInfo.getFIncomeRate() + "%");
					}
				}
				}
				// Holding types "2" and "5" hide the end date and rename its label to the
				// redemption day.
				endDateView.setText(isProductHolding(resultInfo.getFinFlag())?"":formatDate(resultInfo.getPEDate()));
				endDateNameView.setText(isProductHolding(resultInfo.getFinFlag())?"产品赎回日":"产品到期日");
			
				hotFinances = resultInfo.getHotFinance();
				if (hotFinances == null || hotFinances.size() <= 0) {
					bottomLayout.setVisibility(View.GONE);
				} else {
					FinanceHotAdapter adapter = new FinanceHotAdapter(activity,
							hotFinances);
					productGrid.setAdapter(adapter);
					productGrid
							.setOnItemClickListener(new FinanceItemClickListener(this));
				}

			} catch (JsonSyntaxException e) {
				ToastUtil.showSingleToast(activity, "数据解析错误!");
				e.printStackTrace();
			}
		}
	}

	/**
	 * 播放成功操作声音
	 */
	protected void playSuccessSound() {
		// Plays once at full volume on both channels, with priority 0, no loop and normal speed.
		soundPool.play(soundId, 1, 1, 0, 0, 1);
	}

	@Override
	public void onClick(View v) {
		// When resultInfo is null, its snippet is empty or there is no bridge, the tap does
		// nothing and the screen stays open.
		switch (v.getId()) {
		case R.id.tv_finance_result_other_fund:
			jsBridge = SysClientJsImpl.getInstance();

			if (resultInfo != null && !TextUtils.isEmpty(resultInfo.getOtherFin())
					&& jsBridge != null) {
				// The "javascript:" scheme makes the web view evaluate the snippet inside its
				// current page.
				jsBridge.webView.loadUrl("javascript:"
						+ resultInfo.getOtherFin());
				finish();
			}
			break;
		case R.id.tv_finance_result_my_position:
			jsBridge = SysClientJsImpl.getInstance();

			if (resultInfo != null && !TextUtils.isEmpty(resultInfo.getGoMyPosition())
					&& jsBridge != null) {
				jsBridge.webView.loadUrl("javascript:"
						+ resultInfo.getGoMyPosition());
				finish();
			}
			break;
		case R.id.tv_finance_result_transaction_condition:
			jsBridge = SysClientJsImpl.getInstance();
			
			if (resultInfo != null && !TextUtils.isEmpty(resultInfo.getGobuyfinanceinfo())
					&& jsBridge != null) {
				jsBridge.webView.loadUrl("javascript:"
						+ resultInfo.getGobuyfinanceinfo());
				finish();
			}
			break;
		case R.id.tv_finance_result_share_product:
			jsBridge = SysClientJsImpl.getInstance();
			
			if (resultInfo != null && !TextUtils.isEmpty(resultInfo.getFenxiang())
					&& jsBridge != null) {
				jsBridge.webView.loadUrl("javascript:"
						+ resultInfo.getFenxiang());
				finish();
			}
			break;
		default:
			break;
		}
	}

	private String getSerialPrefix(String finFlag) {
		if (TextUtils.isEmpty(finFlag)) {
			return "";
		}
		if("4".equals(finFlag)){
			return "冻结号:";
		}else{
			return "流水号：";
		}
	}

	/**
	 * True only for finFlag "2" or "5".
	 */
	private boolean isProductHolding(String finFlag) {
		if (!TextUtils.isEmpty(finFlag)&&("2".equals(finFlag) || "5".equals(finFlag))) {
			return true;
		}
		return false;
	}

	/**
	 * True for finFlag "2", "4" or "5", which are the flags that show the term without the "天"
	 * unit.
	 */
	private boolean isNoDaySuffix(String finFlag) {
		if (!TextUtils.isEmpty(finFlag)&&("2".equals(finFlag) || "5".equals(finFlag)|| "4".equals(finFlag))) {
			return true;
		}
		return false;
	}
	
	/**
	 * True only for finFlag "5", which suppresses the expected rate.
	 */
	private boolean isRedeemType(String finFlag) {
		if (!TextUtils.isEmpty(finFlag)&&("5".equals(finFlag))) {
			return true;
		}
		return false;
	}

	/**
	 * Converts yyyyMMdd text to yyyy-MM-dd. Empty or unparseable input returns "" rather than
	 * throwing.
	 */
	private String formatDate(String date) {
		if (TextUtils.isEmpty(date)) {
			return "";
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		Date parse;
		try {
			parse = sdf.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}
		if (parse != null) {
			sdf = new SimpleDateFormat("yyyy-MM-dd");
			return sdf.format(parse);
		}
		return "";
	}

	@Override
	public void onBackPressed() {
		titleBar.getLeftButton().performClick();
	}

	@Override
	public void onDestroy() {
		// Null when initListeners never ran. Releasing frees the loaded sound and native player
		// resources.
		if (soundPool != null) {
			soundPool.release();
		}
		super.onDestroy();
	}
	
	/**
	 * 显示按"LF"分行的说明弹窗
	 */
	final void showLinesPopup(String text) {
		if(TextUtils.isEmpty(text)) {
			return;
		}
		
		// Splits on the literal "LF", which contains no regex metacharacters. "aLFb" gives two
		// lines, "a" and "b", and trailing empty pieces are dropped.
		FinanceResultPopup pop=new FinanceResultPopup(activity,null,text.split("LF"));
		pop.showAtLocation((View) findViewById(R.id.ll_finance_result_content), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

}
