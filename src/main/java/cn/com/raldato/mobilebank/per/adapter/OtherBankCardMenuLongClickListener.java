/*
 * A long press on an other-bank-card cell reads the MenuVo at that position from otherBankCardList
 * and hands it to adapter.onMenuAdded.
 */
package cn.com.raldato.mobilebank.per.adapter;

import android.view.View;
import android.widget.AdapterView;

import cn.com.raldato.mobilebank.per.entitiy.func.MenuVo;

class OtherBankCardMenuLongClickListener implements AdapterView.OnItemLongClickListener {
	final CompileFunctionAwaitAddViewPageAdapter adapter;
	
	OtherBankCardMenuLongClickListener(CompileFunctionAwaitAddViewPageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, final View view,
			int position, long id) {

		MenuVo menuVo = adapter.otherBankCardList.get(position);
		adapter.onMenuAdded(menuVo);

		// Returning false means the long press is not consumed.
		return false;
	}
}
