/*
 * Turns a point-range spinner position into the PointRange code for the gift request. It reloads
 * from the first page only when that code changes.
 */
package cn.com.raldato.mobilebank.per.creadit;

import android.view.View;
import android.widget.AdapterView;

class RangeSelectListener implements AdapterView.OnItemSelectedListener {
	
	final InteGralMallFragment fragment;

	RangeSelectListener(InteGralMallFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int item, long id) {
		String pointrange = "";
		switch (item) {
		case 0:
			pointrange = "";
			break;
		case 1:
			// Each code joins the low and high bounds with an underscore; position 3, for example,
			// sends 1001_2000.
			pointrange = "0_500";
			break;
		case 2:
			pointrange = "501_1000";
			break;
		case 3:
			pointrange = "1001_2000";
			break;
		case 4:
			pointrange = "2001_5000";
			break;
		case 5:
			pointrange = "5001_10000";
			break;
		case 6:
			pointrange = "10001_20000";
			break;
		case 7:
			pointrange = "20001_100000";
			break;
		case 8:
			pointrange = "100001_500000";
			break;
		case 9:
			pointrange = "500001_1000000";
			break;
		// Positions past 9 fall through with the empty string, the same as position 0.
		default:
			break;
		}
		// Equal codes skip the reload, so picking the current range again sends no request.
		if (!fragment.pointRange.equals(pointrange)) {
			fragment.pointRange =  pointrange;
			fragment.reloadData();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {}
}
