/*
 * Shows the card activation screen after a card is added. On the main thread it copies the card's
 * id, type and PAN into the Bundle it was given, attaches the Bundle to a new
 * CloudCardActivationFragment, and swaps that fragment into the activity's main container.
 */
package cn.com.raldato.mobilebank.per.cloudpayment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import cn.com.raldato.mobilebank.per.R;

import com.gieseckedevrient.android.hceclient.CPSPaymentCard;

class ShowCardActivationTask implements Runnable {
	final CpsApplicationInterfaceImpl owner;
	final Bundle args;
	final CPSPaymentCard card;

	ShowCardActivationTask(CpsApplicationInterfaceImpl owner, Bundle bundle, CPSPaymentCard card) {
		this.owner = owner;
		this.args = bundle;
		this.card = card;
	}

	public void run() {
	//在这里展示云卡激活信息
	this.owner.fragmentManager = ((FragmentActivity)this.owner.context).getSupportFragmentManager();

	FragmentTransaction ft = this.owner.fragmentManager.beginTransaction();
	CloudCardActivationFragment fragment = new CloudCardActivationFragment();
	// The argument keys "CardId", "CardType" and "Pan" must match what the activation fragment
	// reads.
	this.args.putString("CardId", this.card.getCardId());
	this.args.putString("CardType", this.card.getCardType());
	this.args.putString("Pan", this.card.getPan());
	fragment.setArguments(this.args);
	// Replacing index_container and adding to the back stack under the same tag lets Back return
	// to the previous screen.
	ft.replace(R.id.index_container, fragment, "CloudCardActivationFragment");
	ft.addToBackStack("CloudCardActivationFragment");
	ft.commit();
	}
}
