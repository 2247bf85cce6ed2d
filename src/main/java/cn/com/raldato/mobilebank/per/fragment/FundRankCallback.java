/*
 * Response handler for the fund sales-ranking request made by HomeSecoundFund. Either outcome
 * closes the loading dialog if present; failure stops there. A successful response with a non-null
 * list first replaces the list in fundSalesRankInfo, then is passed to bindFundInfo.
 */
package cn.com.raldato.mobilebank.per.fragment;

import cn.com.raldato.mobilebank.per.entitiy.financial.FundSalesRankInfo;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;

class FundRankCallback extends ResponseCallback<FundSalesRankInfo> {

	FundRankCallback(HomeSecoundFund homesecondfund, Class clazz) {
		super(clazz);
		homeSecondFund = homesecondfund;
	}

	@Override
	public void onFailure(String code, String msg) {
		
		if (homeSecondFund.loadingDialog != null) {
			homeSecondFund.loadingDialog.dismiss();
		}
	}

	@Override
	public void onSuccess(FundSalesRankInfo rankInfo) {
		
		if (homeSecondFund.loadingDialog != null){
			homeSecondFund.loadingDialog.dismiss();
		}
		// A null response or null list leaves the stored list untouched.
		if (rankInfo != null && rankInfo.getList() != null){
			homeSecondFund.fundSalesRankInfo.setList(rankInfo.getList());
			homeSecondFund.bindFundInfo(rankInfo);
		}
	}
	
	final HomeSecoundFund homeSecondFund;
}
