/*
 * Handles the fund-and-finance balance response for IndexFragmentNew, with tabType choosing the
 * data. A tabType of "1" reads the fund list into fundTotalAmount, and anything else reads the
 * finance list into financeTotalAmount. After a success, the matching runnable is posted to the
 * activity's UI thread to show the amount and end loading. A failure only ends the loading state
 * of the same panel.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.text.TextUtils;
import android.view.View;

import cn.com.raldato.mobilebank.per.entitiy.bank.FundBean;
import cn.com.raldato.mobilebank.per.entitiy.bank.QueryFinanceBean;
import cn.com.raldato.mobilebank.per.entitiy.bank.QueryFundAndBTSBalance;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;

class FundBalanceCallback extends ResponseCallback<QueryFundAndBTSBalance> {

    final IndexFragmentNew fragment;
    /**
     * Compared with "1" in both onSuccess and onFailure; only that exact value selects the fund
     * panel.
     */
    final String tabType;

    FundBalanceCallback(IndexFragmentNew fragment, Class<QueryFundAndBTSBalance> responseClass, String tabType) {
        super(responseClass);
        this.fragment=fragment;
        this.tabType=tabType;
    }

    @Override
    public void onSuccess(QueryFundAndBTSBalance queryFundAndBTSBalance) {
        // The tab type decides both the list that is read and which runnable is posted afterwards.
        // The runnable is posted even when the response fails every check, so it then shows
        // whatever amount the fragment already held.
        if (tabType.equals("1")) {
            // The first entry is examined only when its account number has more than six
            // characters; otherwise fundTotalAmount keeps its earlier value.
            if (queryFundAndBTSBalance != null && queryFundAndBTSBalance.getList1() != null && queryFundAndBTSBalance.getList1().size() > 0
                    && queryFundAndBTSBalance.getList1().get(0).getFundAcctNo() != null && queryFundAndBTSBalance.getList1().get(0).getFundAcctNo().length() > 6) {

                // An entry whose number does not start with 623559 is used directly. When the
                // first one does, the second entry is tried with a looser check of at least six
                // characters, and "--" is used if neither qualifies. Example: first number
                // 6235590001, second 1234567 gives the second entry's value.
                if (!"623559".equals(queryFundAndBTSBalance.getList1().get(0).getFundAcctNo().substring(0, 6))) {
                    fragment.fundTotalAmount = queryFundAndBTSBalance.getList1().get(0).getFundTotalValue();
                } else if (queryFundAndBTSBalance.getList1().size() >= 2 && queryFundAndBTSBalance.getList1().get(1).getFundAcctNo() != null
                        && queryFundAndBTSBalance.getList1().get(1).getFundAcctNo().length() >= 6
                        && !"623559".equals(queryFundAndBTSBalance.getList1().get(1).getFundAcctNo().substring(0, 6))) {
                    fragment.fundTotalAmount = queryFundAndBTSBalance.getList1()
                            .get(1).getFundTotalValue();
                } else {
                    fragment.fundTotalAmount = "--";
                }
            }

            /**
             * update accounts total
             */
            fragment.activity.runOnUiThread(new FundBalanceRunnable(this));
        } else {
            if (queryFundAndBTSBalance != null && queryFundAndBTSBalance.getList2() != null && queryFundAndBTSBalance.getList2().size() > 0
                    && queryFundAndBTSBalance.getList2().get(0).getFinanceAcctNo() != null && queryFundAndBTSBalance.getList2().get(0).getFinanceAcctNo().length() > 6) {
                // A second account number shorter than six characters does not qualify, so "--"
                // is used in that case.
                try {
                    // Same selection as the fund branch, applied to getList2 and getFinanceAmount.
                    // The try block catches any index error from the list or substring calls,
                    // which leaves financeTotalAmount unchanged.
                    if (!"623559".equals(queryFundAndBTSBalance.getList2().get(0).getFinanceAcctNo().substring(0, 6))) {
                        fragment.financeTotalAmount = queryFundAndBTSBalance.getList2().get(0).getFinanceAmount();
                    } else if (queryFundAndBTSBalance.getList2().size() >= 2 &&
                            queryFundAndBTSBalance.getList2().get(1).getFinanceAcctNo() != null &&
                            queryFundAndBTSBalance.getList2().get(1).getFinanceAcctNo().length() >= 6 &&
                            !"623559".equals(queryFundAndBTSBalance.getList2().get(1).getFinanceAcctNo().substring(0, 6))) {
                        fragment.financeTotalAmount = queryFundAndBTSBalance.getList2()
                                .get(1).getFinanceAmount();
                    } else {
                        fragment.financeTotalAmount = "--";
                    }

                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
            /**
             * update accounts total
             */
            fragment.activity.runOnUiThread(new FinanceBalanceRunnable(this));
        }
    }

    @Override
    public void onFailure(String code, String message){
        // TextUtils.equals accepts a null tabType, which then counts as the finance tab.
        if (TextUtils.equals("1", tabType)){
            // Stopping the spinner animation and hiding its layout ends the loading state; the
            // amount text is left as it was.
            fragment.fundLoadingImage.clearAnimation();
            fragment.fundLoadingLayout.setVisibility(View.GONE);
            fragment.fundLinearLayout.setVisibility(View.VISIBLE);
        }else{
            fragment.financeLoadingImage.clearAnimation();
            fragment.financeLoadingLayout.setVisibility(View.GONE);
            fragment.financeLinearLayout.setVisibility(View.VISIBLE);
        }

        if(code.equals("005")){
        }
    }
}
