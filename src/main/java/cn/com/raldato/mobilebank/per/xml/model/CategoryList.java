package cn.com.raldato.mobilebank.per.xml.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类条目列表（付款账户等）
 */
public class CategoryList extends BaseResponse {

	private List<Category> categories = new ArrayList<Category>();

	public List<Category> getCategories() {
		return categories;
	}

	public void addCategory(Category category) {
		categories.add(category);
	}

	public static class Category {
		private String id;
		private String title;
		private String code;
		private String summary;
		private String detail;
		private String icon;
		private String url;
		private String iconUrl;
		private String kind;
		private String extra;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getSummary() {
			return summary;
		}

		public void setSummary(String summary) {
			this.summary = summary;
		}

		public String getDetail() {
			return detail;
		}

		public void setDetail(String detail) {
			this.detail = detail;
		}

		public String getIcon() {
			return icon;
		}

		public void setIcon(String icon) {
			this.icon = icon;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getIconUrl() {
			return iconUrl;
		}

		public void setIconUrl(String iconUrl) {
			this.iconUrl = iconUrl;
		}

		public String getKind() {
			return kind;
		}

		public void setKind(String kind) {
			this.kind = kind;
		}

		public void setExtra(String extra) {
			this.extra = extra;
		}
	}
}
