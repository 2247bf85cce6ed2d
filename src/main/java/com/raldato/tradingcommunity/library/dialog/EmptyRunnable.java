/*
 * Runnable posted by DismissAnimationListener after the slide-out; run does nothing.
 */
package com.raldato.tradingcommunity.library.dialog;

class EmptyRunnable implements Runnable {
    final DismissAnimationListener listener;

    EmptyRunnable(DismissAnimationListener listener) {
        this.listener = listener;
    }

    @Override public void run() {
    }
}
