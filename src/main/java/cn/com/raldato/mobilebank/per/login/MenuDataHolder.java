package cn.com.raldato.mobilebank.per.login;

import cn.com.raldato.mobilebank.per.db.DynamicMenuDao;
import cn.com.raldato.mobilebank.per.entitiy.func.MenuVo;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the default and awaiting-add menus once, at construction. The selected and unselected
 * lists start empty and are handed out as the live lists for callers to fill.
 */
public class MenuDataHolder {
    private List<MenuVo> defaultMenuList; //默认功能
    private List<MenuVo> selectedMenuList = new ArrayList<>();//已选功能
    private List<MenuVo> unselectedMenuList = new ArrayList<>();//未选功能
    private List<MenuVo> awaitAddMenuList;

    public MenuDataHolder() {
        loadMenus();
    }

    public List<MenuVo> getDefaultMenuList() {
        return defaultMenuList;
    }

    public List<MenuVo> getSelectedMenuList() {
        return selectedMenuList;
    }

    public List<MenuVo> getUnselectedMenuList() {
        return unselectedMenuList;
    }

    public List<MenuVo> getAwaitAddMenuList() {
        return awaitAddMenuList;
    }

    private void loadMenus(){
        // The login type comes from preferences and defaults to "0". A later change does not
        // reload an existing holder.
        defaultMenuList = DynamicMenuDao.getInstance().getDefaultMenuList(PreferenceHelper.getStringOrDefault("loginType", "0"));
        awaitAddMenuList = DynamicMenuDao.getInstance().getAwaitAddMenuList(PreferenceHelper.getStringOrDefault("loginType", "0"));
    }
}
