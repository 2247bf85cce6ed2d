package cn.com.raldato.mobilebank.per.session;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 列表末尾的"加载更多"项: 以给定适配器的首项作为列表尾
 */
public class LoadMoreController {

	private ListView listView;
	private View footer;

	public LoadMoreController(ListView listView) {
		this.listView = listView;
	}

	public void setAdapter(ListAdapter adapter) {
		remove();
		footer = adapter.getView(0, null, listView);
		listView.addFooterView(footer);
	}

	public void remove() {
		if (footer != null) {
			listView.removeFooterView(footer);
			footer = null;
		}
	}
}
