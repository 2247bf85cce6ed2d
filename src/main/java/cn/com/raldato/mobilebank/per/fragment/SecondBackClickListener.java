/*
 * Back button handler for SecondFragment that pops the top entry of the host activity's support
 * fragment back stack.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.support.v4.app.FragmentManager;
import android.view.View;

class SecondBackClickListener implements View.OnClickListener {

    final SecondFragment secondFragment;
    
    SecondBackClickListener(SecondFragment fragment) {
        this.secondFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        FragmentManager fragmentManager = secondFragment.getActivity().getSupportFragmentManager();
        fragmentManager.popBackStack();
    }
}
