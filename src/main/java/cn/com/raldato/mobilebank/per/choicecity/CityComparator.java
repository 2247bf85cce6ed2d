package cn.com.raldato.mobilebank.per.choicecity;

import java.util.Comparator;

/**
 * Orders cities by index letter, "#" after A to Z.
 */
public class CityComparator implements Comparator<CityInfo> {

	@Override
	public int compare(CityInfo o1, CityInfo o2) {
		if (o1.getLetter().equals(o2.getLetter())) {
			return 0;
		} else if (o1.getLetter().equals("#")) {
			return 1;
		} else if (o2.getLetter().equals("#")) {
			return -1;
		}
		return o1.getLetter().compareTo(o2.getLetter());
	}
}
