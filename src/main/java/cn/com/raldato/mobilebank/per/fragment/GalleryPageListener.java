/*
 * Keeps the fragment's selected card index in step with the card gallery and moves the page
 * indicator point.
 */
package cn.com.raldato.mobilebank.per.fragment;

import cn.com.raldato.mobilebank.per.widget.SPDBGalleryFlow;

class GalleryPageListener implements SPDBGalleryFlow.OnFancyItemSelectedListener {
    final BankFragment bankFragment;

    GalleryPageListener(BankFragment fragment) {
        bankFragment = fragment;
    }

    @Override
    public void onItemSelected(int position) {
        // The index is stored before selectPoint so any code reading it during the indicator
        // update sees the new card.
        bankFragment.selectedCardIndex = position;
        bankFragment.selectPoint(position);
    }
}
