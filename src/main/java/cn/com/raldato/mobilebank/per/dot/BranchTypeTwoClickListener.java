/*
 * Click handler for the second branch-type button, the mirror of BranchTypeOneClickListener: it
 * stores type code "2" on the search fragment, colours the device label blue, greys the bank label
 * and swaps both images.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.view.View;

import cn.com.raldato.mobilebank.per.R;

class BranchTypeTwoClickListener implements View.OnClickListener{
	final FoundNodeSearchFragment fragment;
	
	BranchTypeTwoClickListener(FoundNodeSearchFragment fragment) {
		super();
		this.fragment = fragment;
	}

	public void onClick(View v) {
        fragment.selectedTypeCode = "2";
        fragment.deviceText.setTextColor(fragment.getResources().getColor(R.color.blue));
        fragment.bankText.setTextColor(fragment.getResources().getColor(R.color.gray));
        fragment.bankImage.setImageResource(R.drawable.node06);
        fragment.deviceImage.setImageResource(R.drawable.node05_02);
    }
}
