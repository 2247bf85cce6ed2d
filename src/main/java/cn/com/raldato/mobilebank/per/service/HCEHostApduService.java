/*
 * Emulates a contactless payment card over NFC host card emulation, backed by the CPS client
 * library. Each incoming command is queued to a single-thread executor as an ApduTask, which calls
 * processApdu and sends the answer itself, so commands run one at a time in arrival order.
 * processApdu makes sure the client is started, opens a payment transaction on the default card
 * when none is open, and forwards the command to it.
 */
package cn.com.raldato.mobilebank.per.service;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.nfc.cardemulation.HostApduService;
import android.os.Bundle;

import cn.com.raldato.mobilebank.per.activity.HCEPaymentTransResultActivity;
import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.log.Logger2;

import com.gieseckedevrient.android.hceclient.CPSClient;
import com.gieseckedevrient.android.hceclient.CPSError;
import com.gieseckedevrient.android.hceclient.CPSPaymentCard;
import com.gieseckedevrient.android.hceclient.CPSPaymentTransaction;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressLint("NewApi")
public class HCEHostApduService extends HostApduService {
    String tag = "HCEHostApduService";
    /**
     * Static, so it is shared by every service instance. processApdu reuses it across commands,
     * and only a link-loss deactivation clears it.
     */
    public static CPSPaymentTransaction currentTransaction;
    /**
     * Holds the default card after the first lookup and reuses it for later transactions of this
     * instance.
     */
    private CPSPaymentCard paymentCard;
    private CPSClient cpClient;
    private ExecutorService executor ;
    
    
    
    public HCEHostApduService() {
        super();
        // A single worker thread runs ApduTasks strictly in submission order, so no two commands
        // reach currentTransaction at once.
        executor = Executors.newSingleThreadExecutor();
        
    }


    @Override
    public byte[] processCommandApdu(byte[] commandApdu, Bundle extras) {
        ApduTask task = new ApduTask(this,commandApdu);
        executor.submit(task);
        // 在上一步调用的同时，同事线程立刻返回给pos机，不影响交易

        Logger2.verbose(tag, "processCommandApdu return");
        // Returning null tells the platform that the response will be sent later through
        // sendResponseApdu, which ApduTask does once processApdu finishes.
        return null;
    }

    

    @Override
    public void onDeactivated(int reason) {
        // On link loss the open transaction is aborted and cleared, so the next tap starts a fresh
        // one. When another payment app is selected, the transaction is left as it is.
        if (reason == DEACTIVATION_LINK_LOSS) {
            Logger2.error(tag, "onDeactivated() the NFC field is lost.");
            if (currentTransaction != null) {
                currentTransaction.abortPaymentTransaction(CPSPaymentTransaction.AbortReason.APPLICATION_ABORT);
                currentTransaction = null;
                Logger2.verbose(tag, "abortPaymentTransaction() transaction aborted.");
            }
        } else {
            Logger2.debug(tag, "onDeactivated() another payment application has "
                    + "been selected for the APDU service.");
        }

    }

