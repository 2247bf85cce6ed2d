/*
 * Radio button handler for a row of the default cloud card list. It resets all checked states,
 * stores this row's state under its position, sets selectedIndex to that position and redraws the
 * list.
 */
package cn.com.raldato.mobilebank.per.cloudpayment;

import android.view.View;
import android.widget.RadioButton;

class DefaultCloudCardOptionClickListener implements View.OnClickListener{

    final DefaultCloudCardFragment.CloudCardAdapter parent;
    final int position ;
    final RadioButton button ;

    DefaultCloudCardOptionClickListener(DefaultCloudCardFragment.CloudCardAdapter parent, int position, RadioButton button) {
        this.parent = parent;
        this.position = position;
        this.button = button ;
    }


    @Override
    public void onClick(View view) {
        // Resets every state and then stores this row's, so at most one is true.
        for (String key : parent.fragment.checkedStates.keySet()) {
            parent.fragment.checkedStates.put(key, false);
        }
        // For example, row 2 writes key "2" with the button's checked state after the click.
        parent.fragment.checkedStates.put(String.valueOf(position), button.isChecked());
        parent.fragment.selectedIndex = position;
        parent.notifyDataSetChanged();
    }
}
