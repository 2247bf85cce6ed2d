/*
 * Shows gold market quotes as RecyclerView rows with name, latest price, change range and a star
 * for favourites. checkedNames marks starred names and decides the star icon; the star and row
 * click listeners read the holder's current position, then either toggle that map and persist it
 * through saveChoice, or report the name to choiceListener. With sortMode 0, updateData narrows
 * the incoming quotes to starred ones and sorts them, so the list becomes a favourites view; any
 * other mode shows the data as given.
 */
package com.raldato.tradingcommunity.library.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldato.tradingcommunity.library.R;
import com.raldato.tradingcommunity.library.callback.TextCallback;
import com.raldato.tradingcommunity.library.common.ChoiceStore;
import com.raldato.tradingcommunity.library.entity.ChoiceEntity;
import com.raldato.tradingcommunity.library.plugin.GoldMarketData;
import com.raldato.tradingcommunity.library.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarketListAdapter extends RecyclerView.Adapter<MarketListAdapter.MarketViewHolder> {
    /**
     * Name to starred flag; a row counts as starred only when its name is present and mapped to
     * true.
     */
    Map<String, Boolean> checkedNames = new HashMap<>();

    private Context context;
    
    List<GoldMarketData> data;

    TextCallback choiceListener;
    
    /**
     * -1 by default; only 0 switches updateData to the favourites-only, sorted list.
     */
    int sortMode = -1;

    public MarketListAdapter(Context context, List<GoldMarketData> data) {
        this.context = context;
        this.data = data;
    }
    public void setChoiceListener(TextCallback choiceListener) {
        this.choiceListener = choiceListener;
    }
    /**
     * Replaces the map by reference and does not redraw rows.
     */
    public void setCheckedNames(Map<String, Boolean> checkedNames) {
        this.checkedNames = checkedNames;
    }
    public void setSortMode(int sortMode) {
        this.sortMode = sortMode;
    }

    @Override
    public MarketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.list_item_market, parent, false);
        MarketViewHolder vh = new MarketViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(MarketViewHolder holder, final int position) {
        holder.nameText.setText(data.get(position).getName());
        holder.latestPriceText.setText(data.get(position).getLatestPrice());
        holder.changeRangeText.setText(data.get(position).getChangeRange());
        // The change range sign sets both colours: above zero red, below zero green, zero uses the
        // normal text colour; every branch sets them because holders are reused.
        double pchg = AppUtils.parseTwoDecimals(data.get(position).getChangeRange());
        if (pchg > 0) {
            holder.latestPriceText.setTextColor(context.getResources().getColor(R.color.color_red));
            holder.changeRangeText.setTextColor(context.getResources().getColor(R.color.color_red));
        } else if (pchg < 0) {
            holder.latestPriceText.setTextColor(context.getResources().getColor(R.color.color_green));
            holder.changeRangeText.setTextColor(context.getResources().getColor(R.color.color_green));
        } else {
            holder.latestPriceText.setTextColor(context.getResources().getColor(R.color.text_color));
            holder.changeRangeText.setTextColor(context.getResources().getColor(R.color.text_color));
        }
        if (checkedNames.containsKey(data.get(position).getName()) && checkedNames.get(data.get(position).getName())) {
        	holder.choiceIcon.setImageResource(R.drawable.ic_star_checked);
        } else {
        	holder.choiceIcon.setImageResource(R.drawable.ic_star_normal);
        }
        // The listeners get the holder, not the position, so they look up getAdapterPosition at
        // click time.
        holder.choiceLayout.setOnClickListener(new MarketStarClickListener(this, holder));
        holder.marketLayout.setOnClickListener(new MarketNameClickListener(this, holder));
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
    
    class MarketViewHolder extends RecyclerView.ViewHolder {
        LinearLayout marketLayout;  
        LinearLayout choiceLayout;
        ImageView choiceIcon;
        TextView nameText;
        TextView latestPriceText;
        TextView changeRangeText;

        public MarketViewHolder(View itemView) {
            super(itemView);
            marketLayout = (LinearLayout)itemView.findViewById(R.id.ll_market);
            choiceLayout = (LinearLayout)itemView.findViewById(R.id.ll_choice);
            choiceIcon = (ImageView)itemView.findViewById(R.id.iv_choice);
            nameText = (TextView)itemView.findViewById(R.id.tv_name);
            latestPriceText = (TextView)itemView.findViewById(R.id.tv_latest_price);
            changeRangeText = (TextView)itemView.findViewById(R.id.tv_change_range);
        }
    }
    /**
     * Saving stores name, code and type; deleting is keyed by name only.
     */
    void saveChoice(boolean save, GoldMarketData data) {
    	if (save) {
    		ChoiceEntity entity = new ChoiceEntity();
    		entity.setName(data.getName());
    		entity.setCode(data.getCode());
    		entity.setType(data.getType());
    		ChoiceStore.save(context, entity);
    	} else {
    		ChoiceStore.delete(context, ChoiceEntity.class, data.getName());
    	}
    }
    public void updateData(List<GoldMarketData> data) {
    	if (sortMode == 0) {
    		List<GoldMarketData> result = new ArrayList<>();
			// The outer loop walks checkedNames in HashMap order and takes the first quote with a
			// matching name, so each starred name adds at most one quote and starred names absent
			// from the data are dropped; the sort then fixes the order. Example: map {B:true,
			// C(1):true, D:false} with data [D, B, C(1)] gives [C(1), B].
			for (Map.Entry<String, Boolean> entry : checkedNames.entrySet()) {
                for (GoldMarketData entity : data) {
                    if (TextUtils.equals(entry.getKey(), entity.getName()) && entry.getValue()) {
                        result.add(entity);
                        break;
                    }
                }
            }
            Collections.sort(result, new MarketNameComparator(this));
            this.data = result;
    	} else {
    		this.data = data;
    	}
        // Both branches redraw the whole list because rows may have been added, removed or
        // reordered.
        notifyDataSetChanged();
    }
}
