/*
 * Long-click listener that returns false, telling the AdapterView the long press was not handled,
 * so no long-click action runs here.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.view.View;
import android.widget.AdapterView;

class DidiItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final SpdbFinancailDidiFragment fragment;
    DidiItemLongClickListener(SpdbFinancailDidiFragment fragment) { this.fragment = fragment; }
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) { return false; }
}
