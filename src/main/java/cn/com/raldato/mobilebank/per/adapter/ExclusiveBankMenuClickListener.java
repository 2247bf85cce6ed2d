/*
 * Handles a tap on an exclusive-bank menu cell, guarded by adapter.canAddMenu(). The cell is
 * hidden and its bitmap in dragImage goes to animateToSelected. Its MenuVo moves out of
 * exclusiveBankList, allMenus and availableMenus into activityMenus and selectedMenus.
 */
package cn.com.raldato.mobilebank.per.adapter;

import android.view.View;
import android.widget.AdapterView;

import cn.com.raldato.mobilebank.per.entitiy.func.MenuVo;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;

class ExclusiveBankMenuClickListener implements AdapterView.OnItemClickListener {
	final CompileFunctionAwaitAddViewPageAdapter adapter;
	
	ExclusiveBankMenuClickListener(CompileFunctionAwaitAddViewPageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view, int position,
			long id) {

		if (adapter.canAddMenu()) {
			
			adapter.placeholderView = view;
			
			// MenuAnimationEndListener maps 9 to exclusiveBankAdapter when the animation ends.
			adapter.pendingIndex = 9;
			
			adapter.placeholderView.setVisibility(View.INVISIBLE);
			
			adapter.dragImage.setImageBitmap(ScreenUtils.getViewBitmap(view));
			
			adapter.animateToSelected(view, adapter.dragImage);
			
			adapter.dragImage.setVisibility(View.VISIBLE);
			
			// The MenuVo is taken by position first; each later removal is by object.
			MenuVo menuVo = adapter.exclusiveBankList.get(position);
			adapter.exclusiveBankList.remove(menuVo);
			adapter.allMenus.remove(menuVo);
			adapter.availableMenus.remove(menuVo);
			
			adapter.activityMenus.add(menuVo);
			adapter.selectedMenus.add(menuVo);
			
			// The title goes away with the last exclusive-bank item.
			if (adapter.exclusiveBankList.size() == 0) {
				adapter.exclusiveBankTitle.setVisibility(View.GONE);
			}
		}

	}
	
}
