/*
 * Routes a tap in the second menu grid to BankFragment.onMenuClicked with the matching
 * secondPageMenus entry.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.view.View;
import android.widget.AdapterView;

class SecondMenuClickListener implements AdapterView.OnItemClickListener {
    final BankFragment bankFragment;

    SecondMenuClickListener(BankFragment fragment) {
        bankFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions at or past the list size are skipped, so a grid showing more cells than the
        // list cannot index out of range.
        if (position < bankFragment.secondPageMenus.size()) {
            bankFragment.onMenuClicked(bankFragment.secondPageMenus.get(position));
        }
    }
}
