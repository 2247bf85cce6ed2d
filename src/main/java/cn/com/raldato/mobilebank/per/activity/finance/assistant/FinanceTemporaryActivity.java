/*
 * Deposit calculator screen. The user picks deposit kind, term and calculation direction, enters
 * an annual rate and an amount, and the start button computes the result. typeIndex is the shared
 * state that ties these together. It indexes the parallel TERMS and MONTHS arrays and the rate
 * codes in loadRate, with 0..5 for lump-sum terms and 6..8 for monthly installment terms. Rates
 * come from the FINANCE_SAVE_XML preference, read at start-up and refreshed by SaveRateLoader on a
 * background thread. Picking a term looks up its rate and writes it into the rate field.
 */
package cn.com.raldato.mobilebank.per.activity.finance.assistant;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.Main;
import cn.com.raldato.mobilebank.per.activity.YTActivity;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.common.StringUtils;
import cn.com.raldato.mobilebank.per.data.ServiceRequest;
import cn.com.raldato.mobilebank.per.data.XmlPageParser;
import cn.com.raldato.mobilebank.per.data.model.DataPage;
import cn.com.raldato.mobilebank.per.listener.AmountWatcher;
import cn.com.raldato.mobilebank.per.listener.InputWatcher;
import cn.com.raldato.mobilebank.per.views.TitleBarView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

/**
 * 
 * FinanceTemporaryActivity<br/>
 * 计算器-存款计算器
 * 
 */
public class FinanceTemporaryActivity extends YTActivity {

	// 控件
	TextView depositTypeView; // 储蓄种类
	TextView calculateView; // 利息计算
	TextView saveView; // 储蓄
	EditText yearEdit; // 年利率
	EditText amountEdit; // 存款金额
	TextView amountLabel; // 存款金额标签
	TextView interestView; // 存款本息
	TextView interestLabel; // 存款本息标签

	// 相关变量
	int typeIndex = 0; // 储蓄种类
	/**
	 * Last rate found by loadRate; keeps its value when a lookup matches no code.
	 */
	String rateText = ""; // 利率
	List savingsList; // 储蓄数据列表
	DecimalFormat amountFormat = new DecimalFormat("#,###,##0.##");

	// 清空和开始计算按钮
	private Button clearButton;
	private Button startButton;

	// 标题
	private TitleBarView titleBar;

	// 格式化为至少两位小数, 并截去第二位之后的小数
	static String formatAmount(Double d) {
		// Rounds to at most three fraction digits by default and keeps at least two, then cuts
		// after the second. For example, 1234.5678 formats as "1,234.568" in an English-style
		// locale and is returned as "1,234.56".
		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMinimumFractionDigits(2);
		String s = numberFormat.format(d);
		return s.substring(0, s.indexOf('.') + 3);
	}

	// 按储蓄种类读取当前年利率
	static void loadRate(FinanceTemporaryActivity activity, int index) {
		String savingPrefString = activity.getSharedPreferences(AppConfig.PREFS_NAME, MODE_PRIVATE)
				.getString("FINANCE_SAVE_XML", "");
		try {
			// Parses the cached XML on each call; a parse exception is logged and leaves
			// savingsList as it was.
			activity.savingsList = StringUtils.parseRates(savingPrefString);
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.d("TAG", "financeSaveList msg:" + ex.getMessage());
		}
		// One code per typeIndex, in the same order as TERMS: six lump-sum codes, then three
		// installment codes. For example, index 8 (五年, installment) looks up 10020003.
		String[] codes = { "10010001", "10010002", "10010003", "10010004", "10010005", "10010006",
				"10020001", "10020002", "10020003" };
		if (activity.savingsList != null) {
			for (int i = 0; i < activity.savingsList.size(); i++) {
				RateEntry entry = (RateEntry) activity.savingsList.get(i);
				if (entry.getCode().equals(codes[index])) {
					activity.rateText = entry.getRate();
				}
			}
		} else {
			Toast.makeText(activity, "无法获取当前年利率", Toast.LENGTH_SHORT).show();
		}
	}

