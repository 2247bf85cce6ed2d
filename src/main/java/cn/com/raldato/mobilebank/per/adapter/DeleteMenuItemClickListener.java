package cn.com.raldato.mobilebank.per.adapter;

import android.view.View;
import android.widget.AdapterView;

import cn.com.raldato.mobilebank.per.entitiy.func.MenuVo;

/**
 * A long press passes the creditCardList entry at the pressed position to onMenuAdded. It returns
 * false, so the event is not consumed.
 */
class DeleteMenuItemClickListener implements AdapterView.OnItemLongClickListener {
	final CompileFunctionAwaitAddViewPageAdapter adapter;

	DeleteMenuItemClickListener(CompileFunctionAwaitAddViewPageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, final View view, int position, long id) {
		MenuVo menuVo = adapter.creditCardList.get(position);
		adapter.onMenuAdded(menuVo);
		return false;
	}
}
