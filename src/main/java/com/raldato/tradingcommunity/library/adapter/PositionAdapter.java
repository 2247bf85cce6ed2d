/*
 * Shows open positions from JSON records, each row split into a buy half and a sell half with
 * amount, total including frozen amount, average price and floating profit. Profit is the price
 * difference times the amount, times the contract unit except for Ag(T+D), and is coloured by
 * sign. selectedPosition, buyExpanded and saleExpanded together choose which half of which row is
 * highlighted with its ExpandableLayout open; the expand listeners write these fields and rebind
 * the whole list. The square buttons send the row's JSON through the JsonCallback set by
 * setListener, with "buy_position" or "sale_position".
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

public class PositionAdapter extends RecyclerView.Adapter {
  private Context context;
  List<JSONObject> data;
  /**
   * -1 means none is selected. The row at this index opens the half whose flag is true, and the
   * other rows are collapsed.
   */
  int selectedPosition = -1;
  JsonCallback listener;
  /**
   * The expand listeners never leave both flags true; both false keeps the row selected with
   * nothing open.
   */
  boolean buyExpanded;
  boolean saleExpanded;

  public PositionAdapter(Context context, List<JSONObject> data) {
    this.context = context;
    this.data = data;
  }

  /**
   * Stores the index only; the caller must notify the adapter for rows to rebind.
   */
  public void setSelectedPosition(int position) {
    selectedPosition = position;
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
    bindViewHolder((PositionViewHolder) holder, position);
  }

  @Override
  public int getItemCount() {
    return data == null ? 0 : data.size();
  }

  public PositionViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.list_item_gold_position_qry, parent,
        false);
    PositionViewHolder viewHolder = new PositionViewHolder(view);
    return viewHolder;
  }

  public void bindViewHolder(PositionViewHolder holder, int position) {
    // agreementNo holds the product name from toProductName, and both the Ag(T+D) checks and
    // getContractUnit use that name.
    String agreementNo = AppUtils.toProductName(JsonUtils2.getString(data.get(position), "AgreementNo"));
    //持买仓
    String buyAmount = JsonUtils2.getString(data.get(position), "BuyPositionAmount");
    String holdStockFreezeBuy = JsonUtils2.getString(data.get(position), "HoldStockFreezeBuy");
    String averageBuyPrice = JsonUtils2.getString(data.get(position), "AverageBuyPrice");
    double latestPrice = JsonUtils2.getDouble(data.get(position), "LatestPrice");
    double unit = AppUtils.parseTwoDecimals(AppUtils.getContractUnit(agreementNo));
    double buyDiff;
    // For Ag(T+D) the difference times the amount is rounded to a whole number and the unit is not
    // used: latest 4000, average 3990.50 and amount 3 give 9.5 × 3 = 28.5, rounded to 29.
    // Otherwise nothing is rounded: latest 400, average 398.50, amount 2 and a unit of 1000 give
    // 1.5 × 2 × 1000 = 3000.
    if (TextUtils.equals("Ag(T+D)", agreementNo)) {
      buyDiff = Math.round(
          (latestPrice - AppUtils.parseTwoDecimals(averageBuyPrice)) * AppUtils.parseTwoDecimals(buyAmount));
    } else {
      buyDiff = (latestPrice - AppUtils.parseTwoDecimals(averageBuyPrice)) * AppUtils.parseTwoDecimals(buyAmount) * unit;
    }
    holder.agreementNo.setText(agreementNo);
    holder.buyAmount.setText(buyAmount);
    // The total adds the frozen amount to the open amount, so 2 open and 1 frozen shows "3"
    // through formatAmount.
    holder.totalBuyAmount
        .setText(formatAmount(AppUtils.parseTwoDecimals(buyAmount) + AppUtils.parseTwoDecimals(holdStockFreezeBuy)));
    holder.moreText.setText(context.getString(R.string.more));
    holder.averageBuyPrice.setText(averageBuyPrice);
    holder.buyProfit.setText(AppUtils.formatPrice(buyDiff));
    //持卖仓
    String saleAmount = JsonUtils2.getString(data.get(position), "SellPositionAmount");
    String holdStockFreezeSale = JsonUtils2.getString(data.get(position), "HoldStockFreezeSale");
    String AverageSalePrice = JsonUtils2.getString(data.get(position), "AverageSellPrice");
    double saleDiff;
    // The sell side reverses the sign (average minus latest), so a price drop gives a positive
    // profit: average 410, latest 400, amount 2 and unit 1000 give 20000.
    if (TextUtils.equals("Ag(T+D)", agreementNo)) {
      saleDiff = Math.round(
          (AppUtils.parseTwoDecimals(AverageSalePrice) - latestPrice) * AppUtils.parseTwoDecimals(saleAmount));
    } else {
      saleDiff = (AppUtils.parseTwoDecimals(AverageSalePrice) - latestPrice) * AppUtils.parseTwoDecimals(saleAmount) * unit;
    }
    holder.agreementNoSale.setText(agreementNo);
    holder.saleAmount.setText(saleAmount);
    holder.totalSaleAmount
        .setText(formatAmount(AppUtils.parseTwoDecimals(saleAmount) + AppUtils.parseTwoDecimals(holdStockFreezeSale)));
    holder.emptyText.setText(context.getString(R.string.empty));
    holder.averageSalePrice.setText(AverageSalePrice);
    holder.saleProfit.setText(AppUtils.formatPrice(saleDiff));
    //盈亏颜色
    if (buyDiff < 0) {
      holder.buyProfit.setTextColor(context.getResources().getColor(R.color.color_green));
    } else if (buyDiff > 0) {
      holder.buyProfit.setTextColor(context.getResources().getColor(R.color.color_red));
    } else {
      holder.buyProfit.setTextColor(context.getResources().getColor(R.color.text_color));
    }
    if (saleDiff < 0) {
      holder.saleProfit.setTextColor(context.getResources().getColor(R.color.color_green));
    } else if (saleDiff > 0) {
      holder.saleProfit.setTextColor(context.getResources().getColor(R.color.color_red));
    } else {
      holder.saleProfit.setTextColor(context.getResources().getColor(R.color.text_color));
    }
    // A half is hidden only when both its amount and its frozen amount are exactly the string "0";
    // "0.0" or an empty value keeps it visible. The amount is read back from the TextView just
    // filled from the same JSON key.
    if (TextUtils.equals("0", AppUtils.getViewText(holder.saleAmount)) && TextUtils.equals(
        "0", JsonUtils2.getString(data.get(position), "HoldStockFreezeSale"))) {
      holder.llSale.setVisibility(View.GONE);
    } else {
      holder.llSale.setVisibility(View.VISIBLE);
    }
    if (TextUtils.equals("0", AppUtils.getViewText(holder.buyAmount)) && TextUtils.equals("0",
        JsonUtils2.getString(data.get(position), "HoldStockFreezeBuy"))) {
      holder.llBuy.setVisibility(View.GONE);
    } else {
      holder.llBuy.setVisibility(View.VISIBLE);
    }
    // In the selected row only the half whose flag is set is highlighted and opened. Its square
    // button is disabled when the open amount is exactly "0", as when only a frozen amount
    // remains.
    if (selectedPosition == position) {
      if (buyExpanded) {
        holder.llBuy.setBackgroundColor(Color.parseColor("#CCD0D3"));
        holder.elBuySquare.expand();
        if (TextUtils.equals("0", AppUtils.getViewText(holder.buyAmount))) {
          holder.buySquareButton.setEnabled(false);
          holder.buySquareButton.setBackgroundResource(R.drawable.bg_btn_square_unenable);
          holder.buySquareButton.setTextColor(context.getResources().getColor(R.color.color_gray));
        } else {
          holder.buySquareButton.setEnabled(true);
          holder.buySquareButton.setBackgroundResource(R.drawable.bg_btn_square);
          holder.buySquareButton.setTextColor(context.getResources().getColor(R.color.color_blue));
        }
      } else {
        holder.llBuy.setBackgroundColor(Color.WHITE);
        holder.elBuySquare.collapse();
      }
      if (saleExpanded) {
        holder.llSale.setBackgroundColor(Color.parseColor("#CCD0D3"));
        holder.elSaleSquare.expand();
        if (TextUtils.equals("0", AppUtils.getViewText(holder.saleAmount))) {
          holder.saleSquareButton.setEnabled(false);
          holder.saleSquareButton.setBackgroundResource(R.drawable.bg_btn_square_unenable);
          holder.saleSquareButton.setTextColor(context.getResources().getColor(R.color.color_gray));
        } else {
          holder.saleSquareButton.setEnabled(true);
          holder.saleSquareButton.setBackgroundResource(R.drawable.bg_btn_square);
          holder.saleSquareButton.setTextColor(context.getResources().getColor(R.color.color_blue));
        }
      } else {
        holder.llSale.setBackgroundColor(Color.WHITE);
        holder.elSaleSquare.collapse();
      }
    } else {
      holder.llBuy.setBackgroundColor(Color.WHITE);
      holder.llSale.setBackgroundColor(Color.WHITE);
      holder.elBuySquare.collapse();
      holder.elSaleSquare.collapse();
    }
    // These listeners keep the holder, not the index, so they read the holder's adapter position
    // when clicked.
    holder.buySquareButton.setOnClickListener(new PositionBuyListener(this, holder));
    holder.saleSquareButton.setOnClickListener(new PositionSaleListener(this, holder));
    holder.llBuy.setOnClickListener(new PositionBuyExpandListener(this, holder));
    holder.llSale.setOnClickListener(new PositionSaleExpandListener(this, holder));
  }

  /**
   * Whole values drop the decimal part: 3.0 gives "3" through the long cast, while 2.5 stays
   * "2.5".
   */
  private static String formatAmount(double value) {
    return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
  }

  /**
   * Looks up each view by id once per holder, so binding only sets values.
   */
  class PositionViewHolder extends RecyclerView.ViewHolder {
    TextView agreementNo;
    TextView buyAmount;
    TextView totalBuyAmount;
    TextView moreText;
    TextView averageBuyPrice;
    TextView buyProfit;
    TextView agreementNoSale;
    TextView saleAmount;
    TextView totalSaleAmount;
    TextView emptyText;
    TextView averageSalePrice;
    TextView saleProfit;
    Button buySquareButton;
    Button saleSquareButton;
    LinearLayout llBuy;
    LinearLayout llSale;
    ExpandableLayout elBuySquare;
    ExpandableLayout elSaleSquare;
    View divider;

    public PositionViewHolder(View view) {
      super(view);
      agreementNo = (TextView) view.findViewById(R.id.textView1);
      buyAmount = (TextView) view.findViewById(R.id.textView2);
      totalBuyAmount = (TextView) view.findViewById(R.id.textView3);
      moreText = (TextView) view.findViewById(R.id.textView4);
      averageBuyPrice = (TextView) view.findViewById(R.id.textView5);
      buyProfit = (TextView) view.findViewById(R.id.textView6);
      agreementNoSale = (TextView) view.findViewById(R.id.textView7);
      saleAmount = (TextView) view.findViewById(R.id.textView8);
      totalSaleAmount = (TextView) view.findViewById(R.id.textView9);
      emptyText = (TextView) view.findViewById(R.id.textView10);
      averageSalePrice = (TextView) view.findViewById(R.id.textView11);
      saleProfit = (TextView) view.findViewById(R.id.textView12);
      buySquareButton = (Button) view.findViewById(R.id.btn_buy_square);
      saleSquareButton = (Button) view.findViewById(R.id.btn_sale_square);
      llBuy = (LinearLayout) view.findViewById(R.id.ll_buy);
      llSale = (LinearLayout) view.findViewById(R.id.ll_sale);
      elBuySquare = (ExpandableLayout) view.findViewById(R.id.el_buy_square);
      elSaleSquare = (ExpandableLayout) view.findViewById(R.id.el_sale_square);
      divider = view.findViewById(R.id.divider);
    }
  }
}
