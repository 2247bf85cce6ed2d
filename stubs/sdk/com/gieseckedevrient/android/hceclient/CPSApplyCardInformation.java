// Stand-in for the G&D HCE client SDK's card application form (device/payment SDK served by no registry).
package com.gieseckedevrient.android.hceclient;

public class CPSApplyCardInformation {
	public String productCode;
	public String pan;
	public String cardHolderName;
	public String expiryDate;
	public String verificationNumber;
	public String verificationPin;
	public String cardHolderID;
	public String cardHolderIDType;
	public String mailBox;
}
