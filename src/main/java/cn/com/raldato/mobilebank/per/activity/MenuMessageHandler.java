/*
 * Processes grid messages. Code 2017 removes the menu at the bundled position from the page
 * adapter and re-syncs the grid. Code 2016 hides the wave image and schedules a move to the last
 * page. Other codes are ignored.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class MenuMessageHandler extends Handler {
	final RegularFunctionActivity activity;
	MenuMessageHandler(RegularFunctionActivity a) { activity = a; }
	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
			case 2017:
				// 把等待添加的区域的该按钮remove掉
				int position = message.getData().getInt("position");
				activity.pageAdapter.removeSelectedMenu(position);
				activity.gridAdapter.notifyDataSetChanged();
				int real_size = RegularFunctionActivity.functionDataHolder.getMenus().size();
				if (real_size == 0) {
					activity.updateRegularButtonState(-1);
				}
				// A count of exactly 8 or 16 jumps to the last page and marks it; an empty list
				// marks -1.
				if (real_size == 8 || real_size == 16) {
					activity.gridViewPager.setCurrentItem(activity.gridViewPager.getPageCount() - 1);
					activity.updateRegularButtonState(activity.gridViewPager.getPageCount() - 1);
				}
				break;

			case 2016:
				activity.waveImage.setVisibility(View.GONE);
				activity.gridAdapter.notifyDataSetChanged();
				postDelayed(new MenuPageRefreshTask(this), 100);
				break;
		}
	}

}
