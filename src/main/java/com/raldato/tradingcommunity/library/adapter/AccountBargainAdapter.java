/*
 * Shows a list of deal records, each a JSONObject, as RecyclerView rows of product, buy/sell
 * direction, quantity, profit or loss and price. The adapter keeps the caller's list by reference,
 * inflates one row layout per holder and fills it from fixed JSON keys in onBindViewHolder.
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

public class AccountBargainAdapter extends RecyclerView.Adapter<AccountBargainAdapter.AccountBargainHolder> {
    private Context context;

    private List<JSONObject> items;

    public AccountBargainAdapter(Context context, List<JSONObject> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public AccountBargainHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.list_item_account_bargain_qry, parent, false);
        AccountBargainHolder vh = new AccountBargainHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(AccountBargainHolder holder, final int position) {
        // The product cell depends on BussKind: MARGIN_GOL maps the code through getMetalName,
        // MARGIN_COM through getContractDisplayName, and any other kind shows CcyExgPdCode as it
        // is.
        if(TextUtils.equals("MARGIN_GOL", JsonUtils2.getString(items.get(position), "BussKind"))){
            holder.productNameText.setText(AppUtils.getMetalName(JsonUtils2.getString(items.get(position), "CcyExgPdCode")));
        }else if(TextUtils.equals("MARGIN_COM", JsonUtils2.getString(items.get(position), "BussKind"))){
            holder.productNameText.setText(AppUtils.getContractDisplayName(JsonUtils2.getString(items.get(position), "CcyExgPdCode")));
        }else{
            holder.productNameText.setText(JsonUtils2.getString(items.get(position), "CcyExgPdCode"));
        }
        // Only BuySellFlag "1" reads as buy; any other value, including a missing one, shows sell.
        if(TextUtils.equals("1", JsonUtils2.getString(items.get(position), "BuySellFlag"))){
            holder.directionText.setText("买入");
        }else{
            holder.directionText.setText("卖出");
        }
        // Quantity, profit or loss and price are shown exactly as the JSON strings hold them, with
        // no formatting.
        holder.quantityText.setText(JsonUtils2.getString(items.get(position), "TranQty1"));
        holder.profitLossText.setText(JsonUtils2.getString(items.get(position), "PftLossAmt"));
        holder.priceText.setText(JsonUtils2.getString(items.get(position), "BargainPrc"));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return items == null ? 0 : items.size();
    }
    class AccountBargainHolder extends RecyclerView.ViewHolder {
        TextView productNameText;
        TextView directionText;
        TextView quantityText;
        TextView profitLossText;
        TextView priceText;

        public AccountBargainHolder(View itemView) {
            super(itemView);
            // The five text views are matched to textView1 through textView5 of the row layout in
            // display order.
            productNameText = (TextView)itemView.findViewById(R.id.textView1);
            directionText = (TextView)itemView.findViewById(R.id.textView2);
            quantityText = (TextView)itemView.findViewById(R.id.textView3);
            profitLossText = (TextView)itemView.findViewById(R.id.textView4);
            priceText = (TextView)itemView.findViewById(R.id.textView5);
        }
    }
}
