// Stand-in for the G&D HCE client SDK's contactless transaction (device/payment SDK served by no registry): answers each APDU with 9000; GENERATE AC ends it, paid with one key token.
package com.gieseckedevrient.android.hceclient;

import java.math.BigDecimal;
import java.util.Date;

public class CPSPaymentTransaction {

	public enum TransactionState {
		STARTED, COMPLETED_SUCCESS, COMPLETED_FAILURE, COMPLETED_ABORT
	}

	public enum AbortReason {
		APPLICATION_ABORT
	}

	private final CPSPaymentCard card;
	private TransactionState state = TransactionState.STARTED;
	private BigDecimal amount = BigDecimal.ZERO;
	private Date dateTime;

	CPSPaymentTransaction(CPSPaymentCard card) {
		this.card = card;
	}

	public byte[] processCommandApdu(byte[] apdu) {
		if (state == TransactionState.STARTED && apdu.length > 1 && (apdu[1] & 0xFF) == 0xAE) {
			// GENERATE AC: the data starts with the amount authorised, 6 bytes BCD in fen
			StringBuilder digits = new StringBuilder("0");
			for (int i = 5; i < 11 && i < apdu.length; i++) {
				digits.append(String.format("%02X", apdu[i]));
			}
			amount = new BigDecimal(digits.toString()).movePointLeft(2);
			dateTime = new Date();
			state = TransactionState.COMPLETED_SUCCESS;
			card.keyTokens = Math.max(0, card.keyTokens - 1);
			CPSApplicationInterface app = CPSClientImpl.applicationInterface;
			if (app != null) {
				app.onPaymentTransactionEvent(CPSApplicationInterface.PaymentTransactionEvent.TRANSACTION_COMPLETED_SUCCESS, this);
				app.onPaymentCardEvent(card.keyTokens == 0 ? CPSApplicationInterface.PaymentCardEvent.ALL_KEY_TOKENS_CONSUMED
						: CPSApplicationInterface.PaymentCardEvent.KEY_TOKEN_CONSUMED, card);
			}
		}
		return new byte[] { (byte) 0x90, 0x00 };
	}

	public void abortPaymentTransaction(AbortReason reason) {
		state = TransactionState.COMPLETED_ABORT;
		if (CPSClientImpl.applicationInterface != null) {
			CPSClientImpl.applicationInterface.onPaymentTransactionEvent(
					CPSApplicationInterface.PaymentTransactionEvent.TRANSACTION_COMPLETED_APPLICATION_ABORTED, this);
		}
	}

	public TransactionState getState() {
		return state;
	}

	public BigDecimal getPaymentAmount() {
		return amount;
	}

	public Date getPaymentDateTime() {
		return dateTime;
	}

	public CPSPaymentCard getPaymentCard() {
		return card;
	}
}
