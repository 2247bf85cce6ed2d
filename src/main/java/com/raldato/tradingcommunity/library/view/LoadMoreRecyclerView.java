/*
 * Wraps any adapter it is given in LoadMoreAdapter, which adds one footer row while load-more is
 * enabled. When scrolling stops with the last row visible, it calls LoadingListener.onLoadMore.
 * isLoading and noMore block repeat requests, and stay set until the caller calls setNoMore,
 * resetFootState or clearLoadMoreState. One dataObserver is registered on the inner adapter; it
 * passes changes on to the wrapper and switches between this list and the empty view.
 */
package com.raldato.tradingcommunity.library.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class LoadMoreRecyclerView extends RecyclerView {
  /**
   * wrapper of adapter
   */
  public class LoadMoreAdapter extends Adapter<ViewHolder> {

    private class FootViewHolder extends ViewHolder {
      public FootViewHolder(View itemView) {
        super(itemView);
      }
    }

    /**
     * The footer is always the last position, and only while loadMoreEnabled: with 20 inner items
     * the count is 21, so position 20 is the footer.
     */
    public boolean isFootPosition(int position) {
      return loadMoreEnabled && (position == getItemCount() - 1);
    }

    /**
     * Never null, because setAdapter builds a wrapper only for a non-null adapter; the lifecycle
     * methods below rely on this and call it without checks.
     */
    private Adapter innerAdapter;

    public LoadMoreAdapter(Adapter adapter) {
      innerAdapter = adapter;
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return viewType == itemFootType ? new FootViewHolder(footView)
          : innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override public void onBindViewHolder(ViewHolder holder, int position) {
      // The footer position is never bound; its look is driven by setState or visibility from the
      // outer class.
      if (innerAdapter != null && position < innerAdapter.getItemCount()) {
        innerAdapter.onBindViewHolder(holder, position);
      }
    }

    @Override public int getItemCount() {
      // With load-more on, the count is the inner count plus one, so an absent inner adapter still
      // yields the single footer row.
      return loadMoreEnabled ? (innerAdapter != null ? innerAdapter.getItemCount() + 1 : 1)
          : (innerAdapter != null ? innerAdapter.getItemCount() : 0);
    }

    @Override public int getItemViewType(int position) {
      // Inner view types must differ from itemFootType, or inner rows would be confused with the
      // footer. This check runs for every inner position, but not the footer's.
      if (innerAdapter != null && position < innerAdapter.getItemCount()
          && isFootViewType(innerAdapter.getItemViewType(position))) {
        throw new IllegalStateException(
            "XRecyclerView require itemViewType in adapter should be less than 10000 ");
      }

      return isFootPosition(position) ? itemFootType
          : (innerAdapter != null && position < innerAdapter.getItemCount())
              ? innerAdapter.getItemViewType(position)
              : 0;
    }

    @Override public long getItemId(int position) {
      // The footer row reports NO_ID.
      return (innerAdapter != null && position < innerAdapter.getItemCount())
          ? innerAdapter.getItemId(position)
          : NO_ID;
    }

    @Override public void onAttachedToRecyclerView(RecyclerView recyclerView) {
      super.onAttachedToRecyclerView(recyclerView);
      LayoutManager manager = recyclerView.getLayoutManager();
      // Replaces any span size lookup already set on the grid manager.
      if (manager instanceof GridLayoutManager) {
        final GridLayoutManager gridManager = ((GridLayoutManager) manager);
        gridManager.setSpanSizeLookup(new GridSpanSizeLookup(this, gridManager));
      }
      innerAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
      innerAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    @Override public void onViewAttachedToWindow(ViewHolder viewHolder) {
      super.onViewAttachedToWindow(viewHolder);
      ViewGroup.LayoutParams lp = viewHolder.itemView.getLayoutParams();
      // In a staggered grid the footer holder is marked full span, so it stretches across every
      // column instead of sitting in one.
      if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
        if (isFootPosition(viewHolder.getLayoutPosition())) {
          ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
      }
      innerAdapter.onViewAttachedToWindow(viewHolder);
    }

    @Override public void onViewDetachedFromWindow(ViewHolder holder) {
      innerAdapter.onViewDetachedFromWindow(holder);
    }

    @Override public void onViewRecycled(ViewHolder holder) {
      innerAdapter.onViewRecycled(holder);
    }

    @Override public boolean onFailedToRecycleView(ViewHolder holder) {
      return innerAdapter.onFailedToRecycleView(holder);
    }

    /**
     * Observers given to the wrapper are registered on the inner adapter, so RecyclerView hears
     * the inner adapter's notifications directly; their positions still match, because the footer
     * comes after all inner rows.
     */
    @Override public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
      innerAdapter.unregisterAdapterDataObserver(observer);
    }

    @Override public void registerAdapterDataObserver(AdapterDataObserver observer) {
      innerAdapter.registerAdapterDataObserver(observer);
    }
  }

  public interface LoadingListener {
    void onLoadMore();
  }

  /**
   * Decides both whether the footer row exists and how many rows count as empty.
   */
  private boolean loadMoreEnabled = true;
  private View footView;
  private View emptyView;
  private LoadingListener loadingListener;

  /**
   * Registered by setAdapter on each inner adapter, and invoked by hand to resync the empty view.
   */
  private final AdapterDataObserver dataObserver = new LoadMoreDataObserver();

  private boolean isLoading = false;
  private boolean noMore = false;

  /**
   * The footer's view type; getItemViewType throws if an inner row reports this same value.
   */
  private static final int itemFootType = 10001;
  private LoadMoreAdapter wrapperAdapter;

  public LoadMoreRecyclerView(Context context) {
    super(context);
    initFootView();
  }

  public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initFootView();
  }

  public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initFootView();
  }

  /**
   * The default footer starts GONE; setState(0) is used when a load starts, 1 on reset and 2 once
   * noMore is set.
   */
  private void initFootView() {
    footView = new LoadingFooterView(getContext());
    footView.setVisibility(GONE);
  }

  private boolean isFootViewType(int viewType) {
    return viewType == itemFootType;
  }

  public void setFootView(View footView) {
    this.footView = footView;
  }

  public View getFootView() {
    return footView;
  }

  /**
   * Clearing isLoading lets the next idle scroll trigger another load; a custom footer is simply
   * hidden.
   */
  public void resetFootState() {
    isLoading = false;
    if (footView instanceof LoadingFooterView) {
      ((LoadingFooterView) footView).setState(1);
    } else {
      footView.setVisibility(GONE);
    }
  }

  /**
   * While noMore is true, onScrollStateChanged never fires onLoadMore, until setNoMore(false) is
   * called.
   */
  public void setNoMore(boolean noMore) {
    isLoading = false;
    this.noMore = noMore;
    if (footView instanceof LoadingFooterView) {
      ((LoadingFooterView) footView).setState(this.noMore ? 2 : 1);
    } else {
      footView.setVisibility(GONE);
    }
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
  }

  public void clearLoadMoreState() {
    setNoMore(false);
    resetFootState();
  }

  /**
   * Turning load-more off drops the footer row from getItemCount, makes isFootPosition false
   * everywhere and stops scroll-triggered loads.
   */
  public void setLoadingMoreEnabled(boolean enabled) {
    loadMoreEnabled = enabled;
    if (!enabled) {
      if (footView instanceof LoadingFooterView) {
        ((LoadingFooterView) footView).setState(1);
      }
    }
  }

  /**
   * Runs the observer at once so the empty view's visibility matches the current data.
   */
  public void setEmptyView(View emptyView) {
    this.emptyView = emptyView;
    dataObserver.onChanged();
  }

  public View getEmptyView() {
    return emptyView;
  }

  private class LoadMoreDataObserver extends AdapterDataObserver {

    @Override public void onChanged() {
      Adapter adapter = getAdapter();
      if (adapter != null && LoadMoreRecyclerView.this.emptyView != null) {
        // getAdapter() returns the wrapper, whose count includes the footer, so with load-more on,
        // a count of 1 (0 inner items plus the footer) means empty.
        int emptyCount = (LoadMoreRecyclerView.this.loadMoreEnabled ? 1 : 0);
        if (adapter.getItemCount() == emptyCount) {
          LoadMoreRecyclerView.this.emptyView.setVisibility(View.VISIBLE);
          LoadMoreRecyclerView.this.setVisibility(View.GONE);
        } else {
          LoadMoreRecyclerView.this.emptyView.setVisibility(View.GONE);
          LoadMoreRecyclerView.this.setVisibility(View.VISIBLE);
        }
      }

      if (wrapperAdapter != null) {
        wrapperAdapter.notifyDataSetChanged();
      }
    }

    /**
     * Range events are only passed to the wrapper; the empty view is rechecked only on a full
     * onChanged.
     */
    @Override public void onItemRangeInserted(int positionStart, int itemCount) {
      wrapperAdapter.notifyItemRangeInserted(positionStart, itemCount);
    }

    @Override public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
      wrapperAdapter.notifyItemRangeChanged(positionStart, itemCount, payload);
    }
  }

  @Override public void setAdapter(Adapter adapter) {
    // A null adapter clears the wrapper, so the inner lifecycle calls never see a null adapter.
    wrapperAdapter = adapter != null ? new LoadMoreAdapter(adapter) : null;
    super.setAdapter(wrapperAdapter);
    if (adapter != null) {
      adapter.registerAdapterDataObserver(dataObserver);
    }
    dataObserver.onChanged();
  }

  @Override public void onScrollStateChanged(int state) {
    super.onScrollStateChanged(state);
    // Checks only when scrolling settles to idle, so a fling to the bottom asks once, after it
    // stops.
    if (state == RecyclerView.SCROLL_STATE_IDLE
        && loadingListener != null
        && !isLoading
        && loadMoreEnabled) {

      LayoutManager layoutManager = getLayoutManager();
      int lastVisibleItemPosition;
      if (layoutManager instanceof GridLayoutManager) {
        lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
      } else if (layoutManager instanceof StaggeredGridLayoutManager) {
        int[] into = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
        ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(into);
        lastVisibleItemPosition = findMaxPosition(into);
      } else {
        // Any other manager is treated as a LinearLayoutManager; one of another type throws
        // ClassCastException here.
        lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
      }

      // With 20 items plus the footer (21) and 8 children attached, a last visible position of 20
      // passes 20 >= 20 and 21 > 8, so it loads; if every row fits on screen, the item count is
      // not above the child count and nothing loads.
      if (layoutManager.getChildCount() > 0
          && lastVisibleItemPosition >= layoutManager.getItemCount() - 1
          && layoutManager.getItemCount() > layoutManager.getChildCount() && !noMore) {

        // Set before the callback, so further idle events do nothing until the caller resets the
        // state.
        isLoading = true;

        if (footView instanceof LoadingFooterView) {
          ((LoadingFooterView) footView).setState(0);
        } else {
          footView.setVisibility(VISIBLE);
        }

        loadingListener.onLoadMore();
      }
    }
  }

  private int findMaxPosition(int[] positions) {
    int size = positions.length;
    // Each staggered span reports its own last visible position, and the largest is the overall
    // last; the array needs at least one span.
    int maxPosition = positions[0];
    for (int i = 0; i < size; i++) {
      maxPosition = positions[i] > maxPosition ? positions[i] : maxPosition;
    }
    return maxPosition;
  }

  public void setLoadingListener(LoadingListener listener) {
    loadingListener = listener;
  }
}
