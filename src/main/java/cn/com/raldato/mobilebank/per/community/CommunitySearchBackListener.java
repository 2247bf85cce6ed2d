/*
 * On click, asks the search fragment's fragment manager to pop its back stack; the pop is queued
 * rather than run at once.
 */
package cn.com.raldato.mobilebank.per.community;

import android.view.View;

class CommunitySearchBackListener implements View.OnClickListener {
    
    final CommunitySearchListFragment fragment;
    
    CommunitySearchBackListener(CommunitySearchListFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        
        fragment.fragmentManager.popBackStack();
    }
    
}
