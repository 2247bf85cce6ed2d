/*
 * Dialog button handler that leaves the cloud card list, ignoring the button index: when the
 * fragment's cloudPay flag is set it finishes the whole activity, otherwise it pops one fragment
 * back-stack entry.
 */
package cn.com.raldato.mobilebank.per.cloudpayment;

import android.content.DialogInterface;

class CloudCardListBackDialogListener implements DialogInterface.OnClickListener {
    final CloudCardListFragment fragment ;
    CloudCardListBackDialogListener(CloudCardListFragment fragment){
        this.fragment = fragment ;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if(fragment.cloudPay){
            fragment.getActivity().finish();
        }else{
            fragment.activity.getSupportFragmentManager().popBackStack();
        }
    }
}
