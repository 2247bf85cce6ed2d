/*
 * Shows order-book levels as rows that pair a buy level with a sell level, skipping the first list
 * entry. Row i binds items.get(i + 1) and is labelled i + 2, so a list of five entries gives four
 * rows labelled 2 to 5. A tap on either half goes through BuyClickListener or SaleClickListener.
 * These read the same shifted entry and pass its price to the TextCallback listener. setItems
 * swaps the list and redraws every row.
 */
package com.raldato.tradingcommunity.library.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldato.tradingcommunity.library.R;
import com.raldato.tradingcommunity.library.callback.TextCallback;
import com.raldato.tradingcommunity.library.entity.BuySaleEntity;

import java.util.ArrayList;
import java.util.List;

public class OrderBookAdapter extends RecyclerView.Adapter<OrderBookAdapter.OrderBookViewHolder> {
    /**
     * Shared with the click listeners, which index it at position + 1 when tapped, so they read
     * whichever list is current at that time.
     */
    List<BuySaleEntity> items = new ArrayList<>();
    /**
     * While it is null, buy and sell taps do nothing.
     */
    TextCallback listener;
    private Context context;

    public OrderBookAdapter(Context context, List<BuySaleEntity> buySaleQueueList) {
        this.context = context;
        this.items = buySaleQueueList;
    }

    public void setListener(TextCallback listener) {
        this.listener = listener;
    }

    @Override
    public OrderBookViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_buy_sale, viewGroup, false);
        return new OrderBookViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderBookViewHolder holder, int position) {
        // Labels start at 2 because entry 0 is not listed; position 0 shows "买2" and "卖2" for
        // entry 1.
        holder.buyName.setText("买" + (position + 2));
        holder.buyPrice.setText(items.get(position + 1).getBuyPrice());
        holder.buyAmount.setText(items.get(position + 1).getBuyAmount());

        holder.saleName.setText("卖" + (position + 2));
        holder.salePrice.setText(items.get(position + 1).getSalePrice());
        holder.saleAmount.setText(items.get(position + 1).getSaleAmount());

        // New listeners per bind carry this row's position, so a tap reports the entry this row
        // displays.
        holder.buyLayout.setOnClickListener(new BuyClickListener(this, position));
        holder.saleLayout.setOnClickListener(new SaleClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        // One row fewer than there are entries, matching the offset of one used in binding; a null
        // list gives no rows.
        return null == items ? 0 : items.size() - 1;
    }

    public void setItems(List<BuySaleEntity> items) {
        // A null argument is ignored, keeping the current list and display unchanged.
        if (null != items) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    class OrderBookViewHolder extends RecyclerView.ViewHolder {
        private TextView buyName;
        private TextView buyPrice;
        private TextView buyAmount;

        private TextView saleName;
        private TextView salePrice;
        private TextView saleAmount;

        private LinearLayout buyLayout;
        private LinearLayout saleLayout;

        public OrderBookViewHolder(View view) {
            super(view);
            buyName = (TextView) view.findViewById(R.id.tv_buy_name);
            buyPrice = (TextView) view.findViewById(R.id.tv_buy_price);
            buyAmount = (TextView) view.findViewById(R.id.tv_buy_amount);

            saleName = (TextView) view.findViewById(R.id.tv_sale_name);
            salePrice = (TextView) view.findViewById(R.id.tv_sale_price);
            saleAmount = (TextView) view.findViewById(R.id.tv_sale_amount);

            buyLayout = (LinearLayout) view.findViewById(R.id.ll_buy);
            saleLayout = (LinearLayout) view.findViewById(R.id.ll_sale);
        }
    }

}
