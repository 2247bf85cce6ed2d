/*
 * Shows the details of one payment card held by the CPSClient and lets the user either revoke it
 * or, when it is not yet activated, open the activation screen. initData reads the list index from
 * the arguments, loadCardInfo starts the client and fetches the card list, and showCardDetails
 * fills the views. onClick then routes on the same card state that chose the button label. The
 * paymentCards list and position are state shared by loading, display and click handling.
 */
package cn.com.raldato.mobilebank.per.cloudpayment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.fragment.BaseFragment;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.views.CustomDialog2;
import cn.com.raldato.mobilebank.per.views.TitleBarView;

import com.gieseckedevrient.android.hceclient.CPSClient;
import com.gieseckedevrient.android.hceclient.CPSPaymentCard;

import java.lang.ref.WeakReference;
import java.util.List;

public class CardCannellationFragment extends BaseFragment implements View.OnClickListener {
    private LinearLayout titleBarLayout;
    private TitleBarView titleBar;
    private WeakReference<Context> contextRef;
    private TextView cloudStateText;
    private Button cancelButton;
    private TextView lukCountText;
    private TextView creditCardNoText;
    private TextView cloudCardNoText;
    private String tag = "CardCannellationFragment";
    Context context = null;
    private TextView validityPeriodText;
    private CustomDialog2 dialog;
    private CustomDialog2.AlertDialogBuilder dialogBuilder;
    /**
     * Index into paymentCards of the card shown. It stays -1 unless the arguments carry a
     * "position" int.
     */
    int position = -1;
    private FragmentManager fragmentManager = null;
    private CPSClient cpsClient;
    /**
     * Null until loadCardInfo gets past the client start, and an empty list when the client holds
     * no cards. onClick checks both cases before indexing.
     */
    List<? extends CPSPaymentCard> paymentCards;
    public Handler handler = new CancellationHandler(this);

    @Override
    public int getLayoutId() {
        return R.layout.spdb_cannellation_cloudcard_layout;
    }

    @Override
    public void initView() {
        contextRef = new WeakReference<Context>(getActivity());
        context = getActivity();
        titleBarLayout = (LinearLayout) rootView.findViewById(R.id.title_bar_layout);
        creditCardNoText = (TextView) rootView.findViewById(R.id.creadit_card_no);
        cloudCardNoText = (TextView) rootView.findViewById(R.id.cloud_card_no);
        validityPeriodText = (TextView) rootView.findViewById(R.id.validity_period);
        cloudStateText = (TextView) rootView.findViewById(R.id.cloud_state);
        cancelButton = (Button) rootView.findViewById(R.id.cancellation_btn);
        lukCountText = (TextView) rootView.findViewById(R.id.lukcount);
    }

