/*
 * Receives callbacks from the HCE payment client and turns them into UI work: card events and
 * errors become toasts, a fragment swap or activity launches, and transaction results open the
 * result screen. UI work is wrapped in small Runnable tasks and posted to a Handler bound to the
 * main looper. Those tasks read back this object's context field, and one of them also sets
 * fragmentManager. Many callbacks also dismiss the application's loading dialog. Transaction
 * callbacks clear HCEHostApduService.currentTransaction once a transaction has ended.
 */
package cn.com.raldato.mobilebank.per.cloudpayment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.FragmentManager;

import cn.com.raldato.mobilebank.per.activity.HCEPaymentTransResultActivity;
import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.util.DesCipher;
import cn.com.raldato.mobilebank.per.entitiy.login.LoginBean;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.service.HCEHostApduService;
import cn.com.raldato.mobilebank.per.utils.DateUtils;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;

import com.gieseckedevrient.android.hceclient.CPSApplicationInterface;
import com.gieseckedevrient.android.hceclient.CPSError;
import com.gieseckedevrient.android.hceclient.CPSPaymentCard;
import com.gieseckedevrient.android.hceclient.CPSPaymentTransaction;

public class CpsApplicationInterfaceImpl implements CPSApplicationInterface {

    private String tag = "CPSApplicationInterfaceImpl";
    private Handler handler = null;
    /**
     * Stays null until ShowCardActivationTask runs and stores the activity's support fragment
     * manager here.
     */
    FragmentManager fragmentManager = null;

    /**
     * Read by every posted task. It must be a FragmentActivity for ShowCardActivationTask's cast
     * to succeed, and it is also used for the vibrator and for activity starts.
     */
    Context context;

    public CpsApplicationInterfaceImpl(Context context) {
        Logger2.verbose(tag, "CPSApplicationInterfaceImpl");
        this.context = context;
        // Binding to the main looper makes every posted task run on the UI thread, whichever
        // thread the client calls from.
        handler = new Handler(context.getMainLooper());

    }

    @Override
    public String getUserId() {
        String masterId = "";
        // Prefers the encrypted MasterId stored in preferences, decrypted with DesCipher. An empty
        // stored value falls back to the id held by the LoginBean singleton.
        try {
            if (PreferenceHelper.getString("MasterId").equals(
                    "")
                    || PreferenceHelper
                    .getString("MasterId") == null) {
                masterId = LoginBean.getInstances().getMasterId();
            } else {
                DesCipher dec = DesCipher.getInstance();
                masterId = dec.decryptString(PreferenceHelper
                        .getString("MasterId"));
            }
        } catch (Exception ee) {
            ee.printStackTrace();
            // A preferences read or decrypt failure also falls back to the LoginBean id, so such
            // exceptions do not escape to the payment client.
            masterId = LoginBean.getInstances().getMasterId();
        }


        Logger2.verbose("CPSApplicationInterfaceImpl", "userId====" + masterId);
        return masterId;
    }

    @Override
    public void onClientEvent(CPSApplicationInterface.ClientEvent clientEvent) {

    }

    @Override
    public void pushNotificationIdArrived() {

    }

    @Override
    public void onOperationError(CPSError error, String errorMessage) {
        // Only logs; it shows no message and leaves the loading dialog as it is.
        Logger2.warn(tag, "onOperationError() begin. error: " + error
                + ", errorMessage: " + errorMessage);

    }

    @Override
    public void onOperationEvent(CPSApplicationInterface.OperationEvent operationEvent) {

        // Only the no-network case gives the user feedback, as a toast posted to the main thread;
        // the two completion cases just log.
        switch (operationEvent) {
            case OPERATION_PENDING_NO_NETWORK:
                Logger2.debug(tag, "no network available.");
                handler.post(new NoNetworkToastTask(this));
                break;
            case OPERATION_COMPLETED:
                Logger2.debug(tag, "OPERATION_COMPLETED.");
                break;
            case ALL_OPERATIONS_COMPLETED:
                Logger2.debug(tag, "ALL_OPERATIONS_COMPLETED.");
                break;
            default:
                break;

        }
        // Placed after the switch, so every operation event, including unlisted ones, closes the
        // loading dialog.
        MBApplication.instance.dismissLoadingDialog(context);
    }

    @Override
    public void onPaymentCardError(CPSError error, CPSPaymentCard cpsPaymentCard, String errorMessage) {
        Logger2.verbose("onPaymentCardError==", errorMessage);
        // The client's error text is shown unchanged as a long toast, then the loading dialog is
        // closed.
        handler.post(new ToastMessageTask(this, errorMessage));
        MBApplication.instance.dismissLoadingDialog(context);
    }


