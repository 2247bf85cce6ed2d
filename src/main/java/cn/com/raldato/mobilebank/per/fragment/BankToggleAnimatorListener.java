/*
 * Completes a card-area toggle animation. Only the end event does any work: it flips
 * fragment.initialized and clears fragment.animating. Start, repeat and cancel do nothing.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.view.View;

import com.nineoldandroids.animation.Animator;

class BankToggleAnimatorListener implements Animator.AnimatorListener {

    final BankFragment fragment;

    BankToggleAnimatorListener(BankFragment _ref) {
        fragment = _ref;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The flag is checked before the flip. Leaving the initialized state makes the cover-flow
        // layout visible again and removes the list view's adapter.
        if (fragment.initialized) {
            fragment.fancyCoverFlowLayout.setVisibility(View.VISIBLE);
            fragment.bankCardListView.setAdapter(null);
        }
        fragment.initialized = !fragment.initialized;
        fragment.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }
}
