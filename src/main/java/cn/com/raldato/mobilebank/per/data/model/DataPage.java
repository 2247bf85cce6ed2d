package cn.com.raldato.mobilebank.per.data.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次应答: 状态、提示信息、分页信息与记录列表(各旧版页面以不同的名字读取同一内容)
 */
public class DataPage extends DataItem {

	private List items = new ArrayList();

	public boolean isSuccess() {
		return "1".equals(get("status"));
	}

	public String getMessage() {
		return get("message") == null ? "" : get("message");
	}

	public List getItems() {
		return items;
	}

	public List getList() {
		return items;
	}

	public List getMerchants() {
		return items;
	}

	public List getAcctList() {
		return items;
	}

	public List getAccounts() {
		return items;
	}

	public List getCityList() {
		return items;
	}

	public List getProvinces() {
		return items;
	}

	private int number(String name) {
		try {
			return Integer.parseInt(get(name).trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public int getCurrentPage() {
		return number("pageNo");
	}

	public int getPageIndex() {
		return getCurrentPage();
	}

	public int getTotalPages() {
		return number("totalPageCount");
	}

	public int getPageCount() {
		return getTotalPages();
	}

	public int getTotalCount() {
		return number("totalCount");
	}

	/** 截至本页已取得的记录数 */
	public int getLoadedCount() {
		return getCurrentPage() >= getTotalPages() ? getTotalCount() : getCurrentPage() * items.size();
	}

	/** 网点详情: 列表首项为网点本身 */
	public BranchInfo getBranchInfo() {
		return items.isEmpty() ? new BranchInfo() : (BranchInfo) items.get(0);
	}

	/** ATM详情: 每项一台设备 */
	public List getTerminals() {
		return items;
	}
}
