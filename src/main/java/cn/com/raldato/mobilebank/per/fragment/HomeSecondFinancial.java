/*
 * Shows the top two entries of a financial-product sales ranking on a home screen and opens a
 * detail web page when either row is tapped. initViews caches the views, setListeners wires both
 * row layouts to onClick, and loadData either reuses the list held by the object from
 * FinanceSalesRankInfo.getInstances() or sends a FinanceSalesRank request whose callback is built
 * with this fragment. bindFinanceInfo fills row one from list index 0 and row two from index 1.
 * onClick reads the same salesRankInfo field, so a row does nothing until that list is set.
 * initViews must run before setListeners, loadData and bindFinanceInfo, because they all use the
 * fields it fills.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.entitiy.financial.FinanceSalesRankDetail;
import cn.com.raldato.mobilebank.per.entitiy.financial.FinanceSalesRankInfo;
import cn.com.raldato.mobilebank.per.views.LoadingDialog;
import cn.com.raldato.mobilebank.per.views.NumberView;
import cn.com.raldato.mobilebank.per.http.HttpRequester;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;
import cn.com.raldato.mobilebank.per.utils.StringHelper;
import cn.com.raldato.mobilebank.per.utils.network.NetworkUtils;
import cn.com.raldato.mobilebank.per.util.Sha1Util;
import cn.com.raldato.mobilebank.config.UrlConfig;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeSecondFinancial extends BaseFragment implements View.OnClickListener{

    /**
     * Views for row one, filled from list index 0. The fields ending in Second mirror them for row
     * two, filled from index 1.
     */
    private TextView projectName;

    private TextView navName;
    private NumberView navValue;
    private TextView limitTime;
    private Button buyLimitButton; 

    private TextView projectNameSecond;

    private TextView navNameSecond;
    private NumberView navValueSecond;
    private TextView limitTimeSecond;
    private Button buyLimitButtonSecond; 
    
    /**
     * Set by loadData from getInstances() and read by onClick, so taps before loadData has run
     * return without doing anything.
     */
    FinanceSalesRankInfo salesRankInfo;
    
    /**
     * Weak reference to the hosting activity, created in initViews and handed to LoadingDialog, so
     * showLoading only works after initViews.
     */
    private WeakReference<Context> weakContext;
	/**
	 * Holds the most recently created dialog; each showLoading call replaces it with a new one.
	 */
	LoadingDialog loadingDialog = null;
	
	private LinearLayout valueLayout1;
    private LinearLayout valueLayout2;
	private FragmentManager fragmentManager = null;
    /**
     * Extra labels for row one and row two. bindFinanceInfo hides each one for a type "5" product
     * and shows it for any other type.
     */
    private TextView fhText;
    private TextView fhsText;
    
    @Override
    public int getLayoutId() {
        return R.layout.home_financial;
    }

    @Override
    public void initViews() {
		weakContext = new WeakReference<Context>(getActivity());
        projectName=(TextView) rootView.findViewById(R.id.projec_tname);
		navName=(TextView) rootView.findViewById(R.id.finance_anticipate_finance_nav_name);
		navValue=(NumberView) rootView.findViewById(R.id.finance_anticipate_finance_nav_value);
		limitTime=(TextView) rootView.findViewById(R.id.finance_limittime);
		buyLimitButton=(Button) rootView.findViewById(R.id.finance_buylimitmoney);
		
		projectNameSecond=(TextView) rootView.findViewById(R.id.projec_tname_secound);
		navNameSecond=(TextView) rootView.findViewById(R.id.finance_anticipate_finance_nav_name_secound);
		navValueSecond=(NumberView) rootView.findViewById(R.id.finance_anticipate_finance_nav_value_secound);
		limitTimeSecond=(TextView) rootView.findViewById(R.id.finance_limittime_secound);
		buyLimitButtonSecond=(Button) rootView.findViewById(R.id.finance_buylimitmoney_secound);
		valueLayout1 = (LinearLayout) rootView.findViewById(R.id.home_financial_value1);
		valueLayout2 = (LinearLayout) rootView.findViewById(R.id.home_financial_value2);
		fhText=(TextView) rootView.findViewById(R.id.spdb_fh);
		fhsText=(TextView) rootView.findViewById(R.id.spdb_fhs);
    }

    @Override
    public void setListeners() {
    	valueLayout1.setOnClickListener(this);
        valueLayout2.setOnClickListener(this);
    }

	@Override
	public void loadData()
	{
		// A null list means nothing has been loaded yet, so a request is sent only in that case.
		// Otherwise the list already held is bound at once, with no network call.
		salesRankInfo = FinanceSalesRankInfo.getInstances();
		if (salesRankInfo.getList() == null) {
			showLoading("加载中...");
			JSONObject object = new JSONObject();
			try {
				object.put("TransId", "FinanceSalesRank");
				// Asks for two entries, matching the two rows bindFinanceInfo fills. Entries past
				// index 1 are never read.
				object.put("QueryNum", "2");
				object.put("Flag", "1");
				object.put("NetWorkType", NetworkUtils.getNetworkType(activity));
				object.put("NetWorkName", NetworkUtils.getNetworkIdentifier(activity));
				object.put("DeviceInfo", ScreenUtils.getDeviceInfo(activity));
				// The digest is Sha1Util.sha1Hex applied to the same device info string that is
				// sent as DeviceInfo.
				object.put("DeviceDigest", Sha1Util.sha1Hex(ScreenUtils.getDeviceInfo(activity)));
				 // The transaction id is sent twice: in the query string and as TransId in the
				 // body. The callback gets this fragment and the class to parse into.
				 HttpRequester.sendRequest(HttpClientProvider.getClient((Context) activity), activity, UrlConfig.getSecureUrl("TRANSACTION_URL") + "?registerTransId=FinanceSalesRank",
                        object.toString(), new FinanceRankCallback(this, FinanceSalesRankInfo.class));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else
		{
			bindFinanceInfo(salesRankInfo);
		}
	}
	
	private void showLoading(String tipText) {
		loadingDialog = new LoadingDialog(weakContext);
		loadingDialog.setTipText(tipText);
		loadingDialog.show();
	}
    /**
     * Each row is filled on its own. A list of size 1 fills row one and leaves row two's views as
     * they were, and a null entry skips only its own row. A null info object or a null list
     * returns before any view is touched.
     */
    public void bindFinanceInfo(FinanceSalesRankInfo mySalesRankInfo){
    	if(mySalesRankInfo==null){
    		return;
    	}
    	if(mySalesRankInfo.getList()==null){
    		return;
    	}
    	if(mySalesRankInfo.getList().size()>0&&mySalesRankInfo.getList().get(0)!=null){
    		FinanceSalesRankDetail detail1=mySalesRankInfo.getList().get(0);
    		projectName.setText(detail1.getFinance_shortname());
    		// Type "5" labels the value as unit net value (单位净值) and passes the raw value with 4
    		// as the second argument. Any other type, null included, uses the expected annual
    		// yield label (预期年化收益率), runs the value through truncateToTwoDecimals and passes 0.
    		if (TextUtils.equals(detail1.getFinanceType(), "5")) {	//净值型
    			navName.setText("单位净值");
    			navValue.setNumber(detail1.getFinance_anticipate(), 4);
    			navValue.setFormatMoney(false);
    			fhText.setVisibility(View.GONE);
			}else {
				navName.setText("预期年化收益率");
				navValue.setNumber(StringHelper.truncateToTwoDecimals(detail1.getFinance_anticipate()),0);
				navValue.setFormatMoney(false);
				// Visibility is switched on here and back off for type "5" on a later rebind.
				fhText.setVisibility(View.VISIBLE);
			}
    		
    		limitTime.setText(formatLimitTime(detail1.getFinanceType(),detail1.getFinance_limittime()));
    		// A flag of "2", or the literal 申购, shows the integer part of the shenlimitmoney
    		// amount with the 申购 suffix. For example, a flag of "1" or null takes the else branch
    		// and shows the integer part of the buylimitmoney amount with 认购.
    		if(TextUtils.equals(detail1.getFlag(),"2")||TextUtils.equals(detail1.getFlag(),"申购")){
    			buyLimitButton.setText(StringHelper.integerPart(detail1.getFinance_shenlimitmoney()) + "元申购");
    		}else{
    			buyLimitButton.setText(StringHelper.integerPart(detail1.getFinance_buylimitmoney()) + "元认购");
    		}
    	}
    	// Row two follows the same rules using index 1, so it is filled only when the list has at
    	// least two entries.
    	if(mySalesRankInfo.getList().size()>1&&mySalesRankInfo.getList().get(1)!=null){
    		FinanceSalesRankDetail detail2=mySalesRankInfo.getList().get(1);
    		projectNameSecond.setText(detail2.getFinance_shortname());
    		if (TextUtils.equals(detail2.getFinanceType(), "5")) {	//净值型
    			navNameSecond.setText("单位净值");
    			navValueSecond.setNumber(detail2.getFinance_anticipate(), 4);
    			navValueSecond.setFormatMoney(false);
    			fhsText.setVisibility(View.GONE);
			}else {
				navNameSecond.setText("预期年化收益率");
				navValueSecond.setNumber(StringHelper.truncateToTwoDecimals(detail2.getFinance_anticipate()),0);
				navValueSecond.setFormatMoney(false);
				fhsText.setVisibility(View.VISIBLE);
			}
    		
    		limitTimeSecond.setText(formatLimitTime(detail2.getFinanceType(),detail2.getFinance_limittime()));
    		if(TextUtils.equals(detail2.getFlag(),"2")||TextUtils.equals(detail2.getFlag(),"申购")){
    			buyLimitButtonSecond.setText(StringHelper.integerPart(detail2.getFinance_shenlimitmoney()) + "元申购");
    		}else{
    			buyLimitButtonSecond.setText(StringHelper.integerPart(detail2.getFinance_buylimitmoney()) + "元认购");
    		}
    	}
    }

	@Override
	public void onClick(View v) {
		// These guards make taps do nothing while the ranking list has not been set.
		if(salesRankInfo==null){
			return;
		}
		if(salesRankInfo.getList()==null){
			return;
		}
		switch (v.getId()) {
			// Row one opens entry 0. Null values become "" because String.replace rejects a null
			// replacement. For example, finance_no "A1" with a null type turns @FINANCE_NO into A1
			// and removes every @FINANCESHOWTYPE.
			case R.id.home_financial_value1:{
			    if(salesRankInfo.getList().size()>0&&salesRankInfo.getList().get(0)!=null){
			        FinanceSalesRankDetail detail1=salesRankInfo.getList().get(0);
			        String financeNO= detail1.getFinance_no()==null? "" : detail1.getFinance_no();
			        String financeType= detail1.getFinanceType()==null? "" :detail1.getFinanceType();
                    openWebPage("理财详情", 
                            UrlConfig.getSecureUrl("HOME_SECOND_FINANCIAL_URL").replace(
                                "@FINANCE_NO", financeNO)
                                .replace("@FINANCESHOWTYPE", financeType) );
			    }
			    break;
			}
			// Row two opens entry 1 and needs at least two entries; with only one entry this tap
			// does nothing.
			case R.id.home_financial_value2: {
                if(salesRankInfo.getList().size()>1&&salesRankInfo.getList().get(1)!=null){
                    FinanceSalesRankDetail detail1=salesRankInfo.getList().get(1);
                    String financeNO= detail1.getFinance_no()==null? "" : detail1.getFinance_no();
                    String financeType= detail1.getFinanceType()==null? "" :detail1.getFinanceType();
                    openWebPage("理财详情", 
                            UrlConfig.getSecureUrl("HOME_SECOND_FINANCIAL_URL").replace(
                                "@FINANCE_NO", financeNO)
                                .replace("@FINANCESHOWTYPE", financeType) );
                }
                break;
            }
			default:
			{
				break;
			}
		}
	}
	
	/**
	 * Replaces whatever is in index_container with a new WebFragment carrying the title, the url
	 * and indexweb "true". Adding it to the back stack under "webfragment" lets Back pop the page
	 * and bring back the previous content. commit schedules the transaction and does not run it at
	 * once.
	 */
	public void openWebPage(String title, String url) {
		
		// Read from the activity again on every call, so the fragment must still be attached when
		// a row is tapped.
		fragmentManager = activity.getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		WebFragment webFragment = new WebFragment();
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("url", url);
		bundle.putString("indexweb", "true");
		webFragment.setArguments(bundle);
		ft.replace(R.id.index_container, webFragment, "webfragment");
		ft.addToBackStack("webfragment");
		ft.commit();
	}

	/**
	 * Returns time unchanged and never reads flag, so every product type shows the raw limit text.
	 */
	public String formatLimitTime(String flag, String time) {
	    return time;
	}
	
}
