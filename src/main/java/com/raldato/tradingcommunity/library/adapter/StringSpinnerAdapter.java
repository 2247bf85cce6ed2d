/*
 * Backs a spinner with a plain list of strings. Both the item and the label at each position are
 * the string at that index. A common layout is used when the spinner is closed and a drop-down
 * layout when it is open.
 */
package com.raldato.tradingcommunity.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldato.tradingcommunity.library.R;

import java.util.List;

public class StringSpinnerAdapter extends BaseAdapter {
    Context context;
    List<String> items;

    public StringSpinnerAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list yields zero entries.
        return null == items ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the list element itself, so getItem and getLabel give the same string.
        return items.get(position);
    }

    public String getLabel(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new view on every call without a parent and does not use convertView; the
        // drop-down view is built the same way from its own layout.
        View view = LayoutInflater.from(context).inflate(R.layout.item_common_spinner, null);
        ((TextView) view.findViewById(R.id.text)).setText(getLabel(position));
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_dropdown_spinner, null);
        ((TextView) view.findViewById(R.id.text)).setText(getLabel(position));
        return view;
    }
}
