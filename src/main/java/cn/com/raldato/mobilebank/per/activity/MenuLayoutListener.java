/*
 * Runs once, after the grid pager's first layout. It measures the first cell and sizes the pager
 * to two cell rows plus 8dp. It then builds the page adapter for the regular pager, connects the
 * tab strip and hides the loading view. The cell's height and width are stored on the activity as
 * pageIndex and pageTotal and passed to the new adapter.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;
import android.view.ViewTreeObserver;

import cn.com.raldato.mobilebank.per.adapter.CompileFunctionAwaitAddViewPageAdapter;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;

class MenuLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final RegularFunctionAdapterSetupTask holder;
    MenuLayoutListener(RegularFunctionAdapterSetupTask h) { holder = h; }

    @Override
    public void onGlobalLayout() {
        // 获取第一个视图的高度和宽度
        View child = holder.task.activity.gridViewPager.getChildAt(0);
        // When there is no child yet, the previous pageIndex and pageTotal are kept.
        if (child != null) {
            holder.task.activity.pageIndex = child.getHeight();
            holder.task.activity.pageTotal = child.getWidth();
        }
        // Example: a 300 px cell and 8dp at density 2 give 300*2+16 = 616 px.
        holder.task.activity.gridViewPager.getLayoutParams().height = holder.task.activity.pageIndex * 2 + ScreenUtils.dip2px(holder.task.activity, 8.0F);
        holder.task.activity.gridViewPager.requestLayout();
        holder.task.activity.gridViewPager.removeAllViews();

        // 更新adapter
        holder.task.activity.gridAdapter.notifyDataSetChanged();

        // 适配Adapter
        holder.task.activity.pageAdapter = new CompileFunctionAwaitAddViewPageAdapter(
                holder.task.activity, holder.task.activity.pageTotal, holder.task.activity.pageIndex,
                holder.task.activity.waveImage, holder.task.activity.gridViewPager, holder.task.activity.uiHandler);
        holder.task.activity.regularViewPager.setAdapter(holder.task.activity.pageAdapter);
        // The limit equals the page count, so every page stays attached.
        holder.task.activity.regularViewPager.setOffscreenPageLimit(holder.task.activity.pageAdapter.getCount());

        // tab
        holder.task.activity.indicatorTabStrip.setViewPager(holder.task.activity.regularViewPager);

        // 清除loading
        holder.task.activity.hideLoading();
        holder.task.activity.updateRegularButtonState(0);

        // 只调用一次便移除
        holder.task.activity.gridViewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

}
