/*
 * Response handler for the P2B sales-ranking request made by HomeSecoundEtou. Either outcome
 * closes the loading dialog if present, and failure does nothing more. On success with a non-null
 * list, p2bSalesRankInfo takes the new list before bindP2BInfo receives the response.
 */
package cn.com.raldato.mobilebank.per.fragment;

import cn.com.raldato.mobilebank.per.entitiy.financial.P2BSalesRankInfo;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;

class P2BRankCallback extends ResponseCallback<P2BSalesRankInfo> {
    
	P2BRankCallback(HomeSecoundEtou homesecondetou, Class clazz) {
		super(clazz);
		homeSecondEtou = homesecondetou;
	}

	@Override
	public void onSuccess(P2BSalesRankInfo rankInfo) {
		
		if (homeSecondEtou.loadingDialog != null) 
		{
			homeSecondEtou.loadingDialog.dismiss();
		}
		// A null response or null list leaves the stored list as it was.
		if(rankInfo != null && rankInfo.getList() != null) {
			homeSecondEtou.p2bSalesRankInfo.setList(rankInfo.getList());
			homeSecondEtou.bindP2BInfo(rankInfo);
		}
	}

	@Override
	public void onFailure(String code, String msg) {
		
		if (homeSecondEtou.loadingDialog != null) 
		{
			homeSecondEtou.loadingDialog.dismiss();
		}
	}

    final HomeSecoundEtou homeSecondEtou;
}