    public byte[] processApdu(byte[] commandApdu) {
        Logger2.verbose(tag, "processCommandApdu return1");
        byte[] responseApdu = null;
        try {
            cpClient = MBApplication.initCpsClient(this);
            // The client is fetched from MBApplication on every command. If it is not initialized
            // the result is null; if it cannot be started the answer is the bytes of "cpserror"
            // and the loading dialog is dismissed.
            if (!cpClient.isInitialized()) {
                Logger2.warn(tag, "processCommandApdu() "
                        + "error: the CP client is not initialized. " + "Cannot process APDUs yet.");
            } else if (ensureClientStarted(cpClient)) {
                if (currentTransaction == null) {
                    Logger2.verbose(tag, "processCommandApdu() "
                            + "There is no current transaction. Starting " + "a new one.");
                    try {

                        // A failure while starting is logged and leaves currentTransaction null,
                        // so this command gets a null response.
                        startTransaction();// 这里取默认支付卡

                    } catch (Exception ex) {
                        Logger2.warn(tag, "processCommandApdu() "
                                + "Could not start a transaction. Exception: " + ex);
                    }
                }

                if (currentTransaction != null) {
                    Logger2.verbose(tag, "processCommandApdu() passing "
                            + "the APDU to the CP client.");

                    responseApdu = currentTransaction.processCommandApdu(commandApdu);
                }
            } else {
                responseApdu = "cpserror".getBytes();
                try {

                    throw new Exception("CP Client is not started");

                } catch (Exception e) {
                    e.printStackTrace();

                } finally {

                    MBApplication.instance.dismissLoadingDialog(this);

                }

            }

        } catch (Exception e) {
            // Any exception from the client or the transaction is logged and turns into a null
            // response.
            Logger2.warn(tag, e.getMessage());
        }

        return responseApdu;
    }

    /**
     * Opens a contactless payment transaction on the cached or default card when none is open. The
     * exceptions thrown and caught below only print a stack trace and do not stop the method.
     */
    public void startTransaction() {
        // Start a new transaction. Uses the default payment card.

        cpClient = MBApplication.initCpsClient(this);
        if (!cpClient.isInitialized()) {
            try {
                throw new Exception("CP Client is not initialized.");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (currentTransaction == null) {
            if (paymentCard == null) {
                paymentCard = cpClient.getDefaultPaymentCard();
            }

            if (paymentCard.getState() != CPSPaymentCard.CardState.READY) {
                try {
                    throw new Exception("payment card is not ready.");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A card with no key tokens left opens HCEPaymentTransResultActivity with a message
            // asking to go online, and the transaction is still started afterwards.
            if (paymentCard.getKeyTokensCount() == 0) {
                Logger2.warn(tag, "paymentCardToUse.getKeyTokensCount()==0");

                launchTransResultActivity(paymentCard);

            }

            if (paymentCard == null) {
                try {
                    throw new Exception("没有默认卡或者没有选择进行支付的云卡");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            currentTransaction = paymentCard.startPaymentTransaction(CPSPaymentCard.PaymentMode.CONTACTLESS_PAYMENT);

        }

    }

    private void launchTransResultActivity(CPSPaymentCard paymentcard) {

        Intent intent = new Intent(getApplicationContext(), HCEPaymentTransResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("trans_fail", 0);
        bundle.putString("trans_errmessage", "很抱歉，如您需要继续支付，请先将手机联网再重试");
        bundle.putString("cps_paymentcard", paymentcard.getCardId());
        bundle.putString("CartType", paymentcard.getCardType());
        bundle.putString("Pan", paymentcard.getPan());
        intent.putExtras(bundle);
        // NEW_TASK is required to start an activity from a service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }

    /**
     * Returns true when the client is initialized and either already READY or started now with
     * ERROR_NONE. ERROR_ALREADY_STARTED or any other start error returns false, which makes
     * processApdu answer with the error bytes; an uninitialized client also returns false.
     */
    public static boolean ensureClientStarted(CPSClient cpsClient) {
        boolean started = false;
        String logTag = "HCEHostApduService";

        if (cpsClient.isInitialized()) {
            if (cpsClient.getState() == CPSClient.ClientState.READY) {
                started = true;
                Logger2.verbose(logTag, "getRunningCpClient() already running.");
            } else {
                CPSError error = cpsClient.start();
                if (error == CPSError.ERROR_NONE) {
                    started = true;
                    Logger2.verbose(logTag, "getRunningCpClient() start successful.");
                } else if (error == CPSError.ERROR_ALREADY_STARTED) {
                    started = false;
                } else {
                    started = false;
                    Logger2.warn(logTag, "getRunningCpClient() could not start the CP Client. " + "error: " + error);
                    try {
                        throw new Exception("Could not start the CP Client.");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            started = false;
        }
        return started;
    }

}
