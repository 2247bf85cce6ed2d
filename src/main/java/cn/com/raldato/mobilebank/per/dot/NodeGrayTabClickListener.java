/*
 * Tab click handler on the branch search screen that sets branchType to 0 and restyles both tabs:
 * the first button turns gray with node05, the second node blue with node06_02.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.com.raldato.mobilebank.per.R;

/*
 * 网点tab切换
 */
class NodeGrayTabClickListener implements android.view.View.OnClickListener {
	final NodeSearchFragment	owner;
	final Button				firstButton;
	final Button				secondButton;
	final ImageView				firstImage;
	final ImageView				secondImage;

	NodeGrayTabClickListener(NodeSearchFragment fragment, Button button1, Button button2,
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
		owner.branchType = 0;
		firstButton.setTextColor(owner.context
				.getResources().getColor(R.color.gray));
		secondButton
				.setTextColor(owner.context
						.getResources().getColor(
								R.color.nodeblue));
		firstImage
				.setImageResource(R.drawable.node05);
		secondImage
				.setImageResource(R.drawable.node06_02);
	}
}
