/*
 * Side bar listener that moves the city list to the first entry for the chosen letter, using the
 * letter's first character as the section key. A position of -1 leaves the list where it is.
 */
package cn.com.raldato.mobilebank.per.community;

import cn.com.raldato.mobilebank.per.choicecity.SideBar;

class CityLetterSelectListener implements SideBar.OnLetterChangedListener {

	final CommunityCityChoiceActivity activity;

	CityLetterSelectListener(CommunityCityChoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLetterChanged(String letter) {
		int position = activity.cityAdapter.getPositionForSection(letter.charAt(0));
		if (position != -1) {
			activity.cityListView.setSelection(position);
		}
	}

}
