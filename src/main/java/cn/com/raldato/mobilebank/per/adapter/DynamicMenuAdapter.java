/*
 * Shows menu entries as icon-and-label grid cells, loading each icon from a URL built from the
 * entry's icon name. getView recycles cells through MenuViewHolder, sets the label, then either
 * starts an image load through ImageLoader2 or sets the default drawable. When pull-down mode is
 * on, the cell at hidePosition is made invisible and every other cell visible.
 */
package cn.com.raldato.mobilebank.per.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.db.DynamicMenuDao;
import cn.com.raldato.mobilebank.per.entitiy.func.MenuVo;
import cn.com.raldato.mobilebank.per.image.ImageLoader2;
import cn.com.raldato.mobilebank.per.log.Logger2;

import java.util.List;

public class DynamicMenuAdapter extends BaseAdapter {

    private DynamicMenuDao menuDao;
    private Context context;
    private List<MenuVo> menuList;
    /**
     * -1 matches no position, so no cell is hidden by default.
     */
    private int hidePosition = -1;
    private boolean pullDownEnabled = false;// 默认为false
    private LayoutInflater inflater = null;

    public DynamicMenuAdapter(Context context, List<MenuVo> menuList) {
        this.context = context;
        this.menuList = menuList;
        menuDao = DynamicMenuDao.getInstance();
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid instead of throwing.
        return menuList!=null?menuList.size():0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressWarnings("null")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       MenuViewHolder menuViewHolder = null;
        Logger2.info("TAG", "position="+ position);
        if (convertView == null) {
            menuViewHolder = new MenuViewHolder();
            convertView = inflater.inflate(R.layout.gridview_item, null);
            menuViewHolder.icon = (ImageView) convertView
                    .findViewById(R.id.ivImage);
            menuViewHolder.text = (TextView) convertView
                    .findViewById(R.id.tvText);
            convertView.setTag(menuViewHolder);
        }else{
            menuViewHolder = (MenuViewHolder) convertView.getTag();
        }
        MenuVo menuVo = menuList.get(position);
        menuViewHolder.text.setText(menuVo.getMenu_name());
        // getMenu_icon() must not return null here; an empty string falls back to the default
        // drawable. The URL is the UrlConfig menu icon template with its @MENU_ICON marker
        // replaced by the icon name, which is also passed as the loader's last argument.
        if(!menuVo.getMenu_icon().equals("")){
            Logger2.info("imageurl", menuVo.getMenu_icon());
            ImageLoader2.getInstance().displayImage(menuViewHolder.icon,
                    UrlConfig.getUrl("SPDB_MENU_ICON_URL").replace("@MENU_ICON", menuVo.getMenu_icon()), R.drawable.live_cosp,menuVo.getMenu_icon());
        }else{
        
            // Also resets a recycled cell so it does not keep the previous entry's image.
            menuViewHolder.icon.setImageResource(R.drawable.live_cosp);
        }
        if (pullDownEnabled) {
            Logger2.info("pulldown", "position="+ position);
            Logger2.info("pulldown", "mHidePosition="+ hidePosition);
            // Both branches set visibility so a cell hidden earlier comes back when reused at
            // another position; clearing the animation stops any running one before hiding.
            if (position == hidePosition) {
                convertView.clearAnimation();
                convertView.setVisibility(View.INVISIBLE);
            } else {
                convertView.setVisibility(View.VISIBLE);
            }
        } else {
            // Outside pull-down mode only the animation is cleared; visibility is left as it was.
            convertView.clearAnimation();
        }
        return convertView;
    }
    private static class MenuViewHolder
    {
        private TextView text;
        private ImageView icon;
    }



}
