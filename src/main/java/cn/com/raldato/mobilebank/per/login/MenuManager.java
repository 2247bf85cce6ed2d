/*
 * Fetches the dynamic menu lists for four sections from DynamicMenuDao, keyed by the stored login
 * type (default "0") and a section code: "1" home, "2" finance, "3" service, "5" XW. Each getter
 * queries again on every call and keeps the result only so clearMenus can empty it.
 */
package cn.com.raldato.mobilebank.per.login;

import cn.com.raldato.mobilebank.per.db.DynamicMenuDao;
import cn.com.raldato.mobilebank.per.entitiy.func.MenuVo;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;

import java.util.List;

public class MenuManager {
	
	public static volatile MenuManager instance = null;
	private List<MenuVo> homeMenus,financeMenus,serviceMenus,xwMenus;
	
	private MenuManager(){
	}
	
	/**
	 * 单例模式获取MenuManager
	 * 
	 * @return menuManager
	 */
	public static MenuManager getInstance() {
		
		if (instance == null) {
			// The double check uses the volatile field and locks on the BankCardManager class
			// object.
			synchronized (BankCardManager.class) {
				if (instance == null) {
					instance = new MenuManager();
				}
			}
		}
		return instance;
	}
	
	public List<MenuVo> getHomeMenus() {
		String loginType = PreferenceHelper.getStringOrDefault("loginType","0");
		homeMenus = DynamicMenuDao.getInstance().getBankMenuList(loginType, "1");
		return homeMenus;
	}

	public List<MenuVo> getFinanceMenus() {
		String loginType = PreferenceHelper.getStringOrDefault("loginType","0");
		financeMenus = DynamicMenuDao.getInstance().getBankMenuList(loginType, "2");
		return financeMenus;
	}

	public List<MenuVo> getServiceMenus() {
		String loginType = PreferenceHelper.getStringOrDefault("loginType","0");
		serviceMenus=DynamicMenuDao.getInstance().getBankMenuList(loginType, "3");
		return serviceMenus;
	}
	
	public List<MenuVo> getXwMenus() {
		String loginType = PreferenceHelper.getStringOrDefault("loginType","0");
		xwMenus=DynamicMenuDao.getInstance().getBankMenuList(loginType, "5");
		return xwMenus;
	}
	
	/**
	 * Empties the lists last returned in place, so callers still holding them see empty lists;
	 * sections never fetched are skipped.
	 */
	public void clearMenus(){
		clearList(homeMenus);
		clearList(financeMenus);
		clearList(serviceMenus);
		clearList(xwMenus);
	}
	
	private void clearList(List<MenuVo> menus){
		if(null != menus)
			menus.clear();
	}
}
