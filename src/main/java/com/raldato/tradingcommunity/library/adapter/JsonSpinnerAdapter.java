/*
 * Backs a spinner with options read from the asset file spinnerApi, which holds a JSON object of
 * arrays keyed by apiKey. The constructor loads the array for the given key once. Each view wraps
 * the entry at its position in an OptionEntity and shows its text. One layout is used for the
 * closed spinner and another for the drop-down list.
 */
package com.raldato.tradingcommunity.library.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldato.tradingcommunity.library.R;
import com.raldato.tradingcommunity.library.entity.OptionEntity;
import com.raldato.tradingcommunity.library.util.FileUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonSpinnerAdapter extends BaseAdapter {
    Context context;
    JSONArray array;

    public JsonSpinnerAdapter(Context context, String apiKey) {
        this.context = context;
        // With an empty or null apiKey, or when reading or parsing fails, array stays null and
        // getCount reports no entries.
        if (!TextUtils.isEmpty(apiKey)) {
            try {
                String result = FileUtils.readAssetFile(context, "spinnerApi");
                array = new JSONObject(result).getJSONArray(apiKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getCount() {
        return null == array ? 0 : array.length();
    }

    @Override
    public Object getItem(int position) {
        try {
            JSONObject jsonObject = array.getJSONObject(position);
            // An empty object gives null, and so does an entry that is not an object, because
            // getJSONObject throws a JSONException that is caught below.
            if (null != jsonObject && jsonObject.length() != 0) {
                return new OptionEntity(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns an empty label for a position whose entry is not a non-empty object, because getItem
     * returns null there.
     */
    public String getLabel(int position) {
        OptionEntity item = (OptionEntity) getItem(position);
        return null == item ? "" : item.getText();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new view on every call without a parent and does not use convertView.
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
