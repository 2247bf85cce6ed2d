/*
 * Applies a drag in the draggable grid to the shared menu list by moving one element, then redraws
 * the grid.
 */
package cn.com.raldato.mobilebank.per.activity;

import cn.com.raldato.mobilebank.per.entitiy.func.MenuVo;
import cn.com.raldato.mobilebank.per.widget.SPDBDraggableGridViewPager;

import java.util.List;

class MenuDragListener implements SPDBDraggableGridViewPager.PageMoveListener {
    final RegularFunctionAdapterSetupTask holder;
    MenuDragListener(RegularFunctionAdapterSetupTask h) { holder = h; }
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        List<MenuVo> datas = RegularFunctionActivity.functionDataHolder.getMenus();
        // 移除需要拖动的menu对象
        MenuVo tempMenu = datas.get(fromPosition);
        // Removing and then inserting shifts the neighbours: in [A,B,C], moving 0 to 2 gives [B,C]
        // and then [B,C,A].
        datas.remove(tempMenu);
        // 重新加入list
        datas.add(toPosition, tempMenu);
        holder.task.activity.gridAdapter.notifyDataSetChanged();
    }
}
