package cn.com.raldato.mobilebank.per.adapter;

import android.view.View;
import android.widget.AdapterView;

import cn.com.raldato.mobilebank.per.entitiy.func.MenuVo;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;

/**
 * A tap moves a menu of this section into the selected set and animates a snapshot of the tapped item.
 */
class AddMenuItemClickListener implements AdapterView.OnItemClickListener {
	final CompileFunctionAwaitAddViewPageAdapter adapter;

	AddMenuItemClickListener(CompileFunctionAwaitAddViewPageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
		if (adapter.canAddMenu()) {
			adapter.placeholderView = view;
			adapter.pendingIndex = 1;
			adapter.placeholderView.setVisibility(View.INVISIBLE);
			adapter.dragImage.setImageBitmap(ScreenUtils.getViewBitmap(view));
			adapter.animateToSelected(view, adapter.dragImage);
			adapter.dragImage.setVisibility(View.VISIBLE);

			MenuVo menuVo = adapter.recommendList.get(position);
			adapter.recommendList.remove(menuVo);
			adapter.allMenus.remove(menuVo);
			adapter.availableMenus.remove(menuVo);
			adapter.activityMenus.add(menuVo);
			adapter.selectedMenus.add(menuVo);
			adapter.removeFromCategory(menuVo);
			if (adapter.recommendList.size() == 0) {
				adapter.recommendTitle.setVisibility(View.GONE);
			}
		}
	}
}
