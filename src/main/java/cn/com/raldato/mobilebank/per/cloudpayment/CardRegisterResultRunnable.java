/*
 * Runnable that applies a registration outcome, passed in by
 * CloudCardListFragment.CpsInitListener, to that listener's fragment. On CPSError.ERROR_NONE it
 * reloads the fragment's cloud cards; otherwise it shows a long toast with the failure message. In
 * both cases the loading dialog is dismissed.
 */
package cn.com.raldato.mobilebank.per.cloudpayment;

import android.widget.Toast;

import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.log.Logger2;

import com.gieseckedevrient.android.hceclient.CPSError;

class CardRegisterResultRunnable implements Runnable {

    final CloudCardListFragment.CpsInitListener parent ;
    final CPSError error ;
    final String message ;
    CardRegisterResultRunnable(CloudCardListFragment.CpsInitListener parent,CPSError error, String message){
        this.parent = parent;
        this.error = error ;
        this.message = message ;
    }


    @Override
    public void run() {
        // Only ERROR_NONE counts as success; any other error value, including null, takes the
        // failure branch.
        if (error == CPSError.ERROR_NONE) {
            MBApplication.instance.dismissLoadingDialog(parent.fragment.activity);
            Logger2.verbose(parent.fragment.logTag, "register ok");
            parent.fragment.loadCloudCards();
        } else {
            Logger2.verbose(parent.fragment.logTag, "register failed");
            Toast.makeText(parent.fragment.activity, "注册失败" + message, Toast.LENGTH_LONG).show();
            MBApplication.instance.dismissLoadingDialog(parent.fragment.activity);
        }
        MBApplication.instance.dismissLoadingDialog(parent.fragment.activity);
    }
}
