/*
 * Shows a list of order records, each a JSONObject, in a RecyclerView, one inflated row per
 * object, with fields copied from keys such as AgreementNo, EntrustPrice and EntrustStatus.
 * selectedPosition marks at most one row, which is bound highlighted with its ExpandableLayout
 * expanded while every other row is collapsed. A tap on a row goes to EntrustRevokeListener, which
 * moves or clears selectedPosition and rebinds the rows involved. The button in the expanded area
 * goes to EntrustDetailListener, which hands the row's JSON to the JsonCallback from setListener.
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

public class EntrustAdapter extends RecyclerView.Adapter {
  private Context context;
  /**
   * Read directly by the listener classes in this package; a null list gives a count of 0, so no
   * row is bound.
   */
  List<JSONObject> data;
  /**
   * -1 means no row is selected.
   */
  int selectedPosition = -1;
  JsonCallback listener;

  public EntrustAdapter(Context context, List<JSONObject> data) {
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
    bindViewHolder((EntrustViewHolder) holder, position);
  }

  @Override
  public int getItemCount() {
    return data == null ? 0 : data.size();
  }

  /**
   * Only stores the index; nothing is rebound until the caller notifies the adapter.
   */
  public void setSelectedPosition(int position) {
    selectedPosition = position;
  }

  /**
   * viewType is ignored, so every row uses the same layout.
   */
  public EntrustViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.list_item_gold_entrust_qry, parent,
        false);
    EntrustViewHolder viewHolder = new EntrustViewHolder(view);
    return viewHolder;
  }

  public void bindViewHolder(EntrustViewHolder holder, int position) {
    holder.agreementNo.setText(AppUtils.toProductName(JsonUtils2.getString(data.get(position), "AgreementNo")));
    // The test runs on the name from toProductName, not on the raw AgreementNo.
    if(AppUtils.getViewText(holder.agreementNo).contains("(")) {
      //合约代码含有'('
      holder.businessWay
              .setText(AppUtils.toDirectionText(JsonUtils2.getString(data.get(position), "BusinessWay").concat(JsonUtils2.getString(data.get(position), "KaratEvenFlag"))));
    } else {
      // Without a '(' the direction text comes from BusinessWay alone, with no KaratEvenFlag
      // appended.
      holder.businessWay
              .setText(AppUtils.toDirectionText(JsonUtils2.getString(data.get(position), "BusinessWay")));
    }
    holder.entrustPrice.setText(JsonUtils2.getString(data.get(position), "EntrustPrice"));
    holder.entrustAmount.setText(JsonUtils2.getString(data.get(position), "EntrustAmount"));
    holder.entrustStatus
        .setText(AppUtils.getSubmitStatusText(JsonUtils2.getString(data.get(position), "EntrustStatus")));
    // Both branches set the background and the expansion because holders are recycled, and a
    // holder last bound to the selected row would otherwise stay expanded.
    if (selectedPosition == position) {
      holder.llEntrust.setBackgroundColor(Color.parseColor("#CCD0D3"));
      holder.elRevoke.expand();
    } else {
      holder.llEntrust.setBackgroundColor(Color.WHITE);
      holder.elRevoke.collapse();
    }
    // New listeners are made on each bind and hold the position given here, so they read data at
    // that index.
    holder.llEntrust.setOnClickListener(new EntrustRevokeListener(this, position));
    holder.btnRevoke.setOnClickListener(new EntrustDetailListener(this, position));
  }

  class EntrustViewHolder extends RecyclerView.ViewHolder {
    TextView agreementNo;
    TextView businessWay;
    TextView entrustPrice;
    TextView entrustAmount;
    TextView entrustStatus;
    LinearLayout llEntrust;
    Button btnRevoke;
    ExpandableLayout elRevoke;

    public EntrustViewHolder(View view) {
      super(view);
      agreementNo = (TextView) view.findViewById(R.id.textView1);
      businessWay = (TextView) view.findViewById(R.id.textView2);
      entrustPrice = (TextView) view.findViewById(R.id.textView3);
      entrustAmount = (TextView) view.findViewById(R.id.textView4);
      entrustStatus = (TextView) view.findViewById(R.id.textView5);
      llEntrust = (LinearLayout) view.findViewById(R.id.ll_entrust);
      btnRevoke = (Button) view.findViewById(R.id.btn_revoke);
      elRevoke = (ExpandableLayout) view.findViewById(R.id.el_revoke);
    }
  }
}
