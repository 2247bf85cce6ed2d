/*
 * Long-press handler for grid items that redraws the grid adapter and returns true, which consumes
 * the press so the list performs no ordinary click afterwards.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;
import android.widget.AdapterView;

class MenuItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final RegularFunctionAdapterSetupTask holder;
    MenuItemLongClickListener(RegularFunctionAdapterSetupTask h) { holder = h; }
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        holder.task.activity.gridAdapter.notifyDataSetChanged();
        return true;
    }
}
