/*
 * Routes a tap in the first menu grid to BankFragment.onMenuClicked with the matching
 * firstPageMenus entry.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.view.View;
import android.widget.AdapterView;

class FirstMenuClickListener implements AdapterView.OnItemClickListener {
    final BankFragment bankFragment;

    FirstMenuClickListener(BankFragment fragment) {
        bankFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions at or past the list size are skipped, so a grid showing more cells than the
        // list cannot index out of range.
        if (position < bankFragment.firstPageMenus.size()) {
            bankFragment.onMenuClicked(bankFragment.firstPageMenus.get(position));
        }
    }
}
