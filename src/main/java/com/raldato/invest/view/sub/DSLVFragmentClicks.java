/*
 * Builds a DSLVFragment whose header and footer counts travel in its argument Bundle, and which
 * hooks item click and long-click handlers onto its list view once the host activity is created.
 * The static factories are the entry points.
 */
package com.raldato.invest.view.sub;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public class DSLVFragmentClicks extends DSLVFragment {

    /**
     * Long-click handler bound to this fragment; it needs the fragment to reach the hosting
     * activity when it shows a toast.
     */
    AdapterView.OnItemLongClickListener mLongClickListener =
            new ToastLongClickListener(this);

    /**
     * Delegates to createInstance so that callers typed against DSLVFragment get the same
     * Bundle-configured instance.
     */
    public static DSLVFragment newInstance(int headers, int footers) {
        return DSLVFragmentClicks.createInstance(headers,footers);
    }
    /**
     * Keeping the counts in setArguments rather than in fields lets Android hand them back when it
     * re-creates the fragment.
     */
    public static DSLVFragmentClicks createInstance(int headers,int footers){
        DSLVFragmentClicks f = new DSLVFragmentClicks();

        Bundle args = new Bundle();
        args.putInt("headers", headers);
        args.putInt("footers", footers);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The superclass runs first, before getListView is used below.
        super.onActivityCreated(savedInstanceState);
        ListView lv = getListView();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
            }
        });

        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                // Returning true marks the long press as consumed.
                return true;
            }
        });
    }
}
