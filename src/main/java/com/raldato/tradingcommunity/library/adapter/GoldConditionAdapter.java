/*
 * Lists condition orders held as JSON objects. Each row shows product, direction, condition with
 * trigger price, entrust price, amount and status. At most one row is selected at a time:
 * selectedPosition, shared with ConditionRowClickListener, marks it. Binding highlights and
 * expands that row and collapses every other row. The revoke button inside the expanded area hands
 * the row's JSON object to the listener through RevokeClickListener. The selection is stored as an
 * index, not tied to an item.
 */
package com.raldato.tradingcommunity.library.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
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

public class GoldConditionAdapter extends RecyclerView.Adapter<GoldConditionAdapter.GoldConditionViewHolder> {
    /**
     * Package-visible so the click listeners can read it; while it is null, revoke taps do
     * nothing.
     */
    JsonCallback listener;
    List<JSONObject> items;
    /**
     * -1 means no row is selected.
     */
    int selectedPosition = -1;
    private Context context;

    public GoldConditionAdapter(Context context, List<JSONObject> items) {
        this.context = context;
        this.items = items;
    }

    public void setListener(JsonCallback listener) {
        this.listener = listener;
    }

    /**
     * Only stores the index; rows are not rebound here, so the change appears when the caller
     * notifies the adapter.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public GoldConditionViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_gold_condition_qry, viewGroup, false);
        return new GoldConditionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GoldConditionViewHolder holder, int position) {
        holder.column1Text.setText(AppUtils.toProductName(JsonUtils2.getString(items.get(position), "AgreementNo")));
        // Tests the product name just shown in column 1; names containing "(" get a direction
        // built from BusinessWay plus KaratEvenFlag, as in GoldBargainAdapter.
        if (AppUtils.getViewText(holder.column1Text).contains("(")) {
            holder.column2Text.setText(AppUtils.toDirectionText(JsonUtils2.getString(items.get(position), "BusinessWay").concat(JsonUtils2.getString(items.get(position), "KaratEvenFlag"))));
        } else {
            holder.column2Text.setText(AppUtils.toDirectionText(JsonUtils2.getString(items.get(position), "BusinessWay")));
        }
        // Column 3 places the symbol for ConditionType directly before TriggerPrice, with no
        // separator.
        holder.column3Text.setText(AppUtils.getConditionSymbol(JsonUtils2.getString(items.get(position), "ConditionType"))
                .concat(JsonUtils2.getString(items.get(position), "TriggerPrice")));
        holder.column4Text.setText(JsonUtils2.getString(items.get(position), "EntrustPrice"));
        holder.column5Text.setText(JsonUtils2.getString(items.get(position), "EntrustAmount"));
        holder.column6Text.setText(AppUtils.getTriggerStatusText(JsonUtils2.getString(items.get(position), "ConditionStatus")));

        // Both branches set the background and the expand state because recycled holders would
        // otherwise keep the last row's look.
        if (selectedPosition == position) {
            holder.rowLayout.setBackgroundColor(Color.parseColor("#CCD0D3"));
            holder.expandableLayout.expand();
        } else {
            holder.rowLayout.setBackgroundColor(Color.WHITE);
            holder.expandableLayout.collapse();
        }
        // New listeners are made on each bind, so they carry the position of the current binding.
        holder.rowLayout.setOnClickListener(new ConditionRowClickListener(this, position));
        holder.revokeButton.setOnClickListener(new RevokeClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Besides the six columns, it keeps the tappable row layout, the revoke button and the
     * expandable area that holds it.
     */
    class GoldConditionViewHolder extends RecyclerView.ViewHolder {
        TextView column1Text;
        TextView column2Text;
        TextView column3Text;
        TextView column4Text;
        TextView column5Text;
        TextView column6Text;

        LinearLayout rowLayout;
        Button revokeButton;
        ExpandableLayout expandableLayout;

        public GoldConditionViewHolder(View view) {
            super(view);
            column1Text = (TextView) view.findViewById(R.id.textView1);
            column2Text = (TextView) view.findViewById(R.id.textView2);
            column3Text = (TextView) view.findViewById(R.id.textView3);
            column4Text = (TextView) view.findViewById(R.id.textView4);
            column5Text = (TextView) view.findViewById(R.id.textView5);
            column6Text = (TextView) view.findViewById(R.id.textView6);

            rowLayout = (LinearLayout) view.findViewById(R.id.ll_condition);
            revokeButton = (Button) view.findViewById(R.id.btn_revoke);
            expandableLayout = (ExpandableLayout) view.findViewById(R.id.el_revoke);
        }
    }
}
