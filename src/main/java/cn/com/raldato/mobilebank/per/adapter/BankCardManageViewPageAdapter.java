/*
 * Shows one ListView page per card group: each page binds a BankCardAdapter2 to the card list at
 * its position and takes its tab title from pageTitles. getCount counts titles while
 * instantiateItem indexes cardLists, so cardLists needs at least as many entries as pageTitles.
 * Built adapters are kept by position so that setCardChecked can switch select mode later.
 * setCardSelectListener reaches only pages built after it is called.
 */
package cn.com.raldato.mobilebank.per.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.entitiy.bank.BankCardVo;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 的Adapter
 *
 *
 */
public class BankCardManageViewPageAdapter extends PagerAdapter {


    public interface CardSelectListener{
        void onCardClick(BankCardVo card);
    }

    CardSelectListener listener;

    private Context context;
    private List<List<BankCardVo>> cardLists;
    private List<String> pageTitles;


    public BankCardManageViewPageAdapter(Context context,
                                         List<List<BankCardVo>> cardLists, List<String> pageTitles) {
        this.context = context;

        this.cardLists = cardLists;
        this.pageTitles = pageTitles;


    }

    public void setItemListener(CardSelectListener listener){
        this.listener = listener;
    }

    @Override
    public CharSequence getPageTitle( int position ){
        return pageTitles.get( position );
    }

    @Override
    public int getCount() {
        return pageTitles.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ListView itself, so identity is what ties a page to its
        // view.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the view is removed; its adapter stays in listAdapters, so setCardChecked can still
        // reach the adapter of a page that is off screen.
        container.removeView((View) object);
    }




    private boolean pendingUpdate = false;
    /**
     * Indexed by page position; each instantiateItem call replaces the entry at its position.
     * Positions not built yet hold null.
     */
    private List<BankCardAdapter2> listAdapters = new ArrayList<BankCardAdapter2>();

    @Override
    public Object instantiateItem(ViewGroup container, int position) {


       ListView view =  (ListView) View.inflate(context,  R.layout.bank_card_manage_list_view, null);

        List<BankCardVo> list = cardLists.get(position);

        BankCardAdapter2 adapter = new BankCardAdapter2( context, list );
        // Pages can be built out of order. Building position 2 first grows the list to [null,
        // null, null] before the set, so the set never goes out of range.
        while (listAdapters.size() <= position) {
            listAdapters.add(null);
        }
        listAdapters.set(position, adapter);

        view.setAdapter(adapter);
        view.setOnItemClickListener(new BankCardItemClickListener(this,list));

        // The card callback is handed over only here, so a listener set after a page exists does
        // not reach that page.
        if(itemListener != null){
            adapter.setCallback(itemListener);
        }

        container.addView(view);
        return view;
    }


    /**
     * Switches select mode on one page's list adapter and redraws it. A page not built yet (a
     * balance that comes back before the first layout) is skipped; it reads the cards when built.
     */
    public void setCardChecked(int index,boolean checked){
        if (index >= listAdapters.size() || listAdapters.get(index) == null) return;
        BankCardAdapter2 adapter = listAdapters.get(index);
        adapter.setSelectMode(checked);
        adapter.notifyDataSetChanged();
    }


    private BankCardAdapter2.OnCardSelectListener itemListener;

    public void setCardSelectListener(BankCardAdapter2.OnCardSelectListener listener){
        itemListener = listener;
    }

}
