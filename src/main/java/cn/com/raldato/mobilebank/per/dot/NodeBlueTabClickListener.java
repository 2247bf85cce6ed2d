/*
 * Tab click handler on the branch search screen that sets branchType to 1 and restyles both tabs:
 * the first button turns node blue with node05_02, the second gray with node06.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.com.raldato.mobilebank.per.R;

/*
 * 网点蓝色tab
 */
class NodeBlueTabClickListener implements android.view.View.OnClickListener {
	final NodeSearchFragment	owner;
	final Button				firstButton;
	final Button				secondButton;
	final ImageView				firstImage;
	final ImageView				secondImage;

	NodeBlueTabClickListener(NodeSearchFragment fragment, Button button1, Button button2,
			ImageView image1, ImageView image2) {
		owner = fragment;
		firstButton = button1;
		secondButton = button2;
		firstImage = image1;
		secondImage = image2;
	}

	@Override
	public void onClick(View v) {
		// branchType is read elsewhere in the fragment, for example when getMarkerIcon picks the
		// marker icon for the map overlay.
		owner.branchType = 1;
		firstButton.setTextColor(owner.context
				.getResources().getColor(
						R.color.nodeblue));
		secondButton.setTextColor(owner.context
				.getResources().getColor(R.color.gray));
		firstImage
				.setImageResource(R.drawable.node05_02);
		secondImage
				.setImageResource(R.drawable.node06);
	}
}
