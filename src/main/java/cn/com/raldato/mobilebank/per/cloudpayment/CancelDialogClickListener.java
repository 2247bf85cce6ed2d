/*
 * Dialog button handler for the cancellation dialog whose body is empty, so pressing that button
 * triggers no action of its own.
 */
package cn.com.raldato.mobilebank.per.cloudpayment;

import android.content.DialogInterface;

class CancelDialogClickListener implements android.content.DialogInterface.OnClickListener
{
    final CardCannellationFragment fragment;

    CancelDialogClickListener(CardCannellationFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int which)
    {
    }

}
