/*
 * Lists account records held as JSON objects in five-column rows. The row content depends on the
 * type given at construction: "position", "entrust" or "turnover". In every mode, column 1 shows
 * the CcyExgPdCode product code, turned into a display name according to BussKind. Each mode then
 * fills columns 2 to 5 with its own fields. The type stays the same for the adapter's whole life,
 * so one instance shows one kind of record.
 */
package com.raldato.tradingcommunity.library.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldato.tradingcommunity.library.R;
import com.raldato.tradingcommunity.library.util.AppUtils;
import com.raldato.tradingcommunity.library.util.JsonUtils2;

import java.util.List;

import org.json.JSONObject;

public class TradeRecordAdapter extends RecyclerView.Adapter<TradeRecordAdapter.TradeRecordViewHolder> {
    private Context context;
    private List<JSONObject> items;
    /**
     * Chooses which fields fill the columns in onBindViewHolder; a value matching none of the
     * three cases leaves the bound row's text untouched.
     */
    private String type;

    public TradeRecordAdapter(Context context, List<JSONObject> items, String type) {
        this.context = context;
        this.items = items;
        this.type = type;
    }

    @Override
    public TradeRecordViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_account_qry, viewGroup, false);
        return new TradeRecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TradeRecordViewHolder holder, int position) {
        switch (type) {
            case "position":
                // MARGIN_GOL codes go through getMetalName and MARGIN_COM codes through
                // getContractDisplayName; any other BussKind shows the raw CcyExgPdCode.
                if (TextUtils.equals("MARGIN_GOL", JsonUtils2.getString(items.get(position), "BussKind"))) {
                    holder.column1Text.setText(AppUtils.getMetalName(JsonUtils2.getString(items.get(position), "CcyExgPdCode")));
                } else if (TextUtils.equals("MARGIN_COM", JsonUtils2.getString(items.get(position), "BussKind"))) {
                    holder.column1Text.setText(AppUtils.getContractDisplayName(JsonUtils2.getString(items.get(position), "CcyExgPdCode")));
                } else {
                    holder.column1Text.setText(JsonUtils2.getString(items.get(position), "CcyExgPdCode"));
                }
                // Position rows then show TranQty1, BargainPrc, StopLosePrc and PftTakePrc in
                // columns 2 to 5.
                holder.column2Text.setText(JsonUtils2.getString(items.get(position), "TranQty1"));
                holder.column3Text.setText(JsonUtils2.getString(items.get(position), "BargainPrc"));
                holder.column4Text.setText(JsonUtils2.getString(items.get(position), "StopLosePrc"));
                holder.column5Text.setText(JsonUtils2.getString(items.get(position), "PftTakePrc"));
                break;
            case "entrust":
                // Uses the same product-name rule as the position case.
                if (TextUtils.equals("MARGIN_GOL", JsonUtils2.getString(items.get(position), "BussKind"))) {
                    holder.column1Text.setText(AppUtils.getMetalName(JsonUtils2.getString(items.get(position), "CcyExgPdCode")));
                } else if (TextUtils.equals("MARGIN_COM", JsonUtils2.getString(items.get(position), "BussKind"))) {
                    holder.column1Text.setText(AppUtils.getContractDisplayName(JsonUtils2.getString(items.get(position), "CcyExgPdCode")));
                } else {
                    holder.column1Text.setText(JsonUtils2.getString(items.get(position), "CcyExgPdCode"));
                }
                // Only a BuySellFlag of exactly "1" reads as buy; every other value is shown as
                // sell.
                if (TextUtils.equals("1", JsonUtils2.getString(items.get(position), "BuySellFlag"))) {
                    holder.column2Text.setText(context.getString(R.string.buy));
                } else {
                    holder.column2Text.setText(context.getString(R.string.sell));
                }
                // Columns 3 to 5 show the stop type name, DeputeQty and the order status name;
                // AppUtils decodes both names from their codes.
                holder.column3Text.setText(AppUtils.getStopTypeName(JsonUtils2.getString(items.get(position), "DeputePndgType")));
                holder.column4Text.setText(JsonUtils2.getString(items.get(position), "DeputeQty"));
                holder.column5Text.setText(AppUtils.getOrderStatusName(JsonUtils2.getString(items.get(position), "PndgStatus")));
                break;
            case "turnover":
                // Uses the same product-name rule as the position case.
                if (TextUtils.equals("MARGIN_GOL", JsonUtils2.getString(items.get(position), "BussKind"))) {
                    holder.column1Text.setText(AppUtils.getMetalName(JsonUtils2.getString(items.get(position), "CcyExgPdCode")));
                } else if (TextUtils.equals("MARGIN_COM", JsonUtils2.getString(items.get(position), "BussKind"))) {
                    holder.column1Text.setText(AppUtils.getContractDisplayName(JsonUtils2.getString(items.get(position), "CcyExgPdCode")));
                } else {
                    holder.column1Text.setText(JsonUtils2.getString(items.get(position), "CcyExgPdCode"));
                }
                // Uses the same buy/sell rule as the entrust case.
                if (TextUtils.equals("1", JsonUtils2.getString(items.get(position), "BuySellFlag"))) {
                    holder.column2Text.setText(context.getString(R.string.buy));
                } else {
                    holder.column2Text.setText(context.getString(R.string.sell));
                }
                // Turnover rows show TranQty1, PftLossAmt and BargainPrc, so the price sits in
                // column 5 here, while position rows show it in column 3.
                holder.column3Text.setText(JsonUtils2.getString(items.get(position), "TranQty1"));
                holder.column4Text.setText(JsonUtils2.getString(items.get(position), "PftLossAmt"));
                holder.column5Text.setText(JsonUtils2.getString(items.get(position), "BargainPrc"));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // No null check is made here, so items must not be null.
        return items.size();
    }

    /**
     * Holds the five column TextViews, found once per inflated row, which each type mode fills
     * differently.
     */
    class TradeRecordViewHolder extends RecyclerView.ViewHolder {
        TextView column1Text;
        TextView column2Text;
        TextView column3Text;
        TextView column4Text;
        TextView column5Text;

        public TradeRecordViewHolder(View view) {
            super(view);
            column1Text = (TextView) view.findViewById(R.id.textView1);
            column2Text = (TextView) view.findViewById(R.id.textView2);
            column3Text = (TextView) view.findViewById(R.id.textView3);
            column4Text = (TextView) view.findViewById(R.id.textView4);
            column5Text = (TextView) view.findViewById(R.id.textView5);
        }
    }
}
