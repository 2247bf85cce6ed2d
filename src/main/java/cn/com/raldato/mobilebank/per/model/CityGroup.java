package cn.com.raldato.mobilebank.per.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled group of city names; as list rows the title comes first, then the cities.
 */
public class CityGroup {
	private String title;
	private List<String> cities = new ArrayList<String>();

	public CityGroup(String title) {
		this.title = title;
	}

	public void addCity(String city) {
		cities.add(city);
	}

	/** Rows of this group: the title plus each city. */
	public int getItemCount() {
		return cities.size() + 1;
	}

	/** Row 0 is the title, row n the n-th city. */
	public String getItem(int position) {
		return position == 0 ? title : cities.get(position - 1);
	}
}
