/*
 * Receives a national-debt balance reply for one card on the card-management edit screen. It
 * records the reply in the shared BankCardManager, writes the buy-account balance into the card at
 * index, and refreshes the check state of row rowIndex with the activity's pendingInit flag. A
 * failure only shows the server's error text as a toast.
 */
package cn.com.raldato.mobilebank.per.activity;

import cn.com.raldato.mobilebank.per.entitiy.bank.NationalDebtInfo;
import cn.com.raldato.mobilebank.per.login.BankCardManager;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.utils.ToastUtil;

class BankCardBalanceCallback3 extends ResponseCallback<NationalDebtInfo> {
    final BankCardManageEditActivity activity;
    /**
     * index is a position in savingsCards, while rowIndex is a position in the page adapter's
     * rows; the two are passed and used separately.
     */
    final int index;
    final int rowIndex;

    BankCardBalanceCallback3(BankCardManageEditActivity activity, Class<NationalDebtInfo> data, int index, int rowIndex) {
        super(data);
        this.activity = activity;
        this.index = index;
        this.rowIndex = rowIndex;
    }

    @Override
    public void onSuccess(NationalDebtInfo nationalDebtInfo) {
        // A reply that arrives with no card list loaded changes nothing, not even the balance held
        // by BankCardManager.
        if (this.activity.savingsCards != null) {
            BankCardManager.getInstance().updateNationalDebtBalance(nationalDebtInfo);
            this.activity.savingsCards.get(this.index).setBankCardMoney(nationalDebtInfo.getBuyAcctBalance());
            this.activity.pageAdapter.setCardChecked(this.rowIndex, this.activity.pendingInit);
        }
    }

    @Override
    public void onFailure(String errCode, String errMsg) {
        ToastUtil.showSingleToast(this.activity.activity, errMsg);
    }
}
