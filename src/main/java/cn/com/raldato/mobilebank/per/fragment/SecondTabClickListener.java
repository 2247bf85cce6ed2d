/*
 * Click handler that simulates a tap on the host activity's radio_button2, looked up through
 * getActivity() on each click.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.view.View;

import cn.com.raldato.mobilebank.per.R;

class SecondTabClickListener implements View.OnClickListener {
    final IndexFragmentNew fragment;
    SecondTabClickListener(IndexFragmentNew fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().findViewById(R.id.radio_button2).performClick();
    }
}
