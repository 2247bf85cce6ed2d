/*
 * Fills the remittance page's hot finance section from a fetched list. The first two products are
 * written into the fixed slots 01 and 02, and a null or empty list hides the section. Each slot
 * shows the name, the term and either the net value or the expected annual yield, depending on the
 * product type. Errors leave the section as it was.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.text.TextUtils;
import android.view.View;

import cn.com.raldato.mobilebank.per.entitiy.transfer.RemittanceHotFinanceList;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.utils.StringHelper;

import java.util.ArrayList;

class RemittanceHotFinanceCallback extends ResponseCallback<RemittanceHotFinanceList> {
	final RemittancePageActivity activity;
	RemittanceHotFinanceCallback(RemittancePageActivity a, Class cls) { super(cls); activity = a; }
	@Override
	public void onSuccess(RemittanceHotFinanceList body) {
		ArrayList<RemittanceHotFinanceList.RemittanceHotFinanceInfo> hotFinanceList = body.getList();
		if (hotFinanceList != null && hotFinanceList.size() > 0) {
			activity.hotTitle.setVisibility(View.VISIBLE);
			activity.hotContent.setVisibility(View.VISIBLE);
			// The loop visits every index, but only cases 0 and 1 act, so entries after the second
			// are ignored; with a single entry, slot 02 keeps its previous visibility.
			for (int i = 0; i < hotFinanceList.size(); i++) {
				switch (i) {
					case 0:
						// The divider line is shown only together with the first slot.
						activity.hotLine.setVisibility(View.VISIBLE);
						activity.finance01Layout.setVisibility(View.VISIBLE);
						activity.finance01Info = hotFinanceList.get(0);
						activity.product01Name.setText(activity.finance01Info.getFinance_shortname());
						// Type "5" shows the raw net value string; any other type shows the
						// anticipated yield passed through truncateToTwoDecimals, followed by a
						// percent sign.
						if (TextUtils.equals(activity.finance01Info.getFinanceType(), "5")) {
							activity.product01ValueName.setText("单位净值");
							activity.product01Profitability.setText(activity.finance01Info.getFinance_Nav());
						} else {
							activity.product01ValueName.setText("预期年化收益");
							activity.product01Profitability.setText(StringHelper.truncateToTwoDecimals(activity.finance01Info.getFinance_anticipate()) + "%");
						}
						activity.product01Day.setText(activity.finance01Info.getFinance_limittime());
						break;
					case 1:
						activity.finance02Layout.setVisibility(View.VISIBLE);
						activity.finance02Info = hotFinanceList.get(1);
						activity.product02Name.setText(activity.finance02Info.getFinance_shortname());
						if (TextUtils.equals(activity.finance02Info.getFinanceType(), "5")) {
							activity.product02ValueName.setText("单位净值");
							activity.product02Profitability.setText(activity.finance02Info.getFinance_Nav());
						} else {
							activity.product02ValueName.setText("预期年化收益");
							activity.product02Profitability.setText(StringHelper.truncateToTwoDecimals(activity.finance02Info.getFinance_anticipate()) + "%");
						}
						activity.product02Day.setText(activity.finance02Info.getFinance_limittime());
						break;
				}
			}
		} else {
			activity.hotTitle.setVisibility(View.GONE);
			activity.hotContent.setVisibility(View.GONE);
		}
	}

	@Override
	public void onError(String code, String message) {
	}
}
