/*
 * Reacts to the end of a card animation on BankFragment in one of two ways. It either builds the
 * statement list and slides the short-card layout in, or hides that layout and slides it out. It
 * reads and writes the fragment's fields directly.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.view.View;

import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.nineoldandroids.animation.Animator;

import cn.com.raldato.mobilebank.per.adapter.AccountStatementAdapter;

class BankAnimationListener implements Animator.AnimatorListener {
    final BankFragment fragment;

    BankAnimationListener(BankFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The branch depends only on fragment.initialized, which this listener reads but never
        // changes, so each animation end while it is false builds a fresh adapter.
        if (!fragment.initialized) {
            fragment.shortCardLayout.setVisibility(View.VISIBLE);
            fragment.animationAdapter = new SwingBottomInAnimationAdapter(new AccountStatementAdapter(fragment.context, fragment.handler));
            // The list view is handed to the swing-in adapter before it becomes the list's
            // adapter, so the animation wrapper knows which list it animates.
            fragment.animationAdapter.setAbsListView(fragment.bankCardListView);
            fragment.bankCardListView.setAdapter(fragment.animationAdapter);
            fragment.bankCardListView.setOnItemClickListener(new DidiItemClickListener(this));
            fragment.animateTranslate(fragment.shortCardLayout, fragment.translateDistance, 0);
        } else {
            fragment.shortCardLayout.setVisibility(View.GONE);
            fragment.animateTranslate(fragment.shortCardLayout, 0, fragment.translateDistance);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }
}
