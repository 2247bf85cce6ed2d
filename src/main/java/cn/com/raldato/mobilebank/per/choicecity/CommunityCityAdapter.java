package cn.com.raldato.mobilebank.per.choicecity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.R;

import java.util.List;

/**
 * Cities sorted by letter; the first city of each letter shows the letter above its name.
 */
public class CommunityCityAdapter extends BaseAdapter {
	private final List<CityInfo> list;
	private final Context context;

	public CommunityCityAdapter(Context context, List<CityInfo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.community_city_item, null);
		}
		CityInfo city = list.get(position);
		TextView letter = (TextView) view.findViewById(R.id.city_letter);
		letter.setText(city.getLetter());
		letter.setVisibility(position == getPositionForSection(city.getLetter().charAt(0)) ? View.VISIBLE : View.GONE);
		((TextView) view.findViewById(R.id.city_name)).setText(city.getName());
		return view;
	}

	/** First position whose letter is the given one, or -1. */
	public int getPositionForSection(int section) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getLetter().toUpperCase().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}
}