    @Override
    public void initListener() {
        // Uses contextRef and titleBarLayout, which are assigned in initView, so this must run
        // after initView.
        titleBar = new TitleBarView(contextRef);
        titleBarLayout.addView(titleBar.inflateTitle());
        titleBar.setTitle(getResources().getString(R.string.spdb_cloudpayement_title));
        titleBar.setTitleTextColor(getResources().getColor(R.color.nodeblue));
        titleBar.setLeftButton(R.drawable.spdb_title_back_img, "");
        titleBar.setLeftButtonAction(new CancelBackClickListener(this));
        titleBar.setRightButton(null, null);

        cancelButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("position")) {
            position = arguments.getInt("position");
        }
        loadCardInfo();
    }

    private void loadCardInfo() {
        // Each step proceeds only when the one before succeeds: an initialized client, then a
        // started client, then a non-empty card list. Any failure leaves the detail views
        // unfilled. The throw-and-catch blocks only print a stack trace and never propagate, so
        // the fragment stays on screen.
        cpsClient = MBApplication.initCpsClient(activity);
        if (cpsClient.isInitialized()) {
            if (MBApplication.startCpsClient()) {
                paymentCards = cpsClient.getPaymentCards();
                if (paymentCards.size() <= 0) {
                    try {
                        throw new Exception("have no paymentCard");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    showCardDetails(paymentCards);
                }
            } else {
                try {
                    throw new Exception("CP Client is not started");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Logger2.verbose(tag, "cpClient init failed");
        }
    }


    private void showCardDetails(List<? extends CPSPaymentCard> paymentCards) {
        // Every field comes from the card at position. The state is read again for each comparison
        // rather than kept in a local.
        if (paymentCards.get(position) != null) {

            setMaskedPan(paymentCards.get(position).getPan());
            cloudCardNoText.setText(paymentCards.get(position).getCardId());
            validityPeriodText.setText(paymentCards.get(position).getExpiryDate());

            Logger2.verbose(tag, "" + paymentCards.get(position).getState());
            // Maps four card states to display labels. Any other state leaves the state text as
            // the layout set it.
            if (paymentCards.get(position).getState() == CPSPaymentCard.CardState.READY) {
                cloudStateText.setText("正常");
            } else if (paymentCards.get(position).getState() == CPSPaymentCard.CardState.LOCKED) {
                cloudStateText.setText("已锁定");
            } else if (paymentCards.get(position).getState() == CPSPaymentCard.CardState.INACTIVATED) {
                cloudStateText.setText("待激活");
            } else if (paymentCards.get(position).getState() == CPSPaymentCard.CardState.ACTIVATED) {
                cloudStateText.setText("已激活");
            }

            // A negative key token count leaves the count text unchanged.
            if (paymentCards.get(position).getKeyTokensCount() >= 0) {
                lukCountText.setText(paymentCards.get(position).getKeyTokensCount() + "");
            }

            // An inactivated card gets the activation label and every other state gets the revoke
            // label. onClick repeats this test to decide where the tap goes, so the two checks
            // must stay in step.
            if(paymentCards.get(position).getState() == CPSPaymentCard.CardState.INACTIVATED){
                cancelButton.setText("激活");
            }else {
                cancelButton.setText("注销");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancellation_btn:

                // paymentCards is null when the client never started and empty when it held no
                // cards. Either way only a toast is shown and nothing else happens.
                if (paymentCards == null || paymentCards.size() <= 0) {
                    Toast.makeText(activity, "云卡注销出现异常,稍后重试!", Toast.LENGTH_LONG).show();
                }else {
                    // Inactivated cards go to the activation screen. Every other state asks for
                    // confirmation before revoking.
                    if(paymentCards.get(position).getState() == CPSPaymentCard.CardState.INACTIVATED){
                        openActivationPage();
                    }else {
                        if (paymentCards.get(position) != null) {
                            showCancelDialog();
                        }
                    }
                }
                break;
        }

    }

    /**
     * Hands the card's id, type and PAN to CloudCardActivationFragment under the keys CardId,
     * CardType and Pan, which that fragment's initData reads, so the key names must match on both
     * sides. The replace is added to the back stack, so back returns to this detail screen.
     */
    private void openActivationPage() {
        fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        CloudCardActivationFragment cloudCardActivationFragment = new CloudCardActivationFragment();
        Bundle args = new Bundle();
        args.putString("CardId", paymentCards.get(position).getCardId());
        args.putString("CardType",paymentCards.get(position).getCardType());
        args.putString("Pan",paymentCards.get(position).getPan());
        cloudCardActivationFragment.setArguments(args);
        transaction.replace(R.id.index_container, cloudCardActivationFragment, "CloudCardActivationFragment");
        transaction.addToBackStack("CloudCardActivationFragment");
        transaction.commit();
    }


    /**
     * Shows the loading dialog, then asks the client to revoke the card by id. An uninitialized
     * client only prints a stack trace, and the method still goes on to try starting it. The two
     * failure branches dismiss the loading dialog in their finally blocks. The success branch
     * leaves it showing after the revoke request is issued.
     */
    final void revokeCard(String cloudCardId) {
        MBApplication.instance.showLoadingDialog(activity);
        cpsClient = MBApplication.initCpsClient(activity);
        if (!cpsClient.isInitialized()) {
            try {
                throw new Exception("CP Client is not initialized.");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (MBApplication.startCpsClient()) {
            if (cloudCardId != null && !cloudCardId.equals("")) {

                cpsClient.revokeCard(cloudCardId);
            } else {
                try {
                    throw new Exception("get cloudCardid failed");
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    MBApplication.instance.dismissLoadingDialog(activity);
                }
            }

        } else {
            try {
                throw new Exception("CP Client is not started");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                MBApplication.instance.dismissLoadingDialog(activity);
            }

        }

    }

    /**
     * Prefixes the given text with four asterisks and a space, so "1234" becomes "**** 1234".
     * showCardDetails passes getPan() here unchanged.
     */
    public void setMaskedPan(String maskedPan) {
        creditCardNoText.setText("**** "+maskedPan);
    }

    private void showCancelDialog() {
        // The builder is built once and reused. Its confirm and cancel buttons each get a listener
        // bound to this fragment.
        if (this.dialogBuilder == null) {
            this.dialogBuilder = new CustomDialog2.AlertDialogBuilder(activity).setTitle(R.string.spdb_hce_dialog_title).setMessage(R.string.cloudcannle_detail_title).
                    setPositiveButton(R.string.submit, new CancelConfirmClickListener(this)).setNegativeButton(R.string.cancel, new CancelDialogClickListener(this));
        }

        // Each call creates a fresh dialog from the cached builder and replaces the dialog field.
        this.dialog = this.dialogBuilder.create();


        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
