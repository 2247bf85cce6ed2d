package cn.com.raldato.mobilebank.per.login;

import cn.com.raldato.mobilebank.per.db.DynamicMenuDao;
import cn.com.raldato.mobilebank.per.entitiy.func.MenuVo;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the default and awaiting-add menus once, at construction. The selected list (the edited
 * grid) starts as a copy of the defaults and the unselected list as a copy of the awaiting-add
 * menus; the editor adds and removes in place and saves those two.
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
        selectedMenuList.addAll(defaultMenuList);
        unselectedMenuList.addAll(awaitAddMenuList);
    }

    public List<MenuVo> getMenus() { return selectedMenuList; }
    public List<MenuVo> getRegularFunctions() { return selectedMenuList; }
    public List<MenuVo> getSelectedMenus() { return selectedMenuList; }
    public List<MenuVo> getActivityMenus() { return defaultMenuList; }
    public List<MenuVo> getAllMenus() { return awaitAddMenuList; }
    public List<MenuVo> getAllFunctions() { return awaitAddMenuList; }
    public List<MenuVo> getAvailableMenus() { return unselectedMenuList; }
    public List<MenuVo> getAwaitAddMenus() { return unselectedMenuList; }
}
