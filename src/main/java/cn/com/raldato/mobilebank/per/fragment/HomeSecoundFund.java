/*
 * Shows the top two entries of a fund sales ranking (name, net value, daily change) and opens a
 * fund detail web page when either row is tapped. initViews caches the views, setListeners
 * attaches both row layouts to onClick, and loadData either binds the list already held by the
 * object from FundSalesRankInfo.getInstances() or sends a FundSalesRank request whose callback is
 * built with this fragment. bindFundInfo and onClick both map row one to index 0 and row two to
 * index 1. initViews has to come first, since every later step uses its fields.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.entitiy.financial.FundSalesRankDetail;
import cn.com.raldato.mobilebank.per.entitiy.financial.FundSalesRankInfo;
import cn.com.raldato.mobilebank.per.views.LoadingDialog;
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

public class HomeSecoundFund extends BaseFragment implements View.OnClickListener {

    /**
     * Views for row one; the fields ending in Second show row two.
     */
    private TextView fundName;
    private TextView fundNav;
    private TextView fundIncreaseDay;

    private TextView fundNameSecond;
    private TextView fundNavSecond;
    private TextView fundIncreaseDaySecond;

    /**
     * Set by loadData and read by onClick. While it or its list is null, taps do nothing.
     */
    FundSalesRankInfo fundSalesRankInfo;

    /**
     * Weak reference to the activity, created in initViews and passed to LoadingDialog by
     * showLoading.
     */
    private WeakReference<Context> weakContext;
    LoadingDialog loadingDialog = null;
	private LinearLayout valueLayout1;
    private LinearLayout valueLayout2;
	private FragmentManager fragmentManager = null;

    @Override
    public int getLayoutId() {
        return R.layout.home_fund;
    }

    @Override
    public void initViews() {
        weakContext = new WeakReference<Context>(getActivity());
        fundName = (TextView) rootView.findViewById(R.id.fundname);
        fundNav = (TextView) rootView.findViewById(R.id.fundnav_value);
        fundIncreaseDay = (TextView) rootView.findViewById(R.id.fundincreaseday);
        fundNameSecond = (TextView) rootView.findViewById(R.id.fundname_secound);
        fundNavSecond = (TextView) rootView.findViewById(R.id.fundnav_value_secound);
        fundIncreaseDaySecond = (TextView) rootView.findViewById(R.id.fundincreaseday_secound);
        valueLayout1 = (LinearLayout) rootView.findViewById(R.id.home_fund_value1);
        valueLayout2 = (LinearLayout) rootView.findViewById(R.id.home_fund_value2);
    }

    @Override
    public void setListeners() {
    	valueLayout1.setOnClickListener(this);
        valueLayout2.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // A null list is the only case that sends a request. Otherwise the held list is bound at
        // once, without a dialog.
        fundSalesRankInfo = FundSalesRankInfo.getInstances();
        if (fundSalesRankInfo.getList() == null) {
            showLoading("加载中...");
            JSONObject object = new JSONObject();
            try {
                object.put("TransId", "FundSalesRank");
                object.put("QueryNum", "2");
                // QueryNum "2" matches the two rows; bindFundInfo ignores any entries past index
                // 1.
                object.put("Flag", "1");
                object.put("NetWorkType", NetworkUtils.getNetworkType(activity));
                object.put("NetWorkName", NetworkUtils.getNetworkIdentifier(activity));
                object.put("DeviceInfo", ScreenUtils.getDeviceInfo(activity));
                // Digest of the same device info string that is sent as DeviceInfo, computed by
                // Sha1Util.sha1Hex.
                object.put("DeviceDigest", Sha1Util.sha1Hex(ScreenUtils.getDeviceInfo(activity)));
                HttpRequester.sendRequest(HttpClientProvider.getClient((Context) activity), activity,
                    UrlConfig.getSecureUrl("TRANSACTION_URL") + "?registerTransId=FundSalesRank",
                        object.toString(), new FundRankCallback(this, FundSalesRankInfo.class));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            bindFundInfo(fundSalesRankInfo);
        }
    }

    private void showLoading(String tipText) {
        loadingDialog = new LoadingDialog(weakContext);
        loadingDialog.setTipText(tipText);
        loadingDialog.show();
    }

    /**
     * Leaves every view untouched when the info object or its list is null. Each row is set only
     * if its entry exists and is non-null, so a one-entry list fills only row one.
     */
    public void bindFundInfo(FundSalesRankInfo myFundSalesRankInfo) {
        if (myFundSalesRankInfo == null) {
            return;
        }
        if (myFundSalesRankInfo.getList() == null) {
            return;
        }
        if (myFundSalesRankInfo.getList().size() > 0
            && myFundSalesRankInfo.getList().get(0) != null) {
            FundSalesRankDetail detail = myFundSalesRankInfo.getList().get(0);
            fundName.setText(detail.getFundName());
            // The net value is shown as given, while the daily change goes through toCentsString
            // and gets a % sign.
            fundNav.setText(detail.getFundNav());
            fundIncreaseDay.setText(StringHelper.toCentsString(detail.getFundIncreaseDay()) + "%");
        }
        if (myFundSalesRankInfo.getList().size() > 1
            && myFundSalesRankInfo.getList().get(1) != null) {
            FundSalesRankDetail detail = myFundSalesRankInfo.getList().get(1);
            fundNameSecond.setText(detail.getFundName());
            fundNavSecond.setText(detail.getFundNav());
            fundIncreaseDaySecond.setText(StringHelper.toCentsString(detail
                .getFundIncreaseDay()) + "%");
        }

    }

    @Override
    public void onClick(View v) {
        if (fundSalesRankInfo == null) {
            return;
        }
        if (fundSalesRankInfo.getList() == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.home_fund_value1: {
                // A check of >= 1 is the same as > 0: row one needs entry 0.
                if (fundSalesRankInfo.getList().size() >= 1 && fundSalesRankInfo.getList().get(0) != null) {
                    FundSalesRankDetail detail = fundSalesRankInfo.getList().get(0);
                    // A null fund number is passed as empty, since String.replace needs a non-null
                    // replacement; every @FUNDNO occurrence is replaced.
                    openWebPage("基金详情", UrlConfig.getSecureUrl("HOME_SECOUND_FUND_URL").replace(
                        "@FUNDNO", detail.getFundNo() == null ? "" : detail.getFundNo()));
                }
				break;
			}
            case R.id.home_fund_value2: {
                // Row two needs at least two entries; with only one entry the tap does nothing.
                if (fundSalesRankInfo.getList().size() >= 2 && fundSalesRankInfo.getList().get(1) != null) {
                    FundSalesRankDetail detail = fundSalesRankInfo.getList().get(1);
                    openWebPage("基金详情", UrlConfig.getSecureUrl("HOME_SECOUND_FUND_URL").replace(
                        "@FUNDNO", detail.getFundNo() == null ? "" : detail.getFundNo()));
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
     * Replaces the index_container content with a new WebFragment holding the title, the url and
     * indexweb "true". The "webfragment" back-stack entry lets Back restore the home content.
     * commit only schedules the transaction.
     */
    public void openWebPage(String title, String url) {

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
}
