/*
 * Turns a gift-type spinner position into the gift category code sent with the list request. It
 * reloads the list from its first page only when that code changes.
 */
package cn.com.raldato.mobilebank.per.creadit;

import android.view.View;
import android.widget.AdapterView;

class BusinessTypeSelectListener implements AdapterView.OnItemSelectedListener {

	final InteGralMallFragment fragment;
	
	BusinessTypeSelectListener(InteGralMallFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int item, long id) {
		// Position 0 keeps the empty string, and so does any position without a case, which leaves
		// GiftCategory empty in the request.
		String giftcategory = "";
		switch (item) {
		case 0:
			giftcategory = "";
			break;
		case 1:
			giftcategory = "0001";
			break;
		case 2:
			giftcategory = "0002";
			break;
		case 3:
			giftcategory = "0003";
			break;
		case 4:
			giftcategory = "0004";
			break;
		case 5:
			giftcategory = "0005";
			break;
		case 6:
			giftcategory = "0006";
			break;
		// Position 7 maps to code 0008, not 0007.
		case 7:
			giftcategory = "0008";
			break;
		default:
			break;
		}
		// Picking a position that maps to the code already in use triggers no request, for example
		// position 0 while the category is still empty.
		if (!fragment.giftCategory.equals(giftcategory)) {
			fragment.giftCategory = giftcategory;
			fragment.reloadData();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {}
}
