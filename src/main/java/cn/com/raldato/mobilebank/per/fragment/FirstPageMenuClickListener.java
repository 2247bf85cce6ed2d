/*
 * Forwards a tap in the first grid to onMenuClicked, reaching the fragment through the
 * MenuLoadCallback that built the grids.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.view.View;
import android.widget.AdapterView;

class FirstPageMenuClickListener implements AdapterView.OnItemClickListener {
    final MenuLoadCallback menuLoadCallback;

    FirstPageMenuClickListener(MenuLoadCallback callback) {
        menuLoadCallback = callback;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions at or past the size of firstPageMenus are skipped, so extra grid cells cannot
        // cause an index error.
        if (position < menuLoadCallback.bankFragment.firstPageMenus.size()) {
            menuLoadCallback.bankFragment.onMenuClicked(menuLoadCallback.bankFragment.firstPageMenus.get(position));
        }
    }
}
