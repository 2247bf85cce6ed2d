/*
 * Wraps a list of MenuVo so it can be passed around as one object; the given list is stored, not
 * copied.
 */
package cn.com.raldato.mobilebank.per.utils;

import cn.com.raldato.mobilebank.per.entitiy.func.MenuVo;

import java.util.List;

/***
 * 菜单列表的持有类
 */
public class MenuListHolder {
    private List<MenuVo> menus;

    public MenuListHolder(List<MenuVo> menus) {
        this.menus = menus;
    }

    public List<MenuVo> getMenus() {
        return menus;
    }
}
