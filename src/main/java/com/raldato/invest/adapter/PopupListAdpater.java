/*
 * Backs a popup list with a fixed set of titles. The constructor turns each title into a
 * DataHolder whose id comes from the ids array or, if ids is null, from the title's position.
 * getView inflates the item layout only when no recycled view is given, caches its TextView in a
 * Holder tag, and then fills the text. The stored id is returned by getItemId and is also set as
 * the row view's id.
 */
package com.raldato.invest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldato.invest.R;

import java.util.ArrayList;
import java.util.List;

public class PopupListAdpater extends BaseAdapter {
	private List<DataHolder> mData;
	private LayoutInflater mInflater;

	private Context mContext;
	
	/**
	 * titles must be non-null; a non-null ids array needs at least titles.length entries, or
	 * indexing throws. Example: titles {"A","B"} with null ids give ids 0 and 1.
	 */
	public PopupListAdpater(Context c, int[] ids, String[] titles) {
		mContext = c;
        mInflater = LayoutInflater.from(c);
        mData = new ArrayList<DataHolder>();
        
        for(int i = 0; i < titles.length; i++){
        	DataHolder d = new DataHolder();
        	d.title = titles[i];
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
        // A recycled row already carries its Holder tag, so findViewById runs once per inflated
        // view, not once per bind.
        if (convertView == null) {
            final View view = mInflater.inflate(R.layout.ui_popup_list_item, null);
            h = new Holder();

            h.title = (TextView)view.findViewById(R.id.title);
            
            convertView = view;
            convertView.setTag(h);
        } else {
            h = (Holder) convertView.getTag();
        }

        DataHolder d = mData.get(pos);

        h.title.setText(d.title);
        
        // Setting the view id makes the row's View.getId() equal getItemId for that position.
        convertView.setId(d.id);
        
        return convertView;
    }
	
	/**
	 * 数据类
	 */
	public static class DataHolder {
		public int id;
		
		public String title;
	}

    static class Holder {
    	TextView title;
    }
}
