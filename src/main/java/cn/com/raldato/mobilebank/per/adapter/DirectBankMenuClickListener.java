/*
 * Handles a tap on a direct-bank menu cell when adapter.canAddMenu() allows it. It hides the cell,
 * copies it as a bitmap into dragImage for animateToSelected, and moves its MenuVo from
 * directBankList, allMenus and availableMenus into activityMenus and selectedMenus.
 */
package cn.com.raldato.mobilebank.per.adapter;

import android.view.View;
import android.widget.AdapterView;

import cn.com.raldato.mobilebank.per.entitiy.func.MenuVo;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;

class DirectBankMenuClickListener implements AdapterView.OnItemClickListener {
	final CompileFunctionAwaitAddViewPageAdapter adapter;
	
	DirectBankMenuClickListener(CompileFunctionAwaitAddViewPageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view, int position,
			long id) {

		if (adapter.canAddMenu()) {
			
			adapter.placeholderView = view;
			
			// 3 selects directBankAdapter for the refresh in MenuAnimationEndListener.
			adapter.pendingIndex = 3;
			
			// The cell stays invisible until MenuAnimationEndListener restores it, so only the
			// moving bitmap is seen.
			adapter.placeholderView.setVisibility(View.INVISIBLE);
			
			adapter.dragImage.setImageBitmap(ScreenUtils.getViewBitmap(view));
			
			adapter.animateToSelected(view, adapter.dragImage);
			
			adapter.dragImage.setVisibility(View.VISIBLE);
			
			MenuVo menuVo = adapter.directBankList.get(position);
			adapter.directBankList.remove(menuVo);
			adapter.allMenus.remove(menuVo);
			adapter.availableMenus.remove(menuVo);
			
			adapter.activityMenus.add(menuVo);
			adapter.selectedMenus.add(menuVo);
			
			// No title is shown for an empty direct-bank section.
			if (adapter.directBankList.size() == 0) {
				adapter.directBankTitle.setVisibility(View.GONE);
			}
		}

	}
	
}
