/*
 * Finishes the add-menu animation that the category tap listeners start. It posts a message to the
 * adapter's handler, clears the adapter's animating flag, refreshes the single grid adapter chosen
 * by pendingIndex, and makes the hidden placeholder cell visible again. Only onAnimationEnd does
 * work; the other three callbacks are empty.
 */
package cn.com.raldato.mobilebank.per.adapter;

import android.os.Message;
import android.view.View;

import com.nineoldandroids.animation.Animator;

class MenuAnimationEndListener implements Animator.AnimatorListener {
	final CompileFunctionAwaitAddViewPageAdapter adapter;
	
	MenuAnimationEndListener(CompileFunctionAwaitAddViewPageAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onAnimationStart(Animator animation) {
	}
	
	@Override
	public void onAnimationRepeat(Animator animation) {
	}
	
	@Override
	public void onAnimationEnd(Animator animation) {
		
		Message message = new Message();
		// Every animation end posts this same code, 2016, to adapter.handler.
		message.what = 2016;
		adapter.handler.sendMessage(message);
		
		adapter.animating = false;
		
		// The tap listener set pendingIndex: e.g. a credit-card tap stored 5, so creditCardAdapter
		// redraws without the moved item. Values outside 1 to 10 refresh nothing.
		switch (adapter.pendingIndex) {
			case 1:
				adapter.recommendAdapter.notifyDataSetChanged();
				break;
			case 2:
				adapter.mostUsedAdapter.notifyDataSetChanged();
				break;
			case 3:
				adapter.directBankAdapter.notifyDataSetChanged();
				break;
			case 4:
				adapter.debitCardAdapter.notifyDataSetChanged();
				break;
			case 5:
				adapter.creditCardAdapter.notifyDataSetChanged();
				break;
			case 6:
				adapter.otherBankAdapter.notifyDataSetChanged();
				break;
			case 7:
				adapter.hotFinanceAdapter.notifyDataSetChanged();
				break;
			case 8:
				adapter.advancedFinanceAdapter.notifyDataSetChanged();
				break;
			case 9:
				adapter.exclusiveBankAdapter.notifyDataSetChanged();
				break;
			case 10:
				adapter.miscAdapter.notifyDataSetChanged();
				break;
			default:
				break;
		}
		
		// Runs after the refresh and undoes the INVISIBLE state the tap listener set on this view.
		adapter.placeholderView.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onAnimationCancel(Animator animation) {
	}
}
