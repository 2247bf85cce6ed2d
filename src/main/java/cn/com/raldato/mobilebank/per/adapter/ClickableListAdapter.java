/*
 * Base adapter that lets a caller register click handlers by child view id. Subclasses build or
 * recycle the row in getItemView; getView then walks viewClickListeners and attaches a
 * CallbackClickListener to each matching child, which hands back the row, position and item on
 * tap.
 */
package cn.com.raldato.mobilebank.per.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;
import java.util.Map;

/**
 * 可点击列表适配器
 * 
 * 
 * @param <E>
 */
@SuppressLint("UseSparseArrays")
public abstract class ClickableListAdapter<E> extends BaseAdapter {

    public Context context;
    /**
     * Maps a child view id to its handler; the caller fills it before rows are bound, and a null
     * map means no child clicks are wired.
     */
    public Map<Integer, ClickableListAdapter.OnItemViewClickListener> viewClickListeners;
    public List<E> items;
    public LayoutInflater inflater;
    public ClickableListAdapter(Context context, List<E> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when items move.
        return position;
    }

    @Override
    // 将需要显示的内容放置入View
    public View getView(int position, View convertView, ViewGroup parent) {
        // Binding runs after the subclass builds the row, so any listener the subclass set on a
        // registered child id is replaced.
        View itemView = getItemView(position, convertView, parent);
        bindClickListeners(itemView, position, items.get(position));
        return itemView;
    }

    private void bindClickListeners(View convertView, Integer position, Object item) {
        if (null != viewClickListeners) {
            for (Integer id : viewClickListeners.keySet()) {
                View childView = convertView.findViewById(id);
                OnItemViewClickListener clickListener = viewClickListeners.get(id);
                // Ids missing from this row's layout, and entries with a null handler, are
                // skipped.
                if (childView != null && clickListener != null) {
                    childView.setOnClickListener(new CallbackClickListener(this,clickListener,convertView,position,item));
                }
            }
        }
    }

    public abstract View getItemView(int position, View convertView, ViewGroup parent);

    public interface OnItemViewClickListener {

        public void onItemChildClick(View itemView, View childView, Integer position, Object item);

    }

}
