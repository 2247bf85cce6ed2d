/*
 * On a long press over an exclusive-bank cell, the MenuVo at the pressed position is handed to
 * adapter.onMenuAdded. No list or view is changed here.
 */
package cn.com.raldato.mobilebank.per.adapter;

import android.view.View;
import android.widget.AdapterView;

import cn.com.raldato.mobilebank.per.entitiy.func.MenuVo;

class ExclusiveBankMenuLongClickListener implements AdapterView.OnItemLongClickListener {
	final CompileFunctionAwaitAddViewPageAdapter adapter;
	
	ExclusiveBankMenuLongClickListener(CompileFunctionAwaitAddViewPageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, final View view,
			int position, long id) {

		MenuVo menuVo = adapter.exclusiveBankList.get(position);
		adapter.onMenuAdded(menuVo);

		// false: the long press is reported as unconsumed.
		return false;
	}
}