    /*云卡状态通知*/
    @Override
    public void onPaymentCardEvent(CPSApplicationInterface.PaymentCardEvent paymentCardEvent,
                                   CPSPaymentCard cpsPaymentCard) {
        // One Bundle per event is handed to the card-added and card-activated tasks, which fill it
        // with card details later, when they run on the main thread.
        Bundle args = new Bundle();

        Logger2.verbose(tag, "paymentCardEvent==" + paymentCardEvent);
        // Each listed case posts a task to the main handler. Added, activation-code, activated and
        // deleted events also dismiss the loading dialog, while the remaining events leave it
        // open.
        switch (paymentCardEvent) {
            case CARD_ADDED: {
                handler.post(new ShowCardActivationTask(this, args, cpsPaymentCard));

                MBApplication.instance.dismissLoadingDialog(context);
                break;
            }
            case CARD_ACTIVATION_CODE_APPLIED: {
                handler.post(new VerifyCodeSentRunnable(this));
                MBApplication.instance.dismissLoadingDialog(context);
                break;
            }
            case CARD_ACTIVATED: {
                handler.post(new CardActivatedRunnable(this, args, cpsPaymentCard));
                MBApplication.instance.dismissLoadingDialog(context);
                break;
            }
            case CARD_SUSPENDED: {
                handler.post(new CardSuspendedRunnable(this));

                break;
            }
            case CARD_RESUMED: {
                handler.post(new CardResumedRunnable(this));

                break;
            }
            case CARD_DELETED: {
                // Unlike the other dismissing cases, the dialog is closed before the task is
                // posted.
                MBApplication.instance.dismissLoadingDialog(context);
                handler.post(new CardCancelledRunnable(this));
                break;
            }
            case ALL_KEY_TOKENS_CONSUMED: {
                handler.post(new CardTokensConsumedRunnable(this));
                break;
            }
            case KEY_TOKEN_CONSUMED: {
                handler.post(new KeyTokenConsumedToastTask(this));
                break;
            }
            case CARD_PROFILE_UPDATED: {
                handler.post(new CardProfileUpdatedToastTask(this));
                break;
            }
            case KEY_TOKENS_RECEIVED: {
                handler.post(new KeyTokensReceivedToastTask(this));
                break;
            }
            default:
                break;

        }
    }

    /*交易状态通知*/
    @Override
    public void onPaymentTransactionError(CPSError error, CPSPaymentTransaction cpsPaymentTransaction,
                                          String errorMessage) {
        Logger2.warn("onPaymentTransactionError", errorMessage);

        // The transaction's state decides the outcome. A successful completion only vibrates for
        // 400 ms, while a failure or an abort opens the result screen with trans_fail set to 0 and
        // the client's error message.
        CPSPaymentTransaction.TransactionState cpsState = cpsPaymentTransaction.getState();
        switch (cpsState) {
            case COMPLETED_SUCCESS:
                Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(400);
                break;
            case COMPLETED_FAILURE:
                Intent failIntent = new Intent(context, HCEPaymentTransResultActivity.class);
                Bundle failData = new Bundle();
                failData.putInt("trans_fail", 0);
                failData.putString("trans_errmessage", errorMessage);
                failIntent.putExtras(failData);
                // NEW_TASK is needed because context is typed as a plain Context; starting an
                // activity from a non-Activity context without this flag throws.
                failIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(failIntent);
                break;
            case COMPLETED_ABORT:
                Intent intent = new Intent(context, HCEPaymentTransResultActivity.class);
                Bundle data = new Bundle();
                data.putInt("trans_fail", 0);
                data.putString("trans_errmessage", errorMessage);
                intent.putExtras(data);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            default:
                break;
        }
        // Cleared after any state, including unlisted ones, so the handled transaction no longer
        // stays current.
        HCEHostApduService.currentTransaction = null;
    }

    @Override
    public void onPaymentTransactionEvent(PaymentTransactionEvent event, CPSPaymentTransaction transaction) {
        // Only aborted and successful completions are acted on. Both clear the current
        // transaction, and success also opens the result screen.
        switch (event) {
            case TRANSACTION_COMPLETED_APPLICATION_ABORTED:
                HCEHostApduService.currentTransaction = null;

                break;
            case TRANSACTION_COMPLETED_SUCCESS:
                HCEHostApduService.currentTransaction = null;
                Intent intent = new Intent(context,
                        HCEPaymentTransResultActivity.class);
                Bundle b = new Bundle();
                // trans_success 1 marks the success path. The amount string, the date formatted by
                // DateUtils.format4, and the card's id, type and PAN follow under the keys
                // "cps_paymentcard", "CartType" and "Pan", which the result screen must read by
                // these exact names.
                b.putInt("trans_success", 1);
                b.putString("trans_amount", transaction.getPaymentAmount().toString());
                b.putString("trans_date", DateUtils.format4(transaction.getPaymentDateTime()));
                //传递云卡的一些信息
                b.putString("cps_paymentcard", transaction.getPaymentCard().getCardId());
                b.putString("CartType", transaction.getPaymentCard().getCardType());
                b.putString("Pan", transaction.getPaymentCard().getPan());
                intent.putExtras(b);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

                break;
            default:
                break;
        }
    }

}
