/*
 * Handles a tap on a hot-finance menu cell when adapter.canAddMenu() allows. It hides the cell,
 * animates its bitmap copy in dragImage via animateToSelected, and transfers its MenuVo from
 * hotFinanceList, allMenus and availableMenus to activityMenus and selectedMenus.
 */
package cn.com.raldato.mobilebank.per.adapter;

import android.view.View;
import android.widget.AdapterView;

import cn.com.raldato.mobilebank.per.entitiy.func.MenuVo;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;

class HotFinanceMenuClickListener implements AdapterView.OnItemClickListener {
	final CompileFunctionAwaitAddViewPageAdapter adapter;
	
	HotFinanceMenuClickListener(CompileFunctionAwaitAddViewPageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view, int position,
			long id) {

		if (adapter.canAddMenu()) {
			
			adapter.placeholderView = view;
			
			// Case 7 in MenuAnimationEndListener refreshes hotFinanceAdapter.
			adapter.pendingIndex = 7;
			
			adapter.placeholderView.setVisibility(View.INVISIBLE);
			
			adapter.dragImage.setImageBitmap(ScreenUtils.getViewBitmap(view));
			
			adapter.animateToSelected(view, adapter.dragImage);
			
			adapter.dragImage.setVisibility(View.VISIBLE);
			
			MenuVo menuVo = adapter.hotFinanceList.get(position);
			adapter.hotFinanceList.remove(menuVo);
			adapter.allMenus.remove(menuVo);
			adapter.availableMenus.remove(menuVo);
			
			adapter.activityMenus.add(menuVo);
			adapter.selectedMenus.add(menuVo);
			
			// Once the hot-finance list is empty, its title is hidden too.
			if (adapter.hotFinanceList.size() == 0) {
				adapter.hotFinanceTitle.setVisibility(View.GONE);
			}
		}

	}
	
}