	static void reloadRates(FinanceTemporaryActivity activity) {
		activity.savingsList = StringUtils.getSaveRates(activity.getSharedPreferences(AppConfig.PREFS_NAME,
				MODE_PRIVATE));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        Main.activityList.add(this);

		setContentView(R.layout.finance_temporary);

		// 获取控件引用
		depositTypeView = (TextView) findViewById(R.id.depositTypeSpinner);
		calculateView = (TextView) findViewById(R.id.calculateSpinner);
		saveView = (TextView) findViewById(R.id.saveSpinner);

		// 获取按钮引用
		clearButton = (Button) findViewById(R.id.allEmptyBtn);
		startButton = (Button) findViewById(R.id.startCountBtn);

		yearEdit = (EditText) findViewById(R.id.nianLL);
		amountEdit = (EditText) findViewById(R.id.chuQiJE);
		amountLabel = (TextView) findViewById(R.id.chuQiJE_lable);
		interestView = (TextView) findViewById(R.id.benXiZE);
		interestLabel = (TextView) findViewById(R.id.benXiZE_lable);

		// 设置输入默认焦点
		yearEdit.setFocusableInTouchMode(true);
		yearEdit.setFocusable(true);
		yearEdit.requestFocus();

		// 设置上部标题栏
		LinearLayout topLayout = (LinearLayout) findViewById(R.id.finance_barTitle);
		titleBar = new TitleBarView(this);
		topLayout.addView(titleBar.getView());
		titleBar.setTitle(getResources().getString(R.string.finance_save));
		titleBar.setLeftButtonText((String) null);

		// 设置监听器
		depositTypeView.setOnClickListener(new DepositTypeClickListener(this));

		calculateView.setOnClickListener(new InterestTypeClickListener(this));

		saveView.setOnClickListener(new SaveTypeClickListener(this));

		clearButton.setOnClickListener(new SaveClearClickListener(this));
		startButton.setOnClickListener(new SaveCalculateClickListener(this));

		SharedPreferences sharedPreferences = getSharedPreferences(
				AppConfig.PREFS_NAME, MODE_PRIVATE);
		// 获取储蓄存款的SAVINGPrefName
		String savingPrefString = sharedPreferences.getString(
				"FINANCE_SAVE_XML", "");
		// The cached table lets lookups work before the network refresh; parse errors are only
		// logged.
		if (StringUtils.isNotEmpty(savingPrefString)) {
			try {
				savingsList = StringUtils.parseRates(savingPrefString);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		// The refresh runs in the background and, on a non-empty response, overwrites the cache
		// and savingsList.
		Thread waitThread = new SaveRateLoader(this);
		waitThread.start();

		// 格式化输入金额显示(仅输入框)
		amountEdit.addTextChangedListener(new AmountWatcher(amountEdit,
				amountFormat, 7));
		yearEdit.addTextChangedListener(new InputWatcher(yearEdit));
	}

	@Override
	public void onDestroy() {
		depositTypeView = null;
		calculateView = null;
		saveView = null;
		clearButton = null;
		startButton = null;
		yearEdit = null;
		amountEdit = null;
		amountLabel = null;
		interestView = null;
		interestLabel = null;
		if (savingsList != null) {
			savingsList.clear();
			savingsList = null;
		}

		titleBar = null;

		super.onDestroy();
	}

	/** 储蓄种类: 整存整取 / 零存整取, 选定后存期默认一年 */
	static class DepositTypeClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
		static final String[] KINDS = { "整存整取", "零存整取" };
		final FinanceTemporaryActivity activity;

		DepositTypeClickListener(FinanceTemporaryActivity activity) {
			this.activity = activity;
		}

		public void onClick(View v) {
			new AlertDialog.Builder(activity).setTitle("储蓄种类").setItems(KINDS, this).show();
		}

		public void onClick(DialogInterface dialog, int which) {
			activity.depositTypeView.setText(KINDS[which]);
			// Switching kind jumps to that kind's one-year term: index 2 for lump-sum, 6 for
			// installment. This also reloads the rate and moves later term choices into the new
			// range.
			SaveTypeClickListener.select(activity, which == 0 ? 2 : 6);
		}
	}

	/** 存期: 整存整取六档(代码10010001-06), 零存整取三档(10020001-03) */
	static class SaveTypeClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
		/**
		 * TERMS and MONTHS are parallel: positions 0-5 are lump-sum terms and 6-8 installment
		 * terms. Each month count feeds the formula in SaveCalculateClickListener.
		 */
		static final String[] TERMS = { "三个月", "半年", "一年", "二年", "三年", "五年", "一年", "三年", "五年" };
		static final int[] MONTHS = { 3, 6, 12, 24, 36, 60, 12, 36, 60 };
		final FinanceTemporaryActivity activity;

		SaveTypeClickListener(FinanceTemporaryActivity activity) {
			this.activity = activity;
		}

		static void select(FinanceTemporaryActivity activity, int index) {
			activity.typeIndex = index;
			activity.saveView.setText(TERMS[index]);
			loadRate(activity, index);
			// Overwrites any rate the user typed with the looked-up rate.
			activity.yearEdit.setText(activity.rateText);
		}

		public void onClick(View v) {
			// The term list shows only the current kind's range: 6 items from position 0, or 3
			// from position 6.
			String[] terms = new String[activity.typeIndex < 6 ? 6 : 3];
			System.arraycopy(TERMS, activity.typeIndex < 6 ? 0 : 6, terms, 0, terms.length);
			new AlertDialog.Builder(activity).setTitle("存期").setItems(terms, this).show();
		}

		public void onClick(DialogInterface dialog, int which) {
			// Adds the range start back, so installment with which 1 gives index 7, three years.
			select(activity, (activity.typeIndex < 6 ? 0 : 6) + which);
		}
	}

