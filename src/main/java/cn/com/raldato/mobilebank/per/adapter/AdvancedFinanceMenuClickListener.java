/*
 * Handles a tap on an advanced-finance menu cell. When adapter.canAddMenu() allows it, the tapped
 * cell is hidden and a bitmap copy of it in dragImage is handed to animateToSelected. Its MenuVo
 * then moves from the category, allMenus and availableMenus lists into activityMenus and
 * selectedMenus.
 */
package cn.com.raldato.mobilebank.per.adapter;

import android.view.View;
import android.widget.AdapterView;

import cn.com.raldato.mobilebank.per.entitiy.func.MenuVo;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;

class AdvancedFinanceMenuClickListener implements AdapterView.OnItemClickListener {
	final CompileFunctionAwaitAddViewPageAdapter adapter;
	
	AdvancedFinanceMenuClickListener(CompileFunctionAwaitAddViewPageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view, int position,
			long id) {

		if (adapter.canAddMenu()) {
			
			// placeholderView has to be recorded first, because MenuAnimationEndListener makes
			// this same view visible again when the animation ends.
			adapter.placeholderView = view;
			
			// Index 8 is the case in which MenuAnimationEndListener refreshes
			// advancedFinanceAdapter.
			adapter.pendingIndex = 8;
			
			adapter.placeholderView.setVisibility(View.INVISIBLE);
			
			adapter.dragImage.setImageBitmap(ScreenUtils.getViewBitmap(view));
			
			adapter.animateToSelected(view, adapter.dragImage);
			
			adapter.dragImage.setVisibility(View.VISIBLE);
			
			MenuVo menuVo = adapter.advancedFinanceList.get(position);
			adapter.advancedFinanceList.remove(menuVo);
			adapter.allMenus.remove(menuVo);
			adapter.availableMenus.remove(menuVo);
			
			adapter.activityMenus.add(menuVo);
			adapter.selectedMenus.add(menuVo);
			
			// The section title is hidden once the last item has left this category.
			if (adapter.advancedFinanceList.size() == 0) {
				adapter.advancedFinanceTitle.setVisibility(View.GONE);
			}
		}
	}
	
}
