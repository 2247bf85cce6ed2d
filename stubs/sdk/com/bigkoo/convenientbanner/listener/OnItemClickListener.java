// Stand-in for ConvenientBanner's OnItemClickListener.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
	void onItemClick(int position);
}
