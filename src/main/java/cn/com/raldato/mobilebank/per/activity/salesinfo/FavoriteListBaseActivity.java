/*
 * Adds favorites-specific behaviour on top of the sales info list: a replacement title bar,
 * long-press handling and an operation chooser dialog under id 1000. Data is loaded in one pass by
 * LoadThread. Subclasses supply loadItems plus the saveAllFavorites and saveFavorite operations.
 */
package cn.com.raldato.mobilebank.per.activity.salesinfo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.LinearLayout;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.Main;
import cn.com.raldato.mobilebank.per.views.TitleBarView;

/**
 * 收藏夹二级页面的基类
 */
public abstract class FavoriteListBaseActivity extends SalesInfoListActivity {
	/**
	 * 在父类的配置好之后要做一些个性化的配置
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Main.activityList.add(this);
		// listView is set up by the parent's onCreate, so this line must follow the super call.
		listView.setOnItemLongClickListener(new ItemLongClickListener(this));
		
		LinearLayout titleBarLayout = (LinearLayout) findViewById(R.id.title_bar_layout);
		// The parent's title bar views are removed first so only the new bar shows.
		titleBarLayout.removeAllViews();		
		TitleBarView titleBar = new TitleBarView(this);
		titleBarLayout.addView(titleBar.getView());
		titleBar.setTitle(getResources().getString(R.string.my_favorites));
		titleBar.setRightText((String) null);
		titleBar.setLeftButton(R.drawable.titleleftbtn3word, "收藏夹");
		titleBar.setOnLeftClickListener(new FavoritesTitleClickListener(this));
	}
	
	/**
	 * id为1000时弹出操作选择对话框
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		if(1000 == id) {
			return new AlertDialog.Builder(this)
			   .setTitle(R.string.please_select_your_operation)
			   .setItems(R.array.select_operation_items, new OperationSelectListener(this))
			   .create();
		}else {
			// Other ids, including 0 used by loadInBackground, fall back to the parent's dialogs.
			return super.onCreateDialog(id);
		}
	}

	/**
	 * 是否还有更多的数据可以更新，这里一律都设定为false
	 */
	@Override
	public final Boolean hasMoreData() {
		// There is no paging: each load returns the whole favorites set.
		return false;
	}


	/**
	 * 显示加载框并启动加载线程
	 */
	@Override
	public final void loadInBackground() {
		// The dialog is shown before the thread starts so that it covers the whole load.
		showDialog(0);
		new LoadThread(this).start();
	}

	/**
	 * 子类在这里读取收藏的数据
	 */
	public abstract Object loadItems();
	
	public abstract void saveAllFavorites();
	
	public abstract void saveFavorite(int position);
	
	
	public int pendingIndex = 0;
}
