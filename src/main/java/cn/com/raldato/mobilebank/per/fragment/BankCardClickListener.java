/*
 * List item handler that opens the account page for the card at the tapped row of the fragment's
 * cardList.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.view.View;
import android.widget.AdapterView;

class BankCardClickListener implements AdapterView.OnItemClickListener {
    private final BankFragment fragment;

    BankCardClickListener(BankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
        // A null cardList or a position past its end is ignored; with three cards, pos 3 does
        // nothing.
        if (fragment.cardList != null && pos < fragment.cardList.size()) {
            fragment.openAccountPage(fragment.cardList.get(pos));
        }
    }
}
