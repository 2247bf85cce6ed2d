/*
 * Shows the outcome of a payment. initData reads the "flag" extra that initViews stored. It then
 * either fills the success panel from a serialized UPRepeatQueryVo or shows the failure panel with
 * that object's return message. initViews must bind the views before initData runs, because
 * initData only writes to them. Only the exact string "SUCCESS" selects the success branch; any
 * other value, null included, takes the failure branch. The repay button goes back to
 * QRCodePayActivity in scan or pay mode, chosen from the same flag, and closes this screen.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.BaseActivity;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.entitiy.pay.UPRepeatQueryVo;
import cn.com.raldato.mobilebank.per.utils.MoneyUtils;

public class PayResultActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout successLayout, failLayout;

	private TextView amountText, merchantNameText, dealTypeText, dealCertificateText, dealDateText, failReasonText;


	private Button repayButton;

	/**
	 * Order details passed in under the "UPRepeatQuery" extra; both branches of initData read it.
	 */
	private UPRepeatQueryVo repeatQueryVo;

	private LinearLayout titleLeftLayout;

	private TextView titleText;

	private Button titleRightButton;



	// 营销活动相关
	private LinearLayout marketingActivityLayout;
	private TextView preferentialActivityText;
	private TextView preferentialAmountText;

	// 减免前订单金额
	private TextView orgPayAmountText;

	// 标记 （SUCCESS 成功  或  FAILURE失败）
	private String flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.pay_result_layout;
	}

	@Override
	protected void initViews() {
		// Kept in a field so onClick can use it later; "FAILURE-SCAN" marks a failed payment that
		// started from scanning.
		flag = getIntent().getStringExtra("flag");

		successLayout = (LinearLayout) findViewById(R.id.ll_pay_success);
		failLayout = (LinearLayout) findViewById(R.id.ll_pay_fail);

		amountText = (TextView) findViewById(R.id.tv_pay_amount);
		merchantNameText = (TextView) findViewById(R.id.tv_merchant_Name);
		dealTypeText = (TextView) findViewById(R.id.tv_deal_type);
		dealCertificateText = (TextView) findViewById(R.id.tv_deal_certificate);
		dealDateText = (TextView) findViewById(R.id.tv_deal_date);
		failReasonText = (TextView) findViewById(R.id.tv_pay_fail_reason);

		repayButton = (Button) findViewById(R.id.btn_repay);

		titleLeftLayout = (LinearLayout) findViewById(R.id.title_left_layout);
		titleText = (TextView) findViewById(R.id.title_title_textview);
		titleRightButton = (Button) findViewById(R.id.title_right_button);


		marketingActivityLayout = (LinearLayout) findViewById(R.id.ll_marketing_activity);
		preferentialActivityText = (TextView) findViewById(R.id.tv_preferential_activity);
		preferentialAmountText = (TextView) findViewById(R.id.tv_preferential_amount);

		// The pre-discount amount is drawn struck through so it reads as the old price beside the
		// discounted amount.
		orgPayAmountText = (TextView) findViewById(R.id.tv_org_pay_amount);
		// 删除线
		orgPayAmountText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG );

	}

	@Override
	protected void initListeners() {
		repayButton.setOnClickListener(this);
		titleLeftLayout.setOnClickListener(this);
		titleRightButton.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		titleText.setText("交易结果");
		titleRightButton.setTextColor(Color.parseColor("#47def2"));
		// Calling equals on the constant keeps a missing flag from throwing; a null flag simply
		// lands in the failure branch.
		if("SUCCESS".equals(flag)) {
			successLayout.setVisibility(View.VISIBLE);
			failLayout.setVisibility(View.GONE);

			// 订单详情
			repeatQueryVo = (UPRepeatQueryVo) getIntent().getSerializableExtra("UPRepeatQuery");

			// 交易金额
			if (repeatQueryVo.getTransAmount() != null && !TextUtils.equals("",repeatQueryVo.getTransAmount())) {
				// The amount is converted from cents and then formatted; a null or empty amount
				// skips both calls and leaves the text view as laid out.
				String amount  = MoneyUtils.centsToAmount(repeatQueryVo.getTransAmount());
				amountText.setText(MoneyUtils.formatAmountWide(amount));
			}
			// 商户名
			merchantNameText.setText(repeatQueryVo.getMercName());

			// 交易类型
			dealTypeText.setText(getTransTypeDesc(repeatQueryVo.getComInfoF3()));

			// 交易凭证，
			dealCertificateText.setText(repeatQueryVo.getVoucherNum());

			// 交易日期
			dealDateText.setText(repeatQueryVo.getNoticeTime());

			// 营销活动

			if(repeatQueryVo.getProjectType()==null||"".equals( repeatQueryVo.getProjectType())) {
				// A missing or empty project type means no promotion applied, so both the
				// promotion row and the struck-through original amount are hidden.
				marketingActivityLayout.setVisibility(View.GONE);
				orgPayAmountText.setVisibility(View.GONE);
			} else{
				marketingActivityLayout.setVisibility(View.VISIBLE);
				orgPayAmountText.setVisibility(View.VISIBLE);
				// With a promotion, the original amount and the discount both come from cent
				// values, but only the discount is passed through formatAmountWide and given the 元
				// suffix.
				orgPayAmountText.setText(MoneyUtils.centsToAmount(repeatQueryVo.getOrgTransAmount()));
				preferentialActivityText.setText(repeatQueryVo.getProjectName());
				preferentialAmountText.setText(MoneyUtils.formatAmountWide(MoneyUtils.centsToAmount(repeatQueryVo.getOffStAmt()))+"元");


			}

		} else {
			repeatQueryVo = (UPRepeatQueryVo) getIntent().getSerializableExtra("UPRepeatQuery");
			successLayout.setVisibility(View.GONE);
			failLayout.setVisibility(View.VISIBLE);
			failReasonText.setText("失败原因:"+repeatQueryVo.getOrgReturnMsg());
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Both title controls just close the screen.
			case R.id.title_left_layout:
			case R.id.title_right_button:
				finish();
				break;
			case R.id.btn_repay: {
				// Both repay routes reopen the QR-code screen, and the "flag" extra tells it which
				// mode to start in; finish() then removes this result page from the back stack.
				Intent mIntent = new Intent(this, QRCodePayActivity.class);
				// 如果是失败(扫描出来的)，调转到扫一扫
				if("FAILURE-SCAN".equals(flag)) {
					mIntent.putExtra("flag", "SCAN");
				} else {
					// 默认是付款码
					mIntent.putExtra("flag", "PAY");
				}
				startActivity(mIntent);
				finish();
				break;
			}

		}
	}

	/**
	 * 根据type值转型
	 * @param transType
	 * @return 11	限定非贷记账户支付的消费
	 * 12	小微商户收款
	 * 31	转账
	 * 其他	一般消费
	 */
	private String getTransTypeDesc(String transType) {
		// Maps the three known codes to their descriptions; any other code, including null, gets
		// the general consumption text. For example, "31" gives the transfer label and "99" the
		// default.
		if("11".equals(transType)) {
			return "限定非贷记账户支付的消费";
		} else if("12".equals(transType)) {
			return "小微商户收款";
		} else if("31".equals(transType)) {
			return "转账";
		} else {
			return "一般消费";
		}
	}
}
