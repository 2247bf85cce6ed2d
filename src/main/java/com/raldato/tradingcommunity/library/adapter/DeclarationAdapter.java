/*
 * Shows two parallel string lists as name/value rows in a RecyclerView and hides the divider under
 * the last row. Row i takes names.get(i) and values.get(i), so values must hold at least as many
 * entries as names. The row count follows names alone.
 */
package com.raldato.tradingcommunity.library.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldato.tradingcommunity.library.R;

import java.util.ArrayList;
import java.util.List;

public class DeclarationAdapter extends RecyclerView.Adapter<DeclarationAdapter.DeclarationViewHolder> {
    /**
     * These empty lists are replaced by the constructor arguments, which are stored as given
     * rather than copied.
     */
    private List<String> names = new ArrayList<>();
    private List<String> values = new ArrayList<>();
    private Context context;

    public DeclarationAdapter(Context context, List<String> names, List<String> values) {
        this.context = context;
        this.names = names;
        this.values = values;
    }

    @Override
    public DeclarationViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_declaration, viewGroup, false);
        return new DeclarationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DeclarationViewHolder holder, int position) {
        holder.nameView.setText(names.get(position));
        holder.valueView.setText(values.get(position));
        // Both branches set visibility because holders are recycled and would keep an earlier
        // row's state; with 3 names, only position 2 hides its divider.
        if (position == names.size() - 1) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null names list yields no rows.
        return names == null ? 0 : names.size();
    }

    /**
     * Looks up the name, value and divider views once per inflated row, so binding only sets their
     * content.
     */
    class DeclarationViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView valueView;
        private View dividerView;

        public DeclarationViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            valueView = (TextView) view.findViewById(R.id.tv_value);
            dividerView = view.findViewById(R.id.divider);
        }
    }
}
