/*
 * Loan calculator screen. The user enters amount, term in years and annual rate, and picks
 * repayment type, frequency and loan date. Leaving the term field fills the rate from the cached
 * rate table. The calculate button builds a LoanCalculator and hands it to LoanResultHelper, which
 * swaps the input panel for a schedule of dated periods. Rates come from the FINANCE_LOAN_XML
 * preference, parsed at start-up and refreshed by LoanRateLoader on a background thread that saves
 * the server's XML back to that preference.
 */
package cn.com.raldato.mobilebank.per.activity.finance.assistant;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 
 * FinanceLoanActivity<br/>
 * 计算器-贷款计算器
 * 
 */
public class FinanceLoanActivity extends YTActivity {

	LinearLayout resultLayout = null;
	LinearLayout inputLayout = null;
	private LinearLayout spareLayout = null;
	LinearLayout barTitleLayout = null;
	LoanResultHelper resultHelper = null;
	ArrayList loanItems = null;
	LoanCalculator calculator;

	// 日期时间
	int year;
	/**
	 * Month is 0-based, as Calendar.MONTH and DatePicker give it. updateDateText adds 1 for
	 * display, and getRefundDate adds 2 to reach the month after the loan month.
	 */
	int month;
	int day;

	// 用户输入项对应的控件引用
	TextView refundTypeView; // 还款方式
	TextView refundPLView; // 还款频率
	TextView dateView; // 日期选择
	EditText loanAmountEdit; // 贷款总额
	EditText termEdit; // 期限(年)
	EditText rateEdit; // 利率
	/**
	 * Filled by loadRate; stays null until a term has matched a rate code, and keeps its last
	 * value when a later lookup finds no match.
	 */
	String annualRate;
	/**
	 * Written by getRefundDate as a side effect of each call.
	 */
	int daysInMonth;
	/**
	 * Frequency label. Only "按季还款" gives three-month periods, so the empty default means monthly.
	 */
	String selectedText = "";
	/**
	 * 0 or 1, the position in RefundTypeClickListener.TYPES, passed to LoanCalculator as the
	 * repayment type.
	 */
	int typeIndex = 0;
	// 利率数据列表
	List entries;

	private TitleBarView titleBar;

	// 清空和还款计算按钮
	private Button clearButton;
	private Button refundButton;

	// 格式化输入金额显示(仅输入框)
	private DecimalFormat amountFormat = new DecimalFormat("#,###,##0.##");

	/**
	 * 日期组件的监听器
	 */
	private DatePickerDialog.OnDateSetListener dateListener = new LoanDateSetListener(this);

