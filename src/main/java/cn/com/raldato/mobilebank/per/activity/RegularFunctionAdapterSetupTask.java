/*
 * UI-thread step that RegularFunctionLoadTask posts after loading the data. It builds the adapter
 * from the static functionDataHolder's full and regular function lists and sets it on
 * gridViewPager. It then attaches the layout, page change, click, long click and rearrange
 * listeners, each of which holds this task.
 */
package cn.com.raldato.mobilebank.per.activity;

import cn.com.raldato.mobilebank.per.adapter.RegularFunctionAdapter;

class RegularFunctionAdapterSetupTask implements Runnable {

	final RegularFunctionLoadTask task;

	RegularFunctionAdapterSetupTask(RegularFunctionLoadTask task) {
		this.task = task;
	}

	public void run() {
		// The adapter is also stored in the activity's gridAdapter field, so other code can reach
		// it there.
		task.activity.gridAdapter = new RegularFunctionAdapter(task.activity, task.activity.gridViewPager,
				RegularFunctionActivity.functionDataHolder.getAllFunctions(), RegularFunctionActivity.functionDataHolder.getRegularFunctions(),
				task.activity.uiHandler);
		task.activity.gridViewPager.setAdapter(task.activity.gridAdapter);
		task.activity.gridViewPager.getViewTreeObserver().addOnGlobalLayoutListener(new MenuLayoutListener(this));
		task.activity.gridViewPager.setOnPageChangeListener(new MenuPageChangeListener(this));
		task.activity.gridViewPager.setOnItemClickListener(new MenuItemClickListener(this));
		task.activity.gridViewPager.setOnItemLongClickListener(new MenuItemLongClickListener(this));
		task.activity.gridViewPager.setOnRearrangeListener(new MenuDragListener(this));
	}
}
