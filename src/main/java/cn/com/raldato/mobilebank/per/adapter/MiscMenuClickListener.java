/*
 * Handles a tap on a miscellaneous menu cell when adapter.canAddMenu() allows. The cell is hidden,
 * its bitmap is animated through dragImage, and its MenuVo moves from miscList, allMenus and
 * availableMenus into activityMenus and selectedMenus.
 */
package cn.com.raldato.mobilebank.per.adapter;

import android.view.View;
import android.widget.AdapterView;

import cn.com.raldato.mobilebank.per.entitiy.func.MenuVo;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;

class MiscMenuClickListener implements AdapterView.OnItemClickListener {
	final CompileFunctionAwaitAddViewPageAdapter adapter;

	MiscMenuClickListener(CompileFunctionAwaitAddViewPageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view, int position,
			long id) {

		if (adapter.canAddMenu()) {

			adapter.placeholderView = view;

			// 10 selects miscAdapter for the refresh when the animation ends.
			adapter.pendingIndex = 10;

			adapter.placeholderView.setVisibility(View.INVISIBLE);

			adapter.dragImage.setImageBitmap(ScreenUtils.getViewBitmap(view));

			adapter.animateToSelected(view, adapter.dragImage);

			adapter.dragImage.setVisibility(View.VISIBLE);

			MenuVo menuVo = adapter.miscList.get(position);
			adapter.miscList.remove(menuVo);
			adapter.allMenus.remove(menuVo);
			adapter.availableMenus.remove(menuVo);

			adapter.activityMenus.add(menuVo);
			// No section title is changed by this listener.
			adapter.selectedMenus.add(menuVo);

		}
	}

}
