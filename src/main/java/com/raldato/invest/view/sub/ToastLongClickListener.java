/*
 * Answers a long press on a list item by showing a short toast naming the pressed position, using
 * the owning fragment's activity as the toast context.
 */
package com.raldato.invest.view.sub;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class ToastLongClickListener implements AdapterView.OnItemLongClickListener {

    /**
     * Held only so that onItemLongClick can reach the fragment's activity.
     */
    final DSLVFragmentClicks fragment;

    ToastLongClickListener(DSLVFragmentClicks fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public boolean onItemLongClick(AdapterView<?> parent,
                                   View view, int position, long id) {
        // For example, position 3 gives "Long-clicked item 3". ListView positions count header
        // rows too.
        String c = String.format("Long-clicked item %d", position);
        Toast.makeText(fragment.getActivity(), c,  Toast.LENGTH_SHORT).show();
        // Returning true consumes the long press.
        return true;
    }
}