	// 按贷款种类读取当前年利率
	static void loadRate(FinanceLoanActivity activity, int index) {
		String loanPrefString = activity.getSharedPreferences(AppConfig.PREFS_NAME, MODE_PRIVATE)
				.getString("FINANCE_LOAN_XML", "");
		// An empty preference means no rate table has been saved yet, so the user is told the rate
		// is unavailable.
		if (StringUtils.isNotEmpty(loanPrefString)) {
			try {
				activity.entries = StringUtils.parseRates(loanPrefString);
				// One code per term band, in the order LoanTermFocusListener numbers them (0 to
				// 4). The loop keeps the last entry whose code matches.
				String[] codes = { "20010001", "20010002", "20010003", "20010004", "20010005" };
				for (int i = 0; i < activity.entries.size(); i++) {
					RateEntry entry = (RateEntry) activity.entries.get(i);
					if (entry.getCode().equals(codes[index])) {
						activity.annualRate = entry.getRate();
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			Toast.makeText(activity, "无法获取当前年利率", Toast.LENGTH_SHORT).show();
		}
	}

	// 计算贷款日期之后第 offset + 1 个月的还款日期, 日超出当月天数时取月末
	static String getRefundDate(FinanceLoanActivity activity, int offset) {
		// month is 0-based (Calendar.MONTH), so adding 2 makes it the 1-based month after the
		// loan month when offset is 0. Example: month 10 (November) with offset 2 gives 14, wrapped
		// to 2 of the next year, and day 31 is cut to 28.
		int refundMonth = activity.month + offset + 2;
		int refundYear = activity.year;
		// A loop rather than one subtraction, so long schedules that span several years still
		// wrap; for example, 30 becomes 6 after two turns, two years later.
		while (refundMonth > 12) {
			refundMonth -= 12;
			refundYear++;
		}
		// Months 4, 6, 9 and 11 fall through to 30 days; February always counts 28.
		switch (refundMonth) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			activity.daysInMonth = 31;
			break;
		case 2:
			activity.daysInMonth = 28;
			break;
		default:
			activity.daysInMonth = 30;
			break;
		}
		int maxDay = activity.daysInMonth;
		// The loan day is cut to the month's length, so a loan made on the 31st pays on the 30th
		// in September.
		return refundYear + "/" + refundMonth + "/" + (activity.day < maxDay ? activity.day : maxDay);
	}

	static void updateDateText(FinanceLoanActivity activity) {
		// Month is shown 1-based, so a stored month 0 prints as 1.
		activity.dateView.setText(new StringBuilder().append(activity.year).append("-")
				.append(activity.month + 1).append("-").append(activity.day).append(" "));
	}

	static void reloadRates(FinanceLoanActivity activity) {
		// Replaces entries with the table that StringUtils reads from the freshly saved
		// preferences; called from the loader thread.
		activity.entries = StringUtils.getLoanRates(activity.getSharedPreferences(AppConfig.PREFS_NAME,
				MODE_PRIVATE));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        Main.activityList.add(this);

		setContentView(R.layout.finance_loan);

		// 获取按钮引用
		clearButton = (Button) findViewById(R.id.loan_allEmptyBtn);
		refundButton = (Button) findViewById(R.id.loan_refundReBtn);

		// 获取控件引用
		refundTypeView = (TextView) findViewById(R.id.refundTypeSpinner);
		refundPLView = (TextView) findViewById(R.id.refundPLSpinner);
		dateView = (TextView) findViewById(R.id.loanRQSpinner);

		loanAmountEdit = (EditText) findViewById(R.id.loan_JE);
		termEdit = (EditText) findViewById(R.id.loanQX);
		rateEdit = (EditText) findViewById(R.id.loan_YLL);

		clearButton.setOnClickListener(new LoanClearClickListener(this));
		refundButton.setOnClickListener(new LoanCalculateClickListener(this));
		refundTypeView.setOnClickListener(new RefundTypeClickListener(this));
		refundPLView.setOnClickListener(new RefundFrequencyClickListener(this));
		dateView.setOnClickListener(new LoanDateClickListener(this));
		// 获取系统时间
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);

		// 设置上部标题栏
		barTitleLayout = (LinearLayout) findViewById(R.id.finance_loanBarTitle);
		titleBar = new TitleBarView(this);
		barTitleLayout.addView(titleBar.getView());
		titleBar.setTitle(getResources().getString(R.string.finance_loan));
		titleBar.setLeftButtonText((String) null);

		inputLayout = (LinearLayout) findViewById(R.id.inputLinearLayout);
		resultLayout = (LinearLayout) findViewById(R.id.resultLinearLayout);

		resultHelper = new LoanResultHelper(this, inputLayout,
				resultLayout, barTitleLayout);
		resultLayout.addView(resultHelper.getView());

		// The result panel stays hidden until the first calculation.
		resultLayout.setVisibility(View.GONE);

		// 输入栏控件加入事件响应
		loanAmountEdit.addTextChangedListener(new AmountWatcher(loanAmountEdit,
				amountFormat, 7));
		rateEdit.addTextChangedListener(new InputWatcher(rateEdit));
		
		// The rate autofill runs when focus leaves the term field.
		termEdit.setOnFocusChangeListener(new LoanTermFocusListener(this));

		SharedPreferences sharedPreferences = getSharedPreferences(
				AppConfig.PREFS_NAME, MODE_PRIVATE);
		// 获取贷款LOANPrefName
		String loanPrefString = sharedPreferences.getString(
				"FINANCE_LOAN_XML", "");
		// The cached table from an earlier run lets lookups work before the network refresh
		// finishes; a parse error leaves entries null.
		if (StringUtils.isNotEmpty(loanPrefString)) {
			try {
				entries = StringUtils.parseRates(loanPrefString);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		// Started after the cache is read, so a successful download overwrites entries afterwards.
		Thread waitThread = new LoanRateLoader(this);
		waitThread.start();
	}

	@Override
	public void onDestroy() {
		if (entries != null) {
			entries.clear();
			entries = null;
		}
		resultLayout = null;
		resultHelper = null;
		inputLayout = null;
		spareLayout = null;
		barTitleLayout = null;
		if (loanItems != null) {
			loanItems.clear();
			loanItems = null;
		}

		calculator = null;

		clearButton = null;
		refundButton = null;
		refundTypeView = null;
		refundPLView = null;
		dateView = null;
		loanAmountEdit = null;
		termEdit = null;
		rateEdit = null;

		super.onDestroy();
	}


	@Override
	protected Dialog onCreateDialog(int id) {

		switch (id) {
		case 0:

			// The picker starts at the stored date, with its month 0-based like the field.
			return new DatePickerDialog(this, dateListener, year, month, day);

		default:
			return null;
		}
	}

	/** 选择日期后更新贷款日期 */
	static class LoanDateSetListener implements DatePickerDialog.OnDateSetListener {
		final FinanceLoanActivity activity;

		LoanDateSetListener(FinanceLoanActivity activity) {
			this.activity = activity;
		}

		public void onDateSet(DatePicker view, int year, int month, int day) {
			// Picked values replace the loan date used by later schedules; the month stays
			// 0-based.
			activity.year = year;
			activity.month = month;
			activity.day = day;
			updateDateText(activity);
		}
	}

	/** 贷款日期: 打开日期选择 */
	static class LoanDateClickListener implements View.OnClickListener {
		final FinanceLoanActivity activity;

		LoanDateClickListener(FinanceLoanActivity activity) {
			this.activity = activity;
		}

		public void onClick(View v) {
			activity.showDialog(0);
		}
	}

	/** 清空输入与结果 */
	static class LoanClearClickListener implements View.OnClickListener {
		final FinanceLoanActivity activity;

		LoanClearClickListener(FinanceLoanActivity activity) {
			this.activity = activity;
		}

		public void onClick(View v) {
			// Clearing also returns from the result panel to the input panel; the chosen type,
			// frequency and date are kept.
			activity.loanAmountEdit.setText("");
			activity.termEdit.setText("");
			activity.rateEdit.setText("");
			activity.resultLayout.setVisibility(View.GONE);
			activity.inputLayout.setVisibility(View.VISIBLE);
		}
	}

	/** 还款计算 */
	static class LoanCalculateClickListener implements View.OnClickListener {
		final FinanceLoanActivity activity;

		LoanCalculateClickListener(FinanceLoanActivity activity) {
			this.activity = activity;
		}

		public void onClick(View v) {
			// Commas added by AmountWatcher are removed first, so "1,200,000" parses as 1200000.
			// An empty field throws NumberFormatException and shows the prompt instead.
			String amount = activity.loanAmountEdit.getText().toString().replace(",", "").trim();
			String term = activity.termEdit.getText().toString().trim();
			String rate = activity.rateEdit.getText().toString().trim();
			try {
				activity.calculator = new LoanCalculator(Double.parseDouble(amount), Double.parseDouble(term),
						Double.parseDouble(rate), activity.typeIndex, "按季还款".equals(activity.selectedText) ? 3 : 1);
			} catch (NumberFormatException e) {
				Toast.makeText(activity, "请输入贷款金额、期限和年利率", Toast.LENGTH_SHORT).show();
				return;
			}
			activity.resultHelper.show(activity.calculator);
		}
	}

	/** 还款方式: 等额本息 / 等额本金 */
	static class RefundTypeClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
		static final String[] TYPES = { "等额本息", "等额本金" };
		final FinanceLoanActivity activity;

		RefundTypeClickListener(FinanceLoanActivity activity) {
			this.activity = activity;
		}

		public void onClick(View v) {
			new AlertDialog.Builder(activity).setTitle("还款方式").setItems(TYPES, this).show();
		}

		public void onClick(DialogInterface dialog, int which) {
			// which is the item's position, so typeIndex 0 means 等额本息 and 1 means 等额本金.
			activity.typeIndex = which;
			activity.refundTypeView.setText(TYPES[which]);
		}
	}

	/** 还款频率: 按月 / 按季 */
	static class RefundFrequencyClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
		static final String[] FREQUENCIES = { "按月还款", "按季还款" };
		final FinanceLoanActivity activity;

		RefundFrequencyClickListener(FinanceLoanActivity activity) {
			this.activity = activity;
		}

		public void onClick(View v) {
			new AlertDialog.Builder(activity).setTitle("还款频率").setItems(FREQUENCIES, this).show();
		}

		public void onClick(DialogInterface dialog, int which) {
			activity.selectedText = FREQUENCIES[which];
			activity.refundPLView.setText(FREQUENCIES[which]);
		}
	}

	/** 填完期限(年)后按期限档次(半年、一年、三年、五年、五年以上)带出年利率 */
	static class LoanTermFocusListener implements View.OnFocusChangeListener {
		final FinanceLoanActivity activity;

		LoanTermFocusListener(FinanceLoanActivity activity) {
			this.activity = activity;
		}

		public void onFocusChange(View v, boolean hasFocus) {
			String term = activity.termEdit.getText().toString().trim();
			if (hasFocus || term.length() == 0) {
				return;
			}
			try {
				double years = Double.parseDouble(term);
				// Term bands map to rate indexes: 2 years gives 2 and code 20010003, 0.5 gives 0,
				// and 8 gives 4. Non-numeric text throws and is only logged.
				loadRate(activity, years <= 0.5 ? 0 : years <= 1 ? 1 : years <= 3 ? 2 : years <= 5 ? 3 : 4);
				// annualRate is null only before the first match; after that, a band with no
				// matching code refills the previous rate.
				if (activity.annualRate != null) {
					activity.rateEdit.setText(activity.annualRate);
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}

	/** 从服务器读取贷款利率表, 存入 FINANCE_LOAN_XML */
	static class LoanRateLoader extends Thread {
		final FinanceLoanActivity activity;

		LoanRateLoader(FinanceLoanActivity activity) {
			this.activity = activity;
		}

		public void run() {
			// @rateType in the configured URL becomes "loan"; the deposit screen uses the same URL
			// with "save".
			ServiceRequest req = new ServiceRequest(UrlConfig.getUrl("FINANCE_RATE_URL").replace("@rateType", "loan"),
					new XmlPageParser(DataPage.class, RateEntry.class));
			DataPage page = (DataPage) req.getResult();
			// Only a non-null, non-empty page is saved, so a failed or empty response keeps the
			// previous cache.
			if (page != null && page.getItems().size() > 0) {
				activity.getSharedPreferences(AppConfig.PREFS_NAME, MODE_PRIVATE).edit()
						.putString("FINANCE_LOAN_XML", req.getXml()).commit();
				reloadRates(activity);
			}
		}
	}

	/** 贷款计算结果页: 合计与各期还款明细, "返回"回到输入页 */
	static class LoanResultHelper implements View.OnClickListener {
		private FinanceLoanActivity activity;
		private LinearLayout inputLayout;
		private LinearLayout resultLayout;
		private LinearLayout view;
		private TextView summaryText;
		private LinearLayout rowsLayout;
		private DecimalFormat format = new DecimalFormat("#,##0.00");

		LoanResultHelper(FinanceLoanActivity activity, LinearLayout inputLayout, LinearLayout resultLayout,
				LinearLayout barTitleLayout) {
			this.activity = activity;
			this.inputLayout = inputLayout;
			this.resultLayout = resultLayout;
			// The whole result panel is built in code: a summary line, a back button, then a
			// scrolling column of period rows.
			view = new LinearLayout(activity);
			view.setOrientation(LinearLayout.VERTICAL);
			summaryText = new TextView(activity);
			view.addView(summaryText);
			Button backButton = new Button(activity);
			backButton.setText("返回");
			backButton.setOnClickListener(this);
			view.addView(backButton);
			ScrollView scroll = new ScrollView(activity);
			rowsLayout = new LinearLayout(activity);
			rowsLayout.setOrientation(LinearLayout.VERTICAL);
			scroll.addView(rowsLayout);
			view.addView(scroll);
		}

		View getView() {
			return view;
		}

		/** 显示计算结果并隐藏输入页 */
		void show(LoanCalculator calculator) {
			summaryText.setText("还款总额: " + format.format(calculator.totalPayment) + "元\n支付利息: "
					+ format.format(calculator.totalInterest) + "元\n期数: " + calculator.rows.size());
			// Rows from an earlier calculation are cleared first, so repeated calculations do not
			// pile up.
			rowsLayout.removeAllViews();
			for (int k = 0; k < calculator.rows.size(); k++) {
				double[] row = calculator.rows.get(k);
				TextView rowText = new TextView(activity);
				// The offset (k + 1) * periodMonths - 1 dates each period at the end of its span.
				// For example, with periodMonths 3 and a loan on day 15 of March (month 2), the
				// second period gives offset 5 and 2 + 5 + 2 = 9, the 15th of September. Each row
				// holds payment, principal, interest and remaining principal in that order.
				rowText.setText("第" + (k + 1) + "期 " + getRefundDate(activity, (k + 1) * calculator.periodMonths - 1)
						+ "\n还款额 " + format.format(row[0]) + "  本金 " + format.format(row[1]) + "  利息 " + format.format(row[2])
						+ "  剩余本金 " + format.format(row[3]));
				rowsLayout.addView(rowText);
			}
			inputLayout.setVisibility(View.GONE);
			resultLayout.setVisibility(View.VISIBLE);
		}

		public void onClick(View v) {
			resultLayout.setVisibility(View.GONE);
			inputLayout.setVisibility(View.VISIBLE);
		}
	}
}
