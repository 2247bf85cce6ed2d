/*
 * Item click listener whose onItemClick body is empty, so tapping a row runs no action from this
 * class.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.view.View;
import android.widget.AdapterView;

class DidiItemClickListener implements AdapterView.OnItemClickListener {
    final BankAnimationListener owner;
    DidiItemClickListener(BankAnimationListener owner) { this.owner = owner; }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
