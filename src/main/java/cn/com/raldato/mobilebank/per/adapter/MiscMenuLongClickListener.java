/*
 * A long press on a miscellaneous cell passes the MenuVo at that position to adapter.onMenuAdded
 * and changes nothing else.
 */
package cn.com.raldato.mobilebank.per.adapter;

import android.view.View;
import android.widget.AdapterView;

import cn.com.raldato.mobilebank.per.entitiy.func.MenuVo;

class MiscMenuLongClickListener implements AdapterView.OnItemLongClickListener {
	final CompileFunctionAwaitAddViewPageAdapter adapter;
	
	MiscMenuLongClickListener(CompileFunctionAwaitAddViewPageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, final View view,
			int position, long id) {

		MenuVo menuVo = adapter.miscList.get(position);
		adapter.onMenuAdded(menuVo);

		// The long press is left unconsumed.
		return false;
	}
}
