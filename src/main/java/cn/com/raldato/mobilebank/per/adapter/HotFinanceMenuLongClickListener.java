/*
 * Routes a long press on a hot-finance cell to adapter.onMenuAdded with the MenuVo at that
 * position. Nothing else happens here.
 */
package cn.com.raldato.mobilebank.per.adapter;

import android.view.View;
import android.widget.AdapterView;

import cn.com.raldato.mobilebank.per.entitiy.func.MenuVo;

class HotFinanceMenuLongClickListener implements AdapterView.OnItemLongClickListener {
	final CompileFunctionAwaitAddViewPageAdapter adapter;
	
	HotFinanceMenuLongClickListener(CompileFunctionAwaitAddViewPageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, final View view,
			int position, long id) {

		MenuVo menuVo = adapter.hotFinanceList.get(position);
		adapter.onMenuAdded(menuVo);

		// Not consuming the long press.
		return false;
	}
}