	/** 利息计算: 由初期存入金额算本息总额, 或由本息总额反算初期存入金额 */
	static class InterestTypeClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
		static final String[] MODES = { "计算本息总额", "计算初期存入金额" };
		final FinanceTemporaryActivity activity;

		InterestTypeClickListener(FinanceTemporaryActivity activity) {
			this.activity = activity;
		}

		public void onClick(View v) {
			new AlertDialog.Builder(activity).setTitle("利息计算").setItems(MODES, this).show();
		}

		public void onClick(DialogInterface dialog, int which) {
			activity.calculateView.setText(MODES[which]);
			activity.amountLabel.setText(which == 0 ? "初期存入金额" : "本息总额");
			activity.interestLabel.setText(which == 0 ? "本息总额" : "初期存入金额");
			// The old result is cleared because its meaning flips with the labels.
			activity.interestView.setText("");
		}
	}

	/** 清空输入与结果 */
	static class SaveClearClickListener implements View.OnClickListener {
		final FinanceTemporaryActivity activity;

		SaveClearClickListener(FinanceTemporaryActivity activity) {
			this.activity = activity;
		}

		public void onClick(View v) {
			activity.yearEdit.setText("");
			activity.amountEdit.setText("");
			activity.interestView.setText("");
		}
	}

	/** 开始计算: 整存整取按单利, 零存整取按月存入(每月存入金额)计息 */
	static class SaveCalculateClickListener implements View.OnClickListener {
		final FinanceTemporaryActivity activity;

		SaveCalculateClickListener(FinanceTemporaryActivity activity) {
			this.activity = activity;
		}

		public void onClick(View v) {
			double rate, amount;
			try {
				// The rate is typed as a percentage, so 3 becomes 0.03; commas from AmountWatcher
				// are stripped from the amount.
				rate = Double.parseDouble(activity.yearEdit.getText().toString().trim()) / 100;
				amount = Double.parseDouble(activity.amountEdit.getText().toString().replace(",", "").trim());
			} catch (NumberFormatException e) {
				Toast.makeText(activity, "请输入年利率和金额", Toast.LENGTH_SHORT).show();
				return;
			}
			int n = SaveTypeClickListener.MONTHS[activity.typeIndex];
			// Lump-sum uses simple interest, 1 + r * n / 12: 3% for 12 months gives 1.03, so 10000
			// yields 10,300.00. Installment treats the amount as a monthly deposit, each earning
			// interest for the months left, giving n + r / 12 * n(n+1)/2. For 12 months at 3% that
			// is 12 + 0.0025 * 78 = 12.195, so 1000 a month yields 12,195.00.
			double factor = activity.typeIndex < 6 ? 1 + rate * n / 12 : n + rate / 12 * n * (n + 1) / 2;
			// Reverse mode is detected from the label text, so that text must equal MODES[1]
			// exactly. Reverse divides by the same factor, e.g. 10300 / 1.03 = 10000.
			boolean reverse = InterestTypeClickListener.MODES[1].equals(activity.calculateView.getText().toString());
			activity.interestView.setText(formatAmount(reverse ? amount / factor : amount * factor));
		}
	}

	/** 从服务器读取存款利率表, 存入 FINANCE_SAVE_XML */
	static class SaveRateLoader extends Thread {
		final FinanceTemporaryActivity activity;

		SaveRateLoader(FinanceTemporaryActivity activity) {
			this.activity = activity;
		}

		public void run() {
			// Same URL as the loan screen, with @rateType set to "save".
			ServiceRequest req = new ServiceRequest(UrlConfig.getUrl("FINANCE_RATE_URL").replace("@rateType", "save"),
					new XmlPageParser(DataPage.class, RateEntry.class));
			DataPage page = (DataPage) req.getResult();
			// Only a non-null, non-empty page replaces the saved XML, so a failed request keeps
			// the old cache.
			if (page != null && page.getItems().size() > 0) {
				activity.getSharedPreferences(AppConfig.PREFS_NAME, MODE_PRIVATE).edit()
						.putString("FINANCE_SAVE_XML", req.getXml()).commit();
				reloadRates(activity);
			}
		}
	}
}
