/*
 * Lists pending orders, each a JSONObject, as RecyclerView rows that can expand to show a revoke
 * button. The adapter and its two click listener classes share the package-private items,
 * expandedPosition and revokeListener fields: tapping a row toggles which single row is expanded,
 * and tapping revoke hands that row's record to revokeListener. onBindViewHolder redraws the
 * expanded or collapsed state from expandedPosition each time, so the index alone decides which
 * row is open.
 */
package com.raldato.tradingcommunity.library.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldato.tradingcommunity.library.R;
import com.raldato.tradingcommunity.library.callback.JsonCallback;
import com.raldato.tradingcommunity.library.util.AppUtils;
import com.raldato.tradingcommunity.library.util.JsonUtils2;
import com.raldato.tradingcommunity.library.view.ExpandableLayout;

import java.util.List;

import org.json.JSONObject;

public class EntrustListAdapter extends RecyclerView.Adapter<EntrustListAdapter.EntrustViewHolder> {
    List<JSONObject> items;

    private Context context;

    /**
     * Index of the one expanded row, or -1 when none is open.
     */
    int expandedPosition = -1;

    JsonCallback revokeListener;

    public EntrustListAdapter(Context context, List<JSONObject> items) {
        this.context = context;
        this.items = items;
    }
    public void setRevokeListener(JsonCallback revokeListener) {
        this.revokeListener = revokeListener;
    }
    /**
     * Only stores the index; the caller must notify the adapter for the rows to redraw.
     */
    public void setExpandedPosition(int expandedPosition) {
        this.expandedPosition = expandedPosition;
    }

    @Override
    public EntrustViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.list_item_account_entrust_qry, parent, false);
        EntrustViewHolder vh = new EntrustViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(EntrustViewHolder holder, final int position) {
        // The product cell follows BussKind: MARGIN_GOL gives the metal name, MARGIN_COM the
        // contract display name, anything else the raw code.
        if(TextUtils.equals("MARGIN_GOL", JsonUtils2.getString(items.get(position), "BussKind"))){
            holder.productNameText.setText(AppUtils.getMetalName(JsonUtils2.getString(items.get(position), "CcyExgPdCode")));
        }else if(TextUtils.equals("MARGIN_COM", JsonUtils2.getString(items.get(position), "BussKind"))){
            holder.productNameText.setText(AppUtils.getContractDisplayName(JsonUtils2.getString(items.get(position), "CcyExgPdCode")));
        }else{
            holder.productNameText.setText(JsonUtils2.getString(items.get(position), "CcyExgPdCode"));
        }
        // Only BuySellFlag "1" shows buy; anything else shows sell.
        if(TextUtils.equals("1", JsonUtils2.getString(items.get(position), "BuySellFlag"))){
            holder.directionText.setText("买入");
        }else{
            holder.directionText.setText("卖出");
        }
        // The order type and status codes are turned into display text through AppUtils; quantity
        // is shown raw.
        holder.entrustTypeText.setText(AppUtils.getStopTypeName(JsonUtils2.getString(items.get(position), "DeputePndgType")));
        holder.quantityText.setText(JsonUtils2.getString(items.get(position), "DeputeQty"));
        holder.statusText.setText(AppUtils.getOrderStatusName(JsonUtils2.getString(items.get(position), "PndgStatus")));
        // Both branches set background and expand state because holders are recycled and would
        // otherwise keep the previous row's look.
        if (expandedPosition == position) {
            holder.entrustLayout.setBackgroundColor(Color.parseColor("#CCD0D3"));
            holder.expandLayout.expand();
        } else {
            holder.entrustLayout.setBackgroundColor(Color.WHITE);
            holder.expandLayout.collapse();
        }
        // New listeners are built on every bind and capture this bind's position; the expand
        // listener only acts when PndgStatus is "0".
        holder.entrustLayout.setOnClickListener(new EntrustExpandClickListener(this, position));
        holder.revokeButton.setOnClickListener(new EntrustRevokeClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return items == null ? 0 : items.size();
    }
    class EntrustViewHolder extends RecyclerView.ViewHolder {
        TextView productNameText;

        TextView directionText;

        TextView entrustTypeText;

        TextView quantityText;

        TextView statusText;

        LinearLayout entrustLayout;

        Button revokeButton;

        ExpandableLayout expandLayout;

        public EntrustViewHolder(View itemView) {
            super(itemView);
            productNameText = (TextView)itemView.findViewById(R.id.textView1);
            directionText = (TextView)itemView.findViewById(R.id.textView2);
            entrustTypeText = (TextView)itemView.findViewById(R.id.textView3);
            quantityText = (TextView)itemView.findViewById(R.id.textView4);
            statusText = (TextView)itemView.findViewById(R.id.textView5);
            entrustLayout = (LinearLayout)itemView.findViewById(R.id.ll_entrust);
            revokeButton = (Button)itemView.findViewById(R.id.btn_revoke);
            expandLayout = (ExpandableLayout)itemView.findViewById(R.id.el_revoke);
        }
    }
}
