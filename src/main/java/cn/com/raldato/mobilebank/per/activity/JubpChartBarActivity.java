/*
 * Draws a ChartView from date, week and year arrays passed in the Intent, with two tabs: flag "1"
 * and any other value. onCreate reformats the first five dates, replaces blank or "--" values with
 * zero, and computes weekScale and yearScale once. Each tab switch then builds a fresh ChartView
 * from those scales and the converted arrays and swaps it into chartArea. The underlined intro
 * link appears only on the second tab when proinfo is "P", and tapping it posts a
 * ProfitDescriptionTask carrying introText.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.SPDBbaseActivity;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;
import cn.com.raldato.mobilebank.per.views.ChartView;
import cn.com.raldato.mobilebank.per.views.TitleBarView;

import java.lang.ref.WeakReference;

public class JubpChartBarActivity extends SPDBbaseActivity implements View.OnClickListener {
	private LinearLayout chartArea;
	private TextView incomeDescView;
	private TextView introDetailView;
	private Button annuIncomeButton;
	private Button wfIncomeButton;
	private ChartView chartView;
	private TitleBarView titleBar;
	private String flag;
	private String[] dates;
	private String[] weeks;
	private String[] years;
	Context context;
	private WeakReference<Context> weakContext;
	private String proInfo;
	AlertDialog.Builder dialogBuilder;
	private float weekScale;
	private float yearScale;
	private int screenWidth;
	private int screenHeight;

	private Handler handler = new Handler();
	
	/**
	 * Message passed to showIntroDialog when the underlined intro link is tapped.
	 */
	private String introText = "浦银安盛日日盈在节假日同样产生并发放收益,目前浦银安盛日日盈的节假日收益和前一交易日合并显示,例如:周五万份收益包含周五周六周日三天的收益.";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.jubp_chartbar_layout);
		// The screen size is read once here, so every ChartView that showChart builds gets the
		// same dimensions.
		readScreenSize();
		context = this;
		weakContext = new WeakReference<Context>(this);
		Bundle bundle;
		bundle = getIntent().getExtras();
		if (bundle != null) {
			dates = bundle.getStringArray("dates");
			weeks = bundle.getStringArray("weeks");
			years = bundle.getStringArray("years");
			flag = bundle.getString("flag");
			proInfo = bundle.getString("proinfo");
		} else {
			//接收的返回值有问题
			Toast.makeText(this, "数据加载失败！", Toast.LENGTH_LONG).show();
			finish();
			return;
		}

		// Assumes each array holds at least five entries and each date at least eight characters.
		// For an eight-digit date it keeps characters 5–6 and 7–8, joined by a slash.
		for (int i = 0; i < 5; i++) {
			dates[i] = dates[i].substring(4, 6) + "/" + dates[i].substring(6, 8);
			// Null, empty or "--" entries among the first five become "0.00000", so the later
			// Float.parseFloat calls can read them.
			if (weeks[i] == null || weeks[i].equals("--") || weeks[i] == "--" || weeks[i] == "" || weeks[i].equals(""))
				weeks[i] = "0.00000";
			if (years[i] == null || years[i].equals("--") || years[i] == "--" || years[i] == "" || years[i].equals(""))
				years[i] = "0.00000";
		}
		// The scales are fixed here from the cleaned arrays, so tab switches reuse them instead of
		// recomputing.
		weekScale = ChartView.computeScale(toFloatArray(normalizeValues(weeks)));
		yearScale = ChartView.computeScale(toFloatArray(normalizeValues(years)));
		LinearLayout titleLayout = (LinearLayout) findViewById(R.id.title_bar_layout);
		titleBar = new TitleBarView(weakContext);
		titleLayout.addView(titleBar.inflateTitle());
		titleBar.setLeftButton(R.drawable.spdb_title_back_img, "");
		titleBar.setLeftButtonAction(new ChartCloseClickListener(this));

		titleBar.setTitle(getResources().getString(R.string.title_spdb_pfb));
		chartArea = (LinearLayout) findViewById(R.id.chartArea);
		annuIncomeButton = (Button) findViewById(R.id.anunincome_Chart);
		wfIncomeButton = (Button) findViewById(R.id.wfincome_Chart);
		incomeDescView = (TextView) findViewById(R.id.income_Desc);
		introDetailView = (TextView) findViewById(R.id.income_intro_detail);
		introDetailView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		introDetailView.setOnClickListener(this);
		annuIncomeButton.setOnClickListener(this);
		wfIncomeButton.setOnClickListener(this);
		showChart(flag);
	}

	@SuppressWarnings("deprecation")
	private void readScreenSize() {
		DisplayMetrics dp = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dp);
		screenWidth = dp.widthPixels;
		// The status bar height is subtracted, so the chart is sized to the area below the status
		// bar.
		screenHeight = dp.heightPixels - ScreenUtils.getStatusBarHeight(this);
	}

	public void showChart(String type) {
		incomeDescView.setMovementMethod(ScrollingMovementMethod.getInstance());
		switchTab(type);
		// ChartView takes an int mode: 1 for tab "1", and 2 for anything else, including "2".
		int newFlag;
		if (type.equals("1") || type == "1")
			newFlag = 1;
		else
			newFlag = 2;
		incomeDescView.setVisibility(View.VISIBLE);
		incomeDescView.setTextColor(Color.GRAY);
		chartView = new ChartView(this, weekScale, yearScale, dates, toFloatArray(weeks), toFloatArray(years), screenHeight, screenWidth, newFlag);
		// Clearing the old chart first leaves exactly one ChartView in chartArea after each
		// switch.
		chartArea.removeAllViews();
		chartArea.addView(chartView);
	}

	/**
	 * Sets only texts, colours and backgrounds; showChart rebuilds the chart itself. Tab "1"
	 * always hides the intro link, and other tabs show it only when proInfo is "P".
	 */
	public void switchTab(String type) {
		if (type.equals("1") || type == "1") {
			introDetailView.setVisibility(View.GONE);
			incomeDescView.setText(getResources().getString(R.string.annuincome_desc));
			annuIncomeButton.setTextColor(getResources().getColor(R.color.white));
			wfIncomeButton.setTextColor(getResources().getColor(R.color.pufablue));
			annuIncomeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.income_mage01_s));
			wfIncomeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.income_mage02_n));

		} else {
			if (proInfo.equals("P")) {//日日盈显示提示信息
				introDetailView.setVisibility(View.VISIBLE);
				introDetailView.setText(context.getResources().getString(R.string.jub_intro_detail_string));
			} else {
				introDetailView.setVisibility(View.GONE);
			}
			annuIncomeButton.setTextColor(getResources().getColor(R.color.pufablue));
			wfIncomeButton.setTextColor(getResources().getColor(R.color.white));
			annuIncomeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.income_mage01_n));
			wfIncomeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.income_mage02_s));
			incomeDescView.setText(getResources().getString(R.string.wfincome_desc));
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.anunincome_Chart:
			switchTab("1");
			showChart("1");
			break;
		case R.id.wfincome_Chart:
			switchTab("2");
			showChart("2");
			break;
		case R.id.income_intro_detail:
			showIntroDialog(introText);
			break;
		}
	}

	private float[] toFloatArray(String[] arg) {
		float[] floats = new float[arg.length];
		for (int i = 0; i < arg.length; i++) {
			// Rounds to four decimals, then scales by 100. For example, "0.012345" times 10000 is
			// 123.45, which rounds to 123, divides back to 0.0123 and ends as about 1.23.
			floats[i] = Math.round(Float.parseFloat(arg[i]) * 10000) / (float) 10000 * 100;
		}
		return floats;
	}

	/**
	 * Joins the values with ":" and splits again. String.split drops trailing empty strings, so
	 * ["1.0","2.0"] comes back as ["1.0","2.0"], while a value containing ":" would become two
	 * entries.
	 */
	private String[] normalizeValues(String[] arg) {
		StringBuffer stringBuffer = new StringBuffer();
		for (int i = 0; i < arg.length; i++) {
			stringBuffer.append(arg[i] + ":");
		}
		return stringBuffer.toString().split(":");
	}

	@Override
	protected void onDestroy() {
		chartView = null;
		super.onDestroy();
	}
	
	public void showIntroDialog(String pMsg) {
		ProfitDescriptionTask task = new ProfitDescriptionTask(this, pMsg);
		// ProfitDescriptionTask builds the dialog, and posting queues it on the main thread to run
		// after the current click has been handled.
		handler.post(task); 
	}
}
