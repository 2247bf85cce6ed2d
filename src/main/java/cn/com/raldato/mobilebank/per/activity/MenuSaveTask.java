/*
 * Stores both menu lists from the shared holder under the saved loginType, which defaults to "0".
 * It then posts the current menus on the default EventBus and finishes the activity on the UI
 * thread through MenuSaveFinishTask.
 */
package cn.com.raldato.mobilebank.per.activity;

import cn.com.raldato.mobilebank.per.db.DynamicMenuDao;
import cn.com.raldato.mobilebank.per.utils.MenuListHolder;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;

import de.greenrobot.event.EventBus;

class MenuSaveTask implements Runnable {
	final RegularFunctionActivity activity;
	MenuSaveTask(RegularFunctionActivity a) { activity = a; }
	@Override
	public void run() {
		DynamicMenuDao.getInstance().addToDefaultMenuList(RegularFunctionActivity.functionDataHolder.getMenus(), PreferenceHelper.getStringOrDefault("loginType", "0"));
		DynamicMenuDao.getInstance().addAwaitAddMenuList(RegularFunctionActivity.functionDataHolder.getAwaitAddMenus(), PreferenceHelper.getStringOrDefault("loginType", "0"));
		EventBus.getDefault().post(new MenuListHolder(RegularFunctionActivity.functionDataHolder.getMenus()));
		// Finishing is queued last, so it follows both DAO calls and the event post.
		activity.runOnUiThread(new MenuSaveFinishTask(this));
	}
}
