/*
 * Flattens a list of CityGroup objects into one list where each group takes getItemCount()
 * consecutive positions. The first position of each group is a header row (type 0) and the rest
 * are city rows (type 1). getItem and getItemViewType both walk the groups adding up start
 * offsets, so each lookup is linear in the number of groups. Headers are not clickable, and the
 * first header has its own background.
 */
package cn.com.raldato.mobilebank.per.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.model.CityGroup;

import java.util.ArrayList;

public class CityListAdapter extends BaseAdapter {

	private ArrayList<CityGroup> groups;

	private LayoutInflater inflater;

	private Context context;

	int itemCount = 0;

	public CityListAdapter(Context ctx, ArrayList<CityGroup> namelist) {

		this.groups = namelist;
		this.inflater = LayoutInflater.from(ctx);
		this.context = ctx;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getCount() {
		// A null group list counts as empty.
		int count = 0;
		if (null != groups) {
			for (CityGroup group : groups) {
				count += group.getItemCount();
			}
		}

		return count;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public Object getItem(int position) {
		// A position equal to getCount() passes this check, but no group matches it, so null is
		// returned below.
		if (null == groups || position < 0 || position > getCount()) {
			return null;
		}

		int itemcount = 0;
		int gpos = 0;

		CityGroup group = null;
		// Example: with groups of 3 and 5 items, position 4 skips the first group (gpos becomes 3)
		// and returns item 1 of the second.
		for (CityGroup g : groups) {
			itemcount = g.getItemCount();
			if ((position - gpos) < itemcount) {
				group = g;
				break;
			}

			gpos += itemcount;
		}

		if (null == group) {
			return null;
		}

		return group.getItem(position - gpos);
	}

	@Override
	public int getItemViewType(int position) {
		if (null == groups || position < 0 || position > getCount()) {
			return 1;
		}

		// 0 = 分组标题, 1 = 城市项
		int ItemViewType = 1;
		int itemcount = 0;
		int gpos = 0;

		// A position is a header only when it equals a group's start offset; with groups of 3 and
		// 5, positions 0 and 3 are headers.
		for (CityGroup g : groups) {
			itemcount = g.getItemCount();
			if ((position - gpos) == 0) {
				ItemViewType = 0;
				break;
			}

			ItemViewType = 1;
			gpos += itemcount;
		}
		return ItemViewType;
	}

	@Override
	public boolean isEnabled(int position) {
		return getItemViewType(position) != 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup root) {

		switch (getItemViewType(position)) {
		case 0: {
			if (convertView == null)
				convertView = inflater.inflate(R.layout.listview_item_header, null);
			TextView v_header = (TextView) convertView.findViewById(R.id.header);
			LinearLayout layout_header = (LinearLayout) convertView.findViewById(R.id.layout_header);
			// The header text is getItem at the group's offset, so item 0 of every group must be a
			// String title.
			v_header.setText((String) getItem(position));
			if (position == 0) {
				layout_header.setBackgroundResource(R.color.spdb_blue);
			} else {
				layout_header.setBackgroundResource(R.color.lightgrey);
			}
		}
			break;

		case 1: {
			CityViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.city_listview_item, null);
				holder = new CityViewHolder();
				holder.cityNameView = (TextView) convertView.findViewById(R.id.city_name);
				convertView.setTag(holder);
			} else {
				holder = (CityViewHolder) convertView.getTag();
			}
			holder.cityNameView.setText((String) getItem(position));
		}
		}
		return convertView;
	}

	private class CityViewHolder {
		TextView cityNameView;
	}

}
