/*
 * Shows stock holdings from JSON records, one row each, with total, usable and frozen stock,
 * storage cost, and a floating profit of latest price minus cost times total stock, coloured by
 * sign. Rows whose usable and frozen stock are both zero are hidden. selectedPosition marks one
 * row, which is highlighted with its ExpandableLayout open and a sale button enabled only when
 * usable stock is non-zero; StockExpandListener moves that selection and rebinds the two rows
 * involved. The expanded flag is passed to every expand and collapse call.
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

public class StockAdapter extends RecyclerView.Adapter {
  private Context context;
  List<JSONObject> data;
  /**
   * -1 means no row is selected; StockExpandListener also writes it.
   */
  int selectedPosition = -1;
  /**
   * Starts true; StockExpandListener sets it back to true on each row tap, and setExpanded changes
   * it from outside.
   */
  boolean expanded = true;
  JsonCallback listener;

  public StockAdapter(Context context, List<JSONObject> data) {
    this.context = context;
    this.data = data;
  }

  public void setListener(JsonCallback listener) {
    this.listener = listener;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createItemViewHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindViewHolder((StockViewHolder) holder, position);
  }

  @Override
  public int getItemCount() {
    return data == null ? 0 : data.size();
  }

  /**
   * Stores the index only; rows rebind when the caller notifies the adapter.
   */
  public void setSelectedPosition(int position) {
    selectedPosition = position;
  }

  public StockViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.list_item_gold_stock_qry, parent,
        false);
    StockViewHolder viewHolder = new StockViewHolder(view);
    return viewHolder;
  }

  /**
   * Stores the flag, then calls notifyDataSetChanged so rows bind again with it.
   */
  public void setExpanded(boolean expanded) {
    this.expanded = expanded;
    notifyDataSetChanged();
  }

  public void bindViewHolder(StockViewHolder holder, int position) {
    holder.agreementNo.setText(AppUtils.toProductName(JsonUtils2.getString(data.get(position), "AgreementNo")));
    holder.totalStock.setText(JsonUtils2.getString(data.get(position), "TotalStock"));
    holder.useableStock.setText(JsonUtils2.getString(data.get(position), "UseableStock"));
    holder.congealStock.setText(JsonUtils2.getString(data.get(position), "CongealStock"));
    holder.storageCost.setText(JsonUtils2.getString(data.get(position), "StorageCost"));
    double latestPrice = JsonUtils2.getDouble(data.get(position), "LatestPrice");
    // Cost and total are read back from the TextViews just filled: latest 5.20, cost 5.00 and
    // total 100 give 0.20 × 100, about 20, a gain.
    double diff = (latestPrice - AppUtils.getViewDouble(holder.storageCost)) * AppUtils.getViewDouble(
        holder.totalStock);
    holder.profit.setText(AppUtils.formatPrice(diff));
    //盈亏颜色
    if (diff < 0) {
      holder.profit.setTextColor(context.getResources().getColor(R.color.color_green));
    } else if (diff > 0) {
      holder.profit.setTextColor(context.getResources().getColor(R.color.color_red));
    } else {
      holder.profit.setTextColor(context.getResources().getColor(R.color.text_color));
    }
    // Both usable and frozen stock must parse to 0.0 for llStock to be hidden; total stock and
    // cost play no part.
    if (AppUtils.parseDoubleOrZero(
        AppUtils.getViewText(holder.useableStock)) == 0.0 && AppUtils.parseDoubleOrZero(
        AppUtils.getViewText(holder.congealStock)) == 0.0) {
      holder.llStock.setVisibility(View.GONE);
    } else {
      holder.llStock.setVisibility(View.VISIBLE);
    }

    // The sale button is disabled when usable stock parses to 0.0, so a row with only frozen stock
    // opens but cannot sell.
    if (selectedPosition == position) {
      holder.llStock.setBackgroundColor(Color.parseColor("#CCD0D3"));
      holder.elSale.expand(expanded);
      if (AppUtils.parseDoubleOrZero(AppUtils.getViewText(holder.useableStock)) == 0.0) {
        holder.saleButton.setEnabled(false);
        holder.saleButton.setBackgroundResource(R.drawable.bg_btn_square_unenable);
        holder.saleButton.setTextColor(context.getResources().getColor(R.color.color_gray));
      } else {
        holder.saleButton.setEnabled(true);
        holder.saleButton.setBackgroundResource(R.drawable.bg_btn_square);
        holder.saleButton.setTextColor(context.getResources().getColor(R.color.color_blue));
      }
    } else {
      holder.llStock.setBackgroundColor(Color.WHITE);
      holder.elSale.collapse(expanded);
    }
    // New listeners get the holder on each bind; StockExpandListener reads the holder's adapter
    // position at click time.
    holder.llStock.setOnClickListener(new StockExpandListener(this, holder));
    holder.saleButton.setOnClickListener(new BargainRowClickListener(this, holder));
  }

  /**
   * Looks up each view by id once per holder.
   */
  class StockViewHolder extends RecyclerView.ViewHolder {
    TextView agreementNo;
    TextView totalStock;
    TextView useableStock;
    TextView congealStock;
    TextView storageCost;
    TextView profit;
    LinearLayout llStock;
    Button saleButton;
    ExpandableLayout elSale;

    public StockViewHolder(View view) {
      super(view);
      agreementNo = (TextView) view.findViewById(R.id.textView1);
      totalStock = (TextView) view.findViewById(R.id.textView2);
      useableStock = (TextView) view.findViewById(R.id.textView3);
      congealStock = (TextView) view.findViewById(R.id.textView4);
      storageCost = (TextView) view.findViewById(R.id.textView5);
      profit = (TextView) view.findViewById(R.id.textView6);
      llStock = (LinearLayout) view.findViewById(R.id.ll_stock);
      saleButton = (Button) view.findViewById(R.id.btn_sale);
      elSale = (ExpandableLayout) view.findViewById(R.id.el_sale);
    }
  }
}
