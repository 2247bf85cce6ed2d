/*
 * Handles a tap on an account row by copying the chosen account's number, a two-digit type code,
 * the login holder's name and the session customer number into the list activity's fields. It then
 * calls goToConfirm, which reads those fields.
 */
package cn.com.raldato.mobilebank.per.quickpay;

import android.view.View;
import android.widget.AdapterView;

import cn.com.raldato.mobilebank.per.session.UserSession;

class AccountItemClickListener implements AdapterView.OnItemClickListener {
    final QuickpassPayListActivity activity;

    AccountItemClickListener(QuickpassPayListActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.activity.accNo = this.activity.acctList.get(position).getAcctNo();
        // Maps type "1", "2", "3" and "U" (in any case) to "01" to "04". Any other type leaves
        // accType holding its previous value.
        if (this.activity.acctList.get(position).getAcctType().equalsIgnoreCase("1")) {
            this.activity.accType = "01";
        } else if (this.activity.acctList.get(position).getAcctType().equalsIgnoreCase("2")) {
            this.activity.accType = "02";
        } else if (this.activity.acctList.get(position).getAcctType().equalsIgnoreCase("3")) {
            this.activity.accType = "03";
        } else if (this.activity.acctList.get(position).getAcctType().equalsIgnoreCase("U")) {
            this.activity.accType = "04";
        }
        this.activity.acctName = this.activity.loginBean.getPersonName();
        this.activity.mobileNo = UserSession.getInstance().getCustomerNo();
        this.activity.goToConfirm();
    }
}
