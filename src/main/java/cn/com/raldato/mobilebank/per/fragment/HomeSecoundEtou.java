/*
 * Shows the top two entries of a P2B project sales ranking, with rate, duration, minimum amount
 * and fundraising status, and opens a project web page when either row is tapped. initViews caches
 * the views, setListeners wires both row layouts to onClick, and loadData either binds the list
 * already held by the object from P2BSalesRankInfo.getInstances() or sends a P2BSalesRank request
 * whose callback is built with this fragment. bindP2BInfo maps list index 0 to row one and index 1
 * to row two. onClick reads the same p2bSalesRankInfo field to build the page URL. initViews must
 * run before the other steps, because they use the views and the weak context it sets.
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
import cn.com.raldato.mobilebank.per.entitiy.financial.P2BSalesRankDetail;
import cn.com.raldato.mobilebank.per.entitiy.financial.P2BSalesRankInfo;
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

public class HomeSecoundEtou extends BaseFragment implements View.OnClickListener {

    /**
     * Views for row one, filled from list index 0. The fields ending in Second mirror them for row
     * two, filled from index 1.
     */
    private TextView projectName;
    private TextView interestRate;
    private TextView investDuration;
    private Button amountBeginButton;

    private TextView projectNameSecond;
    private TextView interestRateSecond;
    private TextView investDurationSecond;
    private Button amountBeginSecondButton;
    /**
     * Set by loadData from getInstances() and read by onClick. A null value or a null list makes
     * every tap return early.
     */
    P2BSalesRankInfo p2bSalesRankInfo;

    /**
     * Weak reference to the activity, set in initViews and passed to LoadingDialog, so showLoading
     * depends on initViews having run.
     */
    private WeakReference<Context> weakContext;
    /**
     * Replaced by a new dialog on each showLoading call.
     */
    LoadingDialog loadingDialog = null;
    private FragmentManager fragmentManager = null;
    /**
     * Per-row status buttons whose text bindP2BInfo picks from getProjectStatus1.
     */
    private Button collectStatusButton;
    private Button collectStatusSecondButton;
    private LinearLayout valueLayout1;
    private LinearLayout valueLayout2;

    @Override
    public int getLayoutId() {
        return R.layout.home_e_tou;
    }

    @Override
    public void initViews() {

        weakContext = new WeakReference<Context>(getActivity());
        projectName = (TextView) rootView.findViewById(R.id.projectname);
        interestRate = (TextView) rootView.findViewById(R.id.interestrateexpect);
        investDuration = (TextView) rootView.findViewById(R.id.investduration);
        amountBeginButton = (Button) rootView.findViewById(R.id.amountbegin);

        projectNameSecond = (TextView) rootView.findViewById(R.id.projectname_secound);
        interestRateSecond = (TextView) rootView.findViewById(R.id.interestrateexpect_secound);
        investDurationSecond = (TextView) rootView.findViewById(R.id.investduration_secound);
        amountBeginSecondButton = (Button) rootView.findViewById(R.id.amountbegin_secound);
        collectStatusButton = (Button) rootView.findViewById(R.id.collectstatus);
        collectStatusSecondButton = (Button) rootView.findViewById(R.id.collectstatus_secound);
        valueLayout1 = (LinearLayout) rootView.findViewById(R.id.home_e_tou_value1);
        valueLayout2 = (LinearLayout) rootView.findViewById(R.id.home_e_tou_value2);

    }

    @Override
    public void setListeners() {
        valueLayout1.setOnClickListener(this);
        valueLayout2.setOnClickListener(this);
    }

    @Override
    public void loadData()
    {

        // Only a null list triggers a request. A list that is already held is bound straight away,
        // with no dialog and no network call.
        p2bSalesRankInfo = P2BSalesRankInfo.getInstances();
        if (p2bSalesRankInfo.getList() == null) {
            showLoading("加载中...");
            JSONObject object = new JSONObject();
            try {
                object.put("TransId", "P2BSalesRank");
                // Two entries are requested, one for each row; bindP2BInfo never reads past index
                // 1.
                object.put("QueryNum", "2");
                object.put("Flag", "1");
                object.put("NetWorkType", NetworkUtils.getNetworkType(activity));
                object.put("NetWorkName", NetworkUtils.getNetworkIdentifier(activity));
                object.put("DeviceInfo", ScreenUtils.getDeviceInfo(activity));
                // Sha1Util.sha1Hex digest of the same device info string that is sent as
                // DeviceInfo.
                object.put("DeviceDigest", Sha1Util.sha1Hex(ScreenUtils
                    .getDeviceInfo(activity)));
                // The transaction id goes both in the query string and in the TransId field of the
                // JSON body.
                HttpRequester.sendRequest(HttpClientProvider.getClient((Context) activity), activity, UrlConfig.getSecureUrl("TRANSACTION_URL") + "?registerTransId=P2BSalesRank",
                        object.toString(), new P2BRankCallback(this, P2BSalesRankInfo.class));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else
        {
            bindP2BInfo(p2bSalesRankInfo);
        }
    }

    private void showLoading(String tipText) {
        loadingDialog = new LoadingDialog(weakContext);
        loadingDialog.setTipText(tipText);
        loadingDialog.show();
    }

    /**
     * Returns without touching any view when the info object or its list is null. Each row is
     * filled only if its index exists and is non-null, so a one-entry list leaves row two's views
     * unchanged.
     */
    public void bindP2BInfo(P2BSalesRankInfo myP2bSalesRankInfo) {
        if (myP2bSalesRankInfo == null) {
            return;
        }
        if (myP2bSalesRankInfo.getList() == null) {
            return;
        }
        if (myP2bSalesRankInfo.getList().size() > 0
            && myP2bSalesRankInfo.getList().get(0) != null) {
            P2BSalesRankDetail detail = myP2bSalesRankInfo.getList().get(0);
            projectName.setText(detail.getProjectName());
            // The rate gets a % sign after toCentsString, the duration gets 天 (days), and the
            // button shows the integer part of the starting amount followed by 元起购.
            interestRate.setText(StringHelper.toCentsString(detail
                .getInterestRateExpect()) + "%");
            investDuration.setText(detail.getInvestDuration() + "天");
            amountBeginButton.setText(StringHelper.integerPart(detail
                .getAmountBegin()) + "元起购");
            // Status "1" shows 即将开募, "2" shows 募集中, "3" shows 已抢光 and "4" shows 募集结束. Any other
            // value, null included, leaves the button's current text, so a later bind with status
            // "7" keeps the label from the earlier bind.
            if (TextUtils.equals(detail.getProjectStatus1(), "1")) {
                collectStatusButton.setText("即将开募");
            }
            else if (TextUtils.equals(detail.getProjectStatus1(), "2")) {
                collectStatusButton.setText("募集中");
            }
            else if (TextUtils.equals(detail.getProjectStatus1(), "3")) {
                collectStatusButton.setText("已抢光");
            }
            else if (TextUtils.equals(detail.getProjectStatus1(), "4")) {
                collectStatusButton.setText("募集结束 ");
            }
        }
        // Row two uses the same rules with index 1 and needs at least two entries in the list.
        if (myP2bSalesRankInfo.getList().size() > 1
            && myP2bSalesRankInfo.getList().get(1) != null) {
            P2BSalesRankDetail detail = myP2bSalesRankInfo.getList().get(1);
            projectNameSecond.setText(detail.getProjectName());
            interestRateSecond.setText(StringHelper.toCentsString(detail
                .getInterestRateExpect()) + "%");
            investDurationSecond.setText(detail.getInvestDuration() + "天");
            amountBeginSecondButton.setText(StringHelper.integerPart(detail
                .getAmountBegin()) + "元起购");
            // Same status-to-label mapping as row one, written to the second status button.
            if (TextUtils.equals(detail.getProjectStatus1(), "1")) {
                collectStatusSecondButton.setText("即将开募");
            }
            else if (TextUtils.equals(detail.getProjectStatus1(), "2")) {
                collectStatusSecondButton.setText("募集中");
            }
            else if (TextUtils.equals(detail.getProjectStatus1(), "3")) {
                collectStatusSecondButton.setText("已抢光");
            }
            else if (TextUtils.equals(detail.getProjectStatus1(), "4")) {
                collectStatusSecondButton.setText("募集结束");
            }
        }

    }

    @Override
    public void onClick(View v) {
        // These guards make taps do nothing until loadData has set a non-null ranking list.
        if (p2bSalesRankInfo == null) {
            return;
        }
        if (p2bSalesRankInfo.getList() == null) {
            return;
        }
        switch (v.getId()) {
            // Row one opens entry 0, passing both its project id and its status code into the page
            // URL.
            case R.id.home_e_tou_value1: {
                 if (p2bSalesRankInfo.getList().size() > 0
                 && p2bSalesRankInfo.getList().get(0) != null) {
                 P2BSalesRankDetail detail = p2bSalesRankInfo.getList().get(0);
                     // Both placeholders are filled from the detail, a null value as empty. String.replace needs
                     // non-null replacements and replaces every occurrence of each placeholder.
                     openWebPage("靠浦e投", UrlConfig.getSecureUrl("HOME_E_TOU").replace(
                         "@PROJECTID", detail.getProjectId() == null ? "" : detail.getProjectId())
                          .replace("@STATUSTXT", detail.getProjectStatus1() == null ? "" : detail.getProjectStatus1()));
                 }
                break;
            }
            // Row two opens entry 1 and needs at least two entries; with only one entry this tap
            // does nothing.
            case R.id.home_e_tou_value2: {
                 if (p2bSalesRankInfo.getList().size() > 1
                 && p2bSalesRankInfo.getList().get(1) != null) {
                 P2BSalesRankDetail detail = p2bSalesRankInfo.getList().get(1);
                     openWebPage("靠浦e投", UrlConfig.getSecureUrl("HOME_E_TOU").replace(
                         "@PROJECTID", detail.getProjectId() == null ? "" : detail.getProjectId())
                          .replace("@STATUSTXT", detail.getProjectStatus1() == null ? "" : detail.getProjectStatus1()));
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
     * Swaps the index_container content for a new WebFragment whose arguments hold the title, the
     * url and indexweb "true". The back-stack entry named "webfragment" lets Back return to the
     * previous content. commit schedules the change for later and does not apply it at once.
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
