/*
 * Handles a tap anywhere on a card row in the default cloud-card list. It clicks that row's radio
 * button so the row looks selected, then tells the owning fragment's handler which position was
 * chosen.
 */
package cn.com.raldato.mobilebank.per.cloudpayment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

class CardPositionClickListener implements View.OnClickListener {
	final DefaultCloudCardFragment.CloudCardAdapter adapter;
	final DefaultCloudCardFragment.CloudCardAdapter.CloudCardViewHolder holder;
	final int position;

	CardPositionClickListener(DefaultCloudCardFragment.CloudCardAdapter adapter, DefaultCloudCardFragment.CloudCardAdapter.CloudCardViewHolder holder, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	public void onClick(View v) {
	holder.radioButton.performClick();
	Message msg = new Message();
	// Code 1114 carries the tapped row index under the key "currentPos". The fragment's handler
	// must use the same code and key, and sendMessage queues the message rather than handling it
	// inline.
	msg.what = 1114;
	Bundle b = new Bundle();
	b.putInt("currentPos",position);
	msg.setData(b);
	adapter.fragment.handler.sendMessage(msg);
	}
}
