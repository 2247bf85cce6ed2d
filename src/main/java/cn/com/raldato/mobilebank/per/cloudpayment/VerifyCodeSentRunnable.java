/*
 * Shows a fixed long toast once a verification code has been sent, after reading the logged-in
 * customer number from the session.
 */
package cn.com.raldato.mobilebank.per.cloudpayment;

import android.widget.Toast;

import cn.com.raldato.mobilebank.per.session.UserSession;

class VerifyCodeSentRunnable implements Runnable
{
    final CpsApplicationInterfaceImpl owner;

    VerifyCodeSentRunnable(CpsApplicationInterfaceImpl owner)
    {
        this.owner = owner;
    }

    public void run()
    {
        // The substring below needs a customer number of at least four characters, or it throws
        // StringIndexOutOfBoundsException.
        String customerNo = UserSession.getInstance().getCustomerNo();
        // Last four characters; computed but not shown in the toast.
        String textEnd = customerNo.substring(customerNo.length() - 4, customerNo.length());
        Toast.makeText(owner.context, "验证码发送成功", Toast.LENGTH_LONG).show();
    }
}
