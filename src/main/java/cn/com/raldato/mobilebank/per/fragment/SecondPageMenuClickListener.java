/*
 * Forwards a tap in the second grid to onMenuClicked, reaching the fragment through the
 * MenuLoadCallback that built the grids.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.view.View;
import android.widget.AdapterView;

class SecondPageMenuClickListener implements AdapterView.OnItemClickListener {
    final MenuLoadCallback menuLoadCallback;

    SecondPageMenuClickListener(MenuLoadCallback callback) {
        menuLoadCallback = callback;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions at or past the size of secondPageMenus are skipped, so extra grid cells cannot
        // cause an index error.
        if (position < menuLoadCallback.bankFragment.secondPageMenus.size()) {
            menuLoadCallback.bankFragment.onMenuClicked(menuLoadCallback.bankFragment.secondPageMenus.get(position));
        }
    }
}
