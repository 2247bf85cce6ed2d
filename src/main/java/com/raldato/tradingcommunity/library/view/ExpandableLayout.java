package com.raldato.tradingcommunity.library.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Layout that shows its children at a fraction of their height: 0 is collapsed (gone), 1 is fully
 * expanded. expand/collapse animate the fraction; state is 1 while expanding, 2 while collapsing,
 * 0 otherwise.
 */
public class ExpandableLayout extends FrameLayout {

    int state;
    private float expansion;
    private ValueAnimator animator;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setExpansion(0f);
    }

    public boolean isExpanded() {
        return expansion == 1f || state == 1;
    }

    public void toggle() {
        if (isExpanded()) {
            collapse();
        } else {
            expand();
        }
    }

    public void expand() {
        expand(true);
    }

    public void collapse() {
        collapse(true);
    }

    public void expand(boolean animate) {
        moveTo(1, animate);
    }

    public void collapse(boolean animate) {
        moveTo(0, animate);
    }

    private void moveTo(int target, boolean animate) {
        if (animator != null) {
            animator.cancel();
        }
        if (!animate) {
            setExpansion(target);
            return;
        }
        animator = ValueAnimator.ofFloat(expansion, target);
        animator.setDuration(300);
        animator.addUpdateListener(new ExpandableLayoutUpdateListener(this));
        animator.addListener(new ExpansionAnimatorListener(this, target));
        animator.start();
    }

    public void setExpansion(float expansion) {
        this.expansion = expansion;
        setVisibility(expansion == 0f ? View.GONE : View.VISIBLE);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredHeight() * expansion));
    }
}
