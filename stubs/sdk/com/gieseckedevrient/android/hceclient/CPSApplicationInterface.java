// Stand-in for the G&D HCE client SDK's callback interface to the app (device/payment SDK served by no registry).
package com.gieseckedevrient.android.hceclient;

public interface CPSApplicationInterface {

	enum ClientEvent {
	}

	enum OperationEvent {
		OPERATION_PENDING_NO_NETWORK, OPERATION_COMPLETED, ALL_OPERATIONS_COMPLETED
	}

	enum PaymentCardEvent {
		CARD_ADDED, CARD_ACTIVATION_CODE_APPLIED, CARD_ACTIVATED, CARD_SUSPENDED, CARD_RESUMED, CARD_DELETED,
		ALL_KEY_TOKENS_CONSUMED, KEY_TOKEN_CONSUMED, CARD_PROFILE_UPDATED, KEY_TOKENS_RECEIVED
	}

	enum PaymentTransactionEvent {
		TRANSACTION_COMPLETED_SUCCESS, TRANSACTION_COMPLETED_APPLICATION_ABORTED
	}

	String getUserId();

	void onClientEvent(ClientEvent clientEvent);

	void pushNotificationIdArrived();

	void onOperationError(CPSError error, String errorMessage);

	void onOperationEvent(OperationEvent operationEvent);

	void onPaymentCardError(CPSError error, CPSPaymentCard card, String errorMessage);

	void onPaymentCardEvent(PaymentCardEvent event, CPSPaymentCard card);

	void onPaymentTransactionError(CPSError error, CPSPaymentTransaction transaction, String errorMessage);

	void onPaymentTransactionEvent(PaymentTransactionEvent event, CPSPaymentTransaction transaction);
}
