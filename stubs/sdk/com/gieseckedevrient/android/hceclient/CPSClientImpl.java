// Stand-in for the G&D HCE client SDK (device/payment SDK served by no registry): one client state and the cloud cards kept in memory for the process.
package com.gieseckedevrient.android.hceclient;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class CPSClientImpl implements CPSClient {

	private static boolean initialized;
	private static ClientState state = ClientState.STOPPED;
	private static final List<CPSPaymentCard> cards = new ArrayList<CPSPaymentCard>();
	static CPSApplicationInterface applicationInterface;

	public static CPSClient factory(Context context, CPSApplicationInterface app) {
		applicationInterface = app;
		return new CPSClientImpl();
	}

	public boolean isInitialized() {
		return initialized;
	}

	public void initialize(String params, OnInitializeListener listener) {
		initialized = true;
		listener.onInitializeCompleted(CPSError.ERROR_NONE, "");
	}

	public CPSError start() {
		if (!initialized) {
			return CPSError.ERROR_NOT_INITIALIZED;
		}
		if (state == ClientState.READY) {
			return CPSError.ERROR_ALREADY_STARTED;
		}
		state = ClientState.READY;
		return CPSError.ERROR_NONE;
	}

	public ClientState getState() {
		return state;
	}

	public void setApplicationInterface(CPSApplicationInterface app) {
		applicationInterface = app;
	}

	public synchronized List<? extends CPSPaymentCard> getPaymentCards() {
		return new ArrayList<CPSPaymentCard>(cards);
	}

	public synchronized CPSPaymentCard getDefaultPaymentCard() {
		for (CPSPaymentCard card : cards) {
			if (card.defaultCard) {
				return card;
			}
		}
		return null;
	}

	public synchronized boolean setDefaultPaymentCard(CPSPaymentCard card) {
		if (card == null || find(card.cardId) == null) {
			return false;
		}
		for (CPSPaymentCard c : cards) {
			c.defaultCard = c.cardId.equals(card.cardId);
		}
		return true;
	}

	public void applyCard(CPSApplyCardInformation info) {
		CPSPaymentCard card = new CPSPaymentCard();
		Random random = new Random();
		card.cardId = String.format("6259%06d%06d", random.nextInt(1000000), random.nextInt(1000000));
		card.pan = info.pan.substring(Math.max(0, info.pan.length() - 4));
		// the credit-card product ends in 020000, the debit one in 010001
		card.cardType = info.productCode != null && info.productCode.endsWith("020000") ? "CREDIT" : "DEBIT";
		Calendar expiry = Calendar.getInstance();
		expiry.add(Calendar.YEAR, 3);
		card.expiryDate = new SimpleDateFormat("MM/yy").format(expiry.getTime());
		synchronized (this) {
			cards.add(card);
		}
		event(CPSApplicationInterface.PaymentCardEvent.CARD_ADDED, card);
	}

	/** Texts a new 6-digit activation code for the card to the holder's phone (kept on the card). */
	public void applyActivationCode(String cardId) {
		CPSPaymentCard card = find(cardId);
		if (card != null) {
			card.activationCode = String.format("%06d", new Random().nextInt(1000000));
			event(CPSApplicationInterface.PaymentCardEvent.CARD_ACTIVATION_CODE_APPLIED, card);
		}
	}

	public void activateCard(String cardId, String activationCode) {
		CPSPaymentCard card = find(cardId);
		if (card != null && (card.activationCode == null || !card.activationCode.equals(activationCode))) {
			if (applicationInterface != null) {
				applicationInterface.onPaymentCardError(CPSError.ERROR_INVALID_ACTIVATION_CODE, card, "激活码错误");
			}
		} else if (card != null) {
			card.state = CPSPaymentCard.CardState.READY;
			card.keyTokens = 10;
			event(CPSApplicationInterface.PaymentCardEvent.CARD_ACTIVATED, card);
		}
	}

	public void revokeCard(String cardId) {
		CPSPaymentCard card = find(cardId);
		if (card != null) {
			synchronized (this) {
				cards.remove(card);
			}
			event(CPSApplicationInterface.PaymentCardEvent.CARD_DELETED, card);
		}
	}

	/** Online payment data for the given tags: TLV 9F26 (cryptogram over card, tags and counter), 9F36 (counter), then 9000. */
	public String startOnlineTransaction(CPSPaymentCard card, String tagInfo) {
		if (card.state != CPSPaymentCard.CardState.READY) {
			return "6985";
		}
		card.atc++;
		try {
			byte[] mac = java.security.MessageDigest.getInstance("SHA-256").digest((card.cardId + tagInfo + card.atc).getBytes("UTF-8"));
			StringBuilder tlv = new StringBuilder("9F2608");
			for (int i = 0; i < 8; i++) {
				tlv.append(String.format("%02X", mac[i]));
			}
			return tlv.append("9F3602").append(String.format("%04X", card.atc)).append("9000").toString();
		} catch (Exception e) {
			return "6F00";
		}
	}

	private synchronized CPSPaymentCard find(String cardId) {
		for (CPSPaymentCard card : cards) {
			if (card.cardId.equals(cardId)) {
				return card;
			}
		}
		if (applicationInterface != null) {
			applicationInterface.onPaymentCardError(CPSError.ERROR_CARD_NOT_FOUND, null, "云卡不存在");
		}
		return null;
	}

	private void event(CPSApplicationInterface.PaymentCardEvent event, CPSPaymentCard card) {
		if (applicationInterface != null) {
			applicationInterface.onPaymentCardEvent(event, card);
		}
	}
}
