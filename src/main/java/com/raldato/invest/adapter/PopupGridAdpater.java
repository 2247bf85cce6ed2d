package com.raldato.invest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldato.invest.R;

import java.util.ArrayList;
import java.util.List;

public class PopupGridAdpater extends BaseAdapter {
	private List<DataHolder> mData;
	private LayoutInflater mInflater;

	/**
	 * Like PopupListAdpater, with an icon per item: ids may be null (each position becomes its id),
	 * images and titles must have one entry per item.
	 */
	public PopupGridAdpater(Context c, int[] ids, int[] images, String[] titles) {
		mInflater = LayoutInflater.from(c);
		mData = new ArrayList<DataHolder>();

		for (int i = 0; i < titles.length; i++) {
			DataHolder d = new DataHolder();
			d.title = titles[i];
			d.image = images[i];
			d.id = (ids != null) ? ids[i] : i;

			mData.add(d);
		}
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public DataHolder getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return mData.get(position).id;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		Holder h = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.ui_popup_grid_item, null);
			h = new Holder();
			h.icon = (ImageView) convertView.findViewById(R.id.icon);
			h.title = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(h);
		} else {
			h = (Holder) convertView.getTag();
		}

		DataHolder d = mData.get(pos);
		h.icon.setImageResource(d.image);
		h.title.setText(d.title);
		// As in PopupListAdpater, the cell takes the item id.
		convertView.setId(d.id);

		return convertView;
	}

	/**
	 * 数据类
	 */
	public static class DataHolder {
		public int id;

		public int image;

		public String title;
	}

	static class Holder {
		ImageView icon;
		TextView title;
	}
}
