// Stand-in for the G&D HCE client SDK's cloud card (device/payment SDK served by no registry): a card held in memory.
package com.gieseckedevrient.android.hceclient;

public class CPSPaymentCard {

	public enum CardState {
		INACTIVATED, ACTIVATED, READY, LOCKED
	}

	public enum PaymentMode {
		CONTACTLESS_PAYMENT
	}

	String cardId;
	String pan;
	String cardType;
	String expiryDate;
	CardState state = CardState.INACTIVATED;
	boolean defaultCard;
	int keyTokens;
	int atc;
	/** The activation code last texted for this card. */
	String activationCode;

	public String getCardId() {
		return cardId;
	}

	/** The last four digits of the bank card the cloud card stands for. */
	public String getPan() {
		return pan;
	}

	/** "CREDIT" or "DEBIT". */
	public String getCardType() {
		return cardType;
	}

	public String getExpiryDate() {
		return expiryDate;
	}

	public CardState getState() {
		return state;
	}

	public boolean isDefaultCard() {
		return defaultCard;
	}

	public int getKeyTokensCount() {
		return keyTokens;
	}

	public CPSPaymentTransaction startPaymentTransaction(PaymentMode mode) {
		return new CPSPaymentTransaction(this);
	}
}
