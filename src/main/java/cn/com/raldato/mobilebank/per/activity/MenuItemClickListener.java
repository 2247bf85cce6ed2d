/*
 * Accepts taps on grid items, but its handler is empty, so a tap changes nothing and opens no
 * menu.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;
import android.widget.AdapterView;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final RegularFunctionAdapterSetupTask holder;
    MenuItemClickListener(RegularFunctionAdapterSetupTask h) { holder = h; }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
