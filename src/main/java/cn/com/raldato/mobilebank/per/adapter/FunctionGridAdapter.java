/*
 * Lays out menu functions in a four-column grid of square cells, padding the last row with filler
 * cells. The constructor computes the cell side from the screen width minus three gaps. getCount
 * rounds the menu count up to a multiple of four, and getView fills real cells with icon and name
 * while positions past the menu list only get a plain background. findPositionById locates a menu
 * by id in the same order the grid uses.
 */
package cn.com.raldato.mobilebank.per.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.entitiy.func.MenuVo;
import cn.com.raldato.mobilebank.per.image.ImageLoader2;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;

import java.util.List;

/**
 * 菜单栏功能适配器
 */
public class FunctionGridAdapter extends BaseAdapter {

    private Context context;
    private List<MenuVo> menus;
    private int itemSize;

    public FunctionGridAdapter(Context context, List<MenuVo> menus) {
        this.context = context;
        int dimension = (int) context.getResources().getDimension(R.dimen.menu_line_between);
        // Four cells share the width left after three gaps: with 1080 px and a 2 px gap, (1080 -
        // 6) / 4 = 268 by integer division.
        this.itemSize = (ScreenUtils.getScreenWidth(context) - dimension * 3) / 4;
        this.menus = menus;
    }

    @Override
    public int getCount() {
        int count = menus.size();
        // Rounds up to whole rows: 10 menus give 10 + (4 - 2) = 12 cells, 8 stay 8, and an empty
        // list gives 0.
        if (count % 4 != 0) {
            count = count + (4 - count % 4);
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Linear scan returning the first index whose id matches, or -1 if none; TextUtils.equals lets
     * a null id match only a menu whose id is null.
     */
    public int findPositionById(String menuId) {
        int count = menus.size();
        int position = -1;
        for (int i = 0; i < count; i++) {
            if (TextUtils.equals(menuId, menus.get(i).getMenu_id())) {
                position = i;
                break;
            }
        }
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FunctionViewHolder functionViewHolder = null;
        if (convertView == null) {
            functionViewHolder = new FunctionViewHolder();
            convertView = View.inflate(context, R.layout.bank_function_grid_view_item, null);

            functionViewHolder.background = (LinearLayout) convertView
                    .findViewById(R.id.ll_bank_grid_item_function_bg);
            functionViewHolder.icon = (ImageView) convertView
                    .findViewById(R.id.iv_bank_grid_item_function_icon);
            functionViewHolder.name = (TextView) convertView
                    .findViewById(R.id.tv_bank_grid_item_function_name);
            convertView.setTag(functionViewHolder);
            // Set only on inflation because every cell has the same square size.
            convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
        } else {
            functionViewHolder = (FunctionViewHolder) convertView.getTag();
        }
        // Positions from menus.size() up to getCount are filler cells.
        if (position < menus.size()) {
            MenuVo menuVo = menus.get(position);

            // Set on every bind because a recycled filler cell carries the plain background.
            functionViewHolder.background.setBackgroundResource(R.drawable.selector_spdb_bank_function_bg);

            // getMenu_icon() must not return null; an empty string falls back to the default
            // drawable.
            if (!menuVo.getMenu_icon().equals("")) {
                ImageLoader2.getInstance().displayImage(functionViewHolder.icon,
                        UrlConfig.getUrl("SPDB_MENU_ICON_URL").replace("@MENU_ICON", menuVo.getMenu_icon()), R.drawable.live_cosp, menuVo.getMenu_icon());
            } else {
                functionViewHolder.icon.setImageResource(R.drawable.live_cosp);
            }
            functionViewHolder.name.setText(menuVo.getMenu_name());
        } else {
            // Filler cells get the plain shape background instead of the selector used by real
            // cells.
            functionViewHolder.background
                    .setBackgroundResource(R.drawable.shape_spdb_bank_function_bg_normal);
        }

        return convertView;
    }

    private class FunctionViewHolder {

        LinearLayout background;
        ImageView icon;
        TextView name;

    }
}
