/*
 * Starts the delete animation for one grid item and uses the adapter's deleting flag so that only
 * one delete runs at a time; DeleteRunnable finishes the job after the animation.
 */
package cn.com.raldato.mobilebank.per.adapter;

import android.graphics.Rect;
import android.view.View;

import cn.com.raldato.mobilebank.per.utils.ScreenUtils;
import cn.com.raldato.mobilebank.per.utils.ToastUtil;

class DeleteClickListener implements View.OnClickListener {

    DeleteClickListener(RegularFunctionAdapter adapter, int position, View view) {
        this.adapter=adapter;
        this.position = position;
        this.itemView = view;
    }

    @Override
    public void onClick(View any) {
        if (!adapter.deleting) {
            Rect rect = new Rect();
            adapter.computeItemRect(this.position, rect);
            // The flag is set before the animation starts, so a second tap during the 600 ms wait
            // shows the toast instead.
            adapter.deleting = true;
            adapter.explosionField.explode(ScreenUtils.getViewBitmap(itemView), rect, 0, 500L);
            itemView.setVisibility(View.GONE);
            // The 600 ms delay lets the 500 ms explosion finish before the delete message is sent.
            adapter.handler.postDelayed(new DeleteRunnable(this), 600L);
            return;
        } else {
            ToastUtil.showSingleToast(adapter.context, "请不要快速删除");
            return;
        }

    }

    final RegularFunctionAdapter adapter;
    final int position;
    final View itemView;
}
