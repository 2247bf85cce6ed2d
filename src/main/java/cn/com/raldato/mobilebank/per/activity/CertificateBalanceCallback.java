/*
 * Applies a certificate-of-deposit balance reply to BankCardManageEditActivity. The balance of the
 * first list entry is written into the savings card at index, the shared BankCardManager is
 * updated with the whole reply, and the page adapter re-checks the card at row using pendingInit.
 * index selects within savingsCards while row goes to the adapter, so the two are passed
 * separately. A failure only shows a toast.
 */
package cn.com.raldato.mobilebank.per.activity;

import cn.com.raldato.mobilebank.per.entitiy.bank.CertificateOfDepositInfo;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.login.BankCardManager;
import cn.com.raldato.mobilebank.per.utils.ToastUtil;

import java.util.ArrayList;

class CertificateBalanceCallback extends ResponseCallback<CertificateOfDepositInfo> {

    private final BankCardManageEditActivity activity;
    private final int index;
    private final int row;

    CertificateBalanceCallback(BankCardManageEditActivity activity, Class<CertificateOfDepositInfo> clazz, int index, int row) {
        super(clazz);
        this.activity = activity;
        this.index = index;
        this.row = row;
    }

    @Override
    public void onSuccess(CertificateOfDepositInfo response) {
        if (activity.savingsCards != null) {
            ArrayList<CertificateOfDepositInfo.CertificateOfDepositBalance> list = response.getList();
            // An empty or missing list leaves both the shared cache and the screen unchanged.
            if (list != null && list.size() > 0) {
                CertificateOfDepositInfo.CertificateOfDepositBalance childCard = list.get(0);
                BankCardManager.getInstance().updateDepositBalance(response);
                activity.savingsCards.get(index).setBankCardMoney(childCard.getBalance());
                activity.pageAdapter.setCardChecked(row, activity.pendingInit);
            }
        }
    }

    @Override
    public void onFailure(String code, String msg) {
        ToastUtil.showSingleToast(activity.activity, msg);
    }
}
