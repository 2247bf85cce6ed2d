package cn.com.raldato.mobilebank.per.activity.quickpass.pay;

import android.content.Intent;
import android.widget.Toast;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.util.UrlEncoder;

/**
 * 未登录时的转账: 提示登录后打开转账页
 */
class PayTransferRunnable implements Runnable {

	private QuickpassPayActivity activity;
	private String acctNo, name, deptName, deptId, type, amount, postScript, mobile;

	PayTransferRunnable(QuickpassPayActivity activity, String acctNo, String name, String deptName, String deptId, String type, String amount, String postScript, String mobile) {
		this.activity = activity;
		this.acctNo = acctNo;
		this.name = name;
		this.deptName = deptName;
		this.deptId = deptId;
		this.type = type;
		this.amount = amount;
		this.postScript = postScript;
		this.mobile = mobile;
	}

	public void run() {
		StringBuffer sb = new StringBuffer("cn.com.raldato.mobilebank.per.action.commonwebview");
		Intent intent = new Intent(sb.toString());
		intent.putExtra("webUrl", AppConfig.serverUrl + ("05".equals(type) || "06".equals(type) ? "app/12/0401_L_D.jsp" : "app/12/02_L_D.jsp")
				+ "?fromadd=0&quickpay=1&PayeeAcctNo=" + UrlEncoder.encode(acctNo) + "&PayeeName=" + UrlEncoder.encode(name)
				+ "&DeptName=" + UrlEncoder.encode(deptName) + "&DeptId=" + UrlEncoder.encode(deptId) + "&acct_type=" + UrlEncoder.encode(type)
				+ "&Amount=" + UrlEncoder.encode(amount) + "&PostScript=" + UrlEncoder.encode(postScript) + "&mobile_no=" + UrlEncoder.encode(mobile));
		intent.putExtra("title", "转账汇款");
		Toast.makeText(activity, "请先登录手机银行", Toast.LENGTH_LONG).show();
		activity.startActivity(intent);
	}
}
