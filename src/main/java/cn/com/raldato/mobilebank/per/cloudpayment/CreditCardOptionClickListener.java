/*
 * Radio button handler for a credit card row. It clears every stored checked state, then stores
 * this row's button state under its position as a string key. It then redraws the list and records
 * the position as selectedIndex.
 */
package cn.com.raldato.mobilebank.per.cloudpayment;

import android.view.View;
import android.widget.RadioButton;

/**
 * 选项按钮点击事件
 */
class CreditCardOptionClickListener implements View.OnClickListener {

    final CreditCardListFragment.CreditCardAdapter parent;
    final int position ;
    final RadioButton button ;

    CreditCardOptionClickListener(CreditCardListFragment.CreditCardAdapter parent ,int position,RadioButton button) {
        this.parent = parent;
        this.position = position ;
        this.button = button ;
    }


    @Override
    public void onClick(View view) {
        for (String key : parent.fragment.checkedStates.keySet()) {
            parent.fragment.checkedStates.put(key, false);
        }
        // For example, position 3 is stored under key "3", holding whatever checked state the
        // button has after the click.
        parent.fragment.checkedStates.put(String.valueOf(position), button.isChecked());
        parent.notifyDataSetChanged();
        parent.fragment.selectedIndex = position;

    }
}
