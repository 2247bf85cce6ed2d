/*
 * Lists bargain records, held as JSON objects, in six-column rows: product name, direction, money,
 * price, amount and time. Each bind reads fields by key through JsonUtils2. AppUtils turns the
 * agreement number into a product name and the direction codes into display text. The list is kept
 * by reference, so changes to it appear only after the caller notifies the adapter.
 */
package com.raldato.tradingcommunity.library.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldato.tradingcommunity.library.R;
import com.raldato.tradingcommunity.library.util.AppUtils;
import com.raldato.tradingcommunity.library.util.JsonUtils2;

import java.util.List;

import org.json.JSONObject;

public class GoldBargainAdapter extends RecyclerView.Adapter<GoldBargainAdapter.GoldBargainViewHolder> {
    private Context context;
    private List<JSONObject> items;

    public GoldBargainAdapter(Context context, List<JSONObject> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public GoldBargainViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_gold_bargain_qry, viewGroup, false);
        return new GoldBargainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GoldBargainViewHolder holder, int position) {
        String productName = AppUtils.toProductName(JsonUtils2.getString(items.get(position), "AgreementNo"));
        String directionText;
        // A product name containing "(" selects a direction built from BusinessWay followed
        // directly by KaratEvenFlag; for example, "x" and "y" are looked up as "xy". Other
        // products use BusinessWay alone.
        if (productName.contains("(")) {
            directionText = AppUtils.toDirectionText(JsonUtils2.getString(items.get(position), "BusinessWay").concat(JsonUtils2.getString(items.get(position), "KaratEvenFlag")));
        } else {
            directionText = AppUtils.toDirectionText(JsonUtils2.getString(items.get(position), "BusinessWay"));
        }
        // The remaining four fields go to their columns as raw strings, with no formatting or
        // conversion.
        String bargainMoney = JsonUtils2.getString(items.get(position), "BargainMoney");
        String bargainPrice = JsonUtils2.getString(items.get(position), "BargainPrice");
        String bargainAmount = JsonUtils2.getString(items.get(position), "BargainAmount");
        String bargainTime = JsonUtils2.getString(items.get(position), "BargainTime");

        holder.column1Text.setText(productName);
        holder.column2Text.setText(directionText);
        holder.column3Text.setText(bargainMoney);
        holder.column4Text.setText(bargainPrice);
        holder.column5Text.setText(bargainAmount);
        holder.column6Text.setText(bargainTime);
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows instead of failing.
        return items == null ? 0 : items.size();
    }

    /**
     * Holds the six column TextViews, found once per inflated row, so each bind only sets text.
     */
    class GoldBargainViewHolder extends RecyclerView.ViewHolder {
        TextView column1Text;
        TextView column2Text;
        TextView column3Text;
        TextView column4Text;
        TextView column5Text;
        TextView column6Text;

        public GoldBargainViewHolder(View view) {
            super(view);
            column1Text = (TextView) view.findViewById(R.id.textView1);
            column2Text = (TextView) view.findViewById(R.id.textView2);
            column3Text = (TextView) view.findViewById(R.id.textView3);
            column4Text = (TextView) view.findViewById(R.id.textView4);
            column5Text = (TextView) view.findViewById(R.id.textView5);
            column6Text = (TextView) view.findViewById(R.id.textView6);
        }
    }
}
