// Stand-in for the G&D HCE client SDK's client interface (device/payment SDK served by no registry).
package com.gieseckedevrient.android.hceclient;

import java.util.List;

public interface CPSClient {

	enum ClientState {
		STOPPED, READY
	}

	interface OnInitializeListener {
		void onInitializeCompleted(CPSError error, String initE2EParamsXML);
	}

	boolean isInitialized();

	void initialize(String params, OnInitializeListener listener);

	CPSError start();

	ClientState getState();

	void setApplicationInterface(CPSApplicationInterface applicationInterface);

	List<? extends CPSPaymentCard> getPaymentCards();

	CPSPaymentCard getDefaultPaymentCard();

	boolean setDefaultPaymentCard(CPSPaymentCard card);

	void applyCard(CPSApplyCardInformation information);

	void applyActivationCode(String cardId);

	void activateCard(String cardId, String activationCode);

	void revokeCard(String cardId);

	String startOnlineTransaction(CPSPaymentCard card, String tagInfo);
}
