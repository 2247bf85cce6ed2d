package cn.com.raldato.mobilebank.per.session;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import java.util.List;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.common.ImageLoader;

/**
 * 皮肤列表: 每行显示皮肤图片与名称
 */
public class SkinListAdapter extends SimpleAdapter implements SimpleAdapter.ViewBinder {

	private Context context;

	public SkinListAdapter(Context context, List items) {
		super(context, items, R.layout.lifeservice_today_recommend_infolist_item, new String[] { "imgUrl", "appName" },
				new int[] { R.id.theimageresource, R.id.lifeservice_todayrecommend_listview_item_title });
		this.context = context;
		setViewBinder(this);
	}

	public boolean setViewValue(View view, Object data, String text) {
		if (view instanceof ImageView) {
			((ImageView) view).setImageBitmap(ImageLoader.loadBitmap(context, text));
			return true;
		}
		return false;
	}
}
