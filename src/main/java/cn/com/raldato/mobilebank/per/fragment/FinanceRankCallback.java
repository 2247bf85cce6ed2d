/*
 * Response handler for the financial-product sales-ranking request made by HomeSecondFinancial.
 * Both outcomes close the loading dialog when one exists; failure does nothing else, so whatever
 * list was already shown stays. On success with a non-null list, the list is copied into the
 * fragment's salesRankInfo before the fragment binds the response.
 */
package cn.com.raldato.mobilebank.per.fragment;

import cn.com.raldato.mobilebank.per.entitiy.financial.FinanceSalesRankInfo;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;

class FinanceRankCallback extends ResponseCallback<FinanceSalesRankInfo> {
	
	FinanceRankCallback(HomeSecondFinancial homeSecondFinancial, Class clazz) {
		super(clazz);
		this.homeSecondFinancial = homeSecondFinancial;
	}

	@Override
	public void onFailure(String code, String msg) {
		if (homeSecondFinancial.loadingDialog != null) {
			homeSecondFinancial.loadingDialog.dismiss();
		}
	}

	@Override
	public void onSuccess(FinanceSalesRankInfo rankInfo) {
		
		if (homeSecondFinancial.loadingDialog != null)
		{
			homeSecondFinancial.loadingDialog.dismiss();
		}
		// A null response or null list is ignored once the dialog is closed.
		if(rankInfo != null && rankInfo.getList() != null) {
			homeSecondFinancial.salesRankInfo.setList(rankInfo.getList());
			homeSecondFinancial.bindFinanceInfo(rankInfo);
		}
	}

	final HomeSecondFinancial homeSecondFinancial;
}
