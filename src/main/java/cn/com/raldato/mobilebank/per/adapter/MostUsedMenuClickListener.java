/*
 * Handles a tap on a most-used menu cell when adapter.canAddMenu() permits. It hides the cell,
 * animates a bitmap copy via dragImage, and moves the MenuVo from mostUsedList, allMenus and
 * availableMenus into activityMenus and selectedMenus. It also calls removeFromCategory on the
 * item.
 */
package cn.com.raldato.mobilebank.per.adapter;

import android.view.View;
import android.widget.AdapterView;

import cn.com.raldato.mobilebank.per.entitiy.func.MenuVo;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;

class MostUsedMenuClickListener implements AdapterView.OnItemClickListener {
	final CompileFunctionAwaitAddViewPageAdapter adapter;
	
	MostUsedMenuClickListener(CompileFunctionAwaitAddViewPageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view, int position,
			long id) {

		if (adapter.canAddMenu()) {
			
			adapter.placeholderView = view;
			
			// MenuAnimationEndListener refreshes mostUsedAdapter for value 2.
			adapter.pendingIndex = 2;
			
			adapter.placeholderView.setVisibility(View.INVISIBLE);
			
			adapter.dragImage.setImageBitmap(ScreenUtils.getViewBitmap(view));
			
			adapter.animateToSelected(view, adapter.dragImage);
			
			adapter.dragImage.setVisibility(View.VISIBLE);
			
			MenuVo menuVo = adapter.mostUsedList.get(position);
			adapter.mostUsedList.remove(menuVo);
			adapter.allMenus.remove(menuVo);
			adapter.availableMenus.remove(menuVo);
			
			adapter.activityMenus.add(menuVo);
			adapter.selectedMenus.add(menuVo);
			
			// Only this tap listener also passes the item to removeFromCategory.
			adapter.removeFromCategory(menuVo);
			
			// The title is hidden when mostUsedList becomes empty.
			if (adapter.mostUsedList.size() == 0) {
				adapter.mostUsedTitle.setVisibility(View.GONE);
			}
		}

	}
	
}
