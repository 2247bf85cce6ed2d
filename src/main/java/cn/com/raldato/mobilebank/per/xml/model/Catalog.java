package cn.com.raldato.mobilebank.per.xml.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 省份（Tag）与城市（Item）列表
 */
public class Catalog extends BaseResponse {

	private List<Tag> tags = new ArrayList<Tag>();
	private List<Item> items = new ArrayList<Item>();

	public List<Tag> getTags() {
		return tags;
	}

	public void addTag(Tag tag) {
		tags.add(tag);
	}

	public List<Item> getItems() {
		return items;
	}

	public void addItem(Item item) {
		items.add(item);
	}

	public static class Tag {
		private String label;

		public String getLabel() {
			return label;
		}

		public void setLabel(String label) {
			this.label = label;
		}
	}

	public static class Item {
		private String name;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}
}
