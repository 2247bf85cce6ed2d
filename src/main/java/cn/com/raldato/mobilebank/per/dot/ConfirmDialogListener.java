/*
 * Click listener for a dialog button that sends the user to the system location settings through
 * MBApplication, using the activity held by the FoundNodeSearchListFragment; the clicked button
 * index is ignored.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.content.DialogInterface;

import cn.com.raldato.mobilebank.per.app.MBApplication;

class ConfirmDialogListener implements DialogInterface.OnClickListener
{
    final FoundNodeSearchListFragment fragment;
    
    ConfirmDialogListener(FoundNodeSearchListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        MBApplication.openLocationSettings(fragment.activity);
    }
}
