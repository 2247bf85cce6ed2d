/*
 * Page listener for the draggable grid whose only effect is in onPageSelected, which passes the
 * newly selected page index to updateRegularButtonState; scroll offsets and scroll-state changes
 * are ignored.
 */
package cn.com.raldato.mobilebank.per.activity;

import cn.com.raldato.mobilebank.per.widget.SPDBDraggableGridViewPager;

class MenuPageChangeListener implements SPDBDraggableGridViewPager.PageChangeListener {
    final RegularFunctionAdapterSetupTask holder;
    MenuPageChangeListener(RegularFunctionAdapterSetupTask h) { holder = h; }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        holder.task.activity.updateRegularButtonState(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
