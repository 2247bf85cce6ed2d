/*
 * Backs the editable grid of regular functions, showing each menu's icon and name and, while the
 * pager is in edit mode, a delete icon. Deleting is shared with DeleteClickListener and
 * DeleteRunnable through the package-visible context, handler, deleting flag and explosion field.
 * The listener checks and sets deleting and animates with explosionField, and the runnable later
 * sends a message to handler and clears the flag. computeItemRect gives the listener the item's
 * bounds summed through its View ancestors.
 */
package cn.com.raldato.mobilebank.per.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.RegularFunctionActivity;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.entitiy.func.MenuVo;
import cn.com.raldato.mobilebank.per.image.ImageLoader2;
import cn.com.raldato.mobilebank.per.widget.SPDBDraggableGridViewPager;
import cn.com.raldato.mobilebank.per.widget.explosionaction.ExplosionField;

import java.util.List;

public class RegularFunctionAdapter extends BaseAdapter {
    Context context;
    Handler handler;
    /**
     * True from a delete tap until DeleteRunnable runs; during that time, further delete taps only
     * show a toast.
     */
    boolean deleting = false;
    ExplosionField explosionField;
    private SPDBDraggableGridViewPager gridPager;
    private List<MenuVo> menus;
    public RegularFunctionAdapter(Context context,SPDBDraggableGridViewPager gridPager,List<MenuVo> allmenus,List<MenuVo> menus,Handler handler) {
        this.context=context;
        this.gridPager=gridPager;
        this.menus=menus;
        this.handler=handler;
        // context must be a RegularFunctionActivity, or this cast throws ClassCastException.
        explosionField= ExplosionField.attach((RegularFunctionActivity) context);
    }

    @Override
    public int getCount() {
        return menus==null?0:menus.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RegularFunctionHolder holder;
        if(convertView==null){
            holder=new RegularFunctionHolder();
            convertView=View.inflate(context, R.layout.item_regular_function,null);
            holder.nameText=(TextView)convertView.findViewById(R.id.tv_regular_function_name);
            holder.icon=(ImageView)convertView.findViewById(R.id.iv_regular_function_icon);
            holder.deleteIcon=(ImageView)convertView.findViewById(R.id.iv_regular_function_delete);
            convertView.setTag(holder);
        }else{
            holder=(RegularFunctionHolder) convertView.getTag();
        }

        if(gridPager.isEditMode()){
            holder.deleteIcon.setVisibility(View.VISIBLE);
            // A new listener on each bind captures this position and this row's view, so the
            // delete targets the item as it is currently bound.
            holder.deleteIcon.setOnClickListener(new DeleteClickListener(this,position,convertView));
        }else{
            holder.deleteIcon.setVisibility(View.GONE);
        }
        MenuVo menu=menus.get(position);
        // An empty icon name shows the live_cosp drawable; otherwise the name replaces
        // "@MENU_ICON" in the SPDB_MENU_ICON_URL template.
        if(!menu.getMenu_icon().equals("")){
            ImageLoader2.getInstance()
                    .displayImage(holder.icon, UrlConfig.getUrl("SPDB_MENU_ICON_URL").replace("@MENU_ICON", menu.getMenu_icon()), R.drawable.live_cosp, menu.getMenu_icon());
        }else{
            holder.icon.setImageResource(R.drawable.live_cosp);
        }
        holder.nameText.setText(menu.getMenu_name());

        return convertView;
    }
    final void computeItemRect(int position, Rect rect) {
        // The child is found by position modulo 8, so position 11 maps to child 3 of the pager.
        View view = gridPager.getChildAt(position % 8);
        int width = view.getWidth();
        int height = view.getHeight();
        rect.left = view.getLeft();
        rect.top = view.getTop();
        rect.right = rect.left + width;
        rect.bottom = rect.top + height;
        // Starting from the child's own left and top, the loop adds each View ancestor's left and
        // top and keeps right and bottom at width and height beyond them. A 100x80 child at 20,30
        // inside a parent at 0,200 gives the rect 20,230,120,310.
        for (ViewParent parent = view.getParent(); (parent instanceof View); parent = parent.getParent()) {
            View parentView = (View)parent;
            rect.left += parentView.getLeft();
            rect.top += parentView.getTop();
            rect.right = (rect.left + width);
            rect.bottom = (rect.top + height);
        }
    }
    static class RegularFunctionHolder{
        TextView nameText;
        ImageView icon;
        ImageView deleteIcon;
    }
}
