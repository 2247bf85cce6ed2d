/*
 * Displays a list of strings, one per row, in a single text view. getItem and getView both go
 * through getItemText, so the list passed in is the only data source. Views are recycled through
 * PayIntroViewHolder, which caches the text view after the first inflation.
 */
package cn.com.raldato.mobilebank.per.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.R;

import java.util.List;

public class PayIntroAdapter extends BaseAdapter {

    private Context context;

    /**
     * Kept as passed, not copied; must not be null because getCount reads its size.
     */
    private List<String> items;

    private LayoutInflater inflater = null;

    public PayIntroAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemText(position);
    }

    public String getItemText(int position) {
        // Throws IndexOutOfBoundsException for positions outside the list.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PayIntroViewHolder payIntroViewHolder = null;
        if (convertView == null) {
            payIntroViewHolder = new PayIntroViewHolder();
            convertView = inflater.inflate(R.layout.pay_intro_item_layout, null);
            payIntroViewHolder.text = (TextView) convertView.findViewById(R.id.tv_pay_intro);
            convertView.setTag(payIntroViewHolder);
        } else {
            payIntroViewHolder = (PayIntroViewHolder) convertView.getTag();
        }
        // Set on every bind so a recycled row never keeps its old text.
        payIntroViewHolder.text.setText(getItemText(position));
        return convertView;

    }

    private static class PayIntroViewHolder {
        private TextView text;
    }

}
