/*
 * Moves a tapped debit-card menu item into the selected set when adapter.canAddMenu() permits. It
 * hides the cell, animates a bitmap of it through dragImage, then shifts its MenuVo from
 * debitCardList, allMenus and availableMenus into activityMenus and selectedMenus.
 */
package cn.com.raldato.mobilebank.per.adapter;

import android.view.View;
import android.widget.AdapterView;

import cn.com.raldato.mobilebank.per.entitiy.func.MenuVo;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;

class DebitCardMenuClickListener implements AdapterView.OnItemClickListener {
	final CompileFunctionAwaitAddViewPageAdapter adapter;
	
	DebitCardMenuClickListener(CompileFunctionAwaitAddViewPageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view, int position,
			long id) {

		if (adapter.canAddMenu()) {
			
			adapter.placeholderView = view;
			
			// Value 4 makes MenuAnimationEndListener refresh debitCardAdapter after the animation.
			adapter.pendingIndex = 4;
			
			adapter.placeholderView.setVisibility(View.INVISIBLE);
			
			adapter.dragImage.setImageBitmap(ScreenUtils.getViewBitmap(view));
			
			adapter.animateToSelected(view, adapter.dragImage);
			
			adapter.dragImage.setVisibility(View.VISIBLE);
			
			// The item is read by position before the removals. The removals go by object, so each
			// list drops its first equal entry.
			MenuVo menuVo = adapter.debitCardList.get(position);
			adapter.debitCardList.remove(menuVo);
			adapter.allMenus.remove(menuVo);
			adapter.availableMenus.remove(menuVo);
			
			adapter.activityMenus.add(menuVo);
			adapter.selectedMenus.add(menuVo);
			
			// Hide the section heading when no debit-card items remain.
			if (adapter.debitCardList.size() == 0) {
				adapter.debitCardTitle.setVisibility(View.GONE);
			}
		}

	}
	
}
