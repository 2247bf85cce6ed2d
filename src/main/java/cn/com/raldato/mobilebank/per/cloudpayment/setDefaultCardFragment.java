/*
 * Screen that lets the user make one cloud card the default for payment. The card's id, type and
 * PAN arrive in the fragment arguments and are shown in initData. Tapping the set-default button
 * first asks the system to make this app's HCE service the default payment service if it is not
 * already. It then looks the card up among the CPS client's payment cards and sets it as the
 * default. On success the back stack is cleared and the card list becomes the only entry; failures
 * are logged or printed and leave the user on this screen.
 */
package cn.com.raldato.mobilebank.per.cloudpayment;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.cardemulation.CardEmulation;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.fragment.BaseFragment;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.service.HCEHostApduService;
import cn.com.raldato.mobilebank.per.views.TitleBarView;

import com.gieseckedevrient.android.hceclient.CPSClient;
import com.gieseckedevrient.android.hceclient.CPSPaymentCard;

import java.lang.ref.WeakReference;
import java.util.List;

public class setDefaultCardFragment extends BaseFragment implements View.OnClickListener
{
    private TitleBarView titleBar;
    private LinearLayout titleBarLayout;
    /**
     * Filled by setDefaultCard from the CPS client and searched for entries whose id equals
     * cardId.
     */
    private List<? extends CPSPaymentCard> paymentCards;
    private CPSClient cpsClient;
    /**
     * Weak reference handed to TitleBarView; the context field holds the same activity strongly.
     */
    private WeakReference<Context> contextRef;
    private String tag = "setDefaultCardFragment";
    Context context = null;
    private Button setDefaultButton = null;
    private ImageView helpIcon;
    private TextView messageView, cardTypeView, creditNoView, entityCardNoView;
    private Bundle arguments = null;
    /**
     * Assigned in navigateToCardList from the host activity before the back stack is rebuilt.
     */
    private FragmentManager fragmentManager = null;
    private String cardId = "";
    private String cardType, pan;
    public Handler handler = new SetDefaultMessageHandler(this);

    @Override
    public int getLayoutId()
    {
        return R.layout.spdb_setdefaultcard_cloud_layout;
    }

    @Override
    public void initViews()
    {
        // Must run before initTitleBar and initData, which use the views found here and would
        // throw on null fields otherwise.
        contextRef = new WeakReference<Context>(getActivity());
        context = getActivity();
        titleBarLayout = (LinearLayout) rootView.findViewById(R.id.title_bar_layout);
        setDefaultButton = (Button) rootView.findViewById(R.id.setdefault_card);
        messageView = (TextView) rootView.findViewById(R.id.spdb_hce_message);
        helpIcon = (ImageView) rootView.findViewById(R.id.hce_help);
        cardTypeView = (TextView) rootView.findViewById(R.id.apply_cloud_card_type);
        creditNoView = (TextView) rootView.findViewById(R.id.credit_no_title);
        entityCardNoView = (TextView) rootView.findViewById(R.id.entity_card_no);
    }

    @Override
    public void initTitleBar()
    {
        titleBar = new TitleBarView(contextRef);
        titleBarLayout.addView(titleBar.inflateTitle());
        titleBar.setTitle(getResources().getString(R.string.spdb_cloudpayement_title));
        titleBar.setTitleTextColor(getResources().getColor(R.color.nodeblue));
        titleBar.setLeftButton(R.drawable.spdb_title_back_img, "");
        titleBar.setLeftButtonAction(new SetDefaultBackClickListener(this));
        titleBar.setRightButton(null, null);
        // The fragment itself handles the set-default button through onClick, while the help icon
        // and message text get their own listener objects.
        setDefaultButton.setOnClickListener(this);
        helpIcon.setOnClickListener(new SetDefaultHelpClickListener(this));
        messageView.setOnClickListener(new SetDefaultActivityClickListener(this));
    }

    @Override
    public void initData()
    {
        // Each key is read only if present, so a missing key leaves its field at its default: ""
        // for cardId, and null for cardType and pan.
        arguments = getArguments();
        if (arguments != null && arguments.containsKey("CardId"))
        {
            cardId = arguments.getString("CardId");
        }

        if (arguments != null && arguments.containsKey("CardType"))
        {
            cardType = arguments.getString("CardType");
        }

        if (arguments != null && arguments.containsKey("Pan"))
        {
            pan = arguments.getString("Pan");
        }
        // Only "CREDIT" shows as credit. Any other value, including null, shows as debit.
        if (TextUtils.equals("CREDIT", cardType))
        {
            cardTypeView.setText("信用卡");
        }
        else
        {
            cardTypeView.setText("借记卡");
        }

        creditNoView.setText(cardId);
        // A null pan is shown as "**** null" because string concatenation turns null into text.
        entityCardNoView.setText("**** " + pan);

    }

    @Override
    public void onClick(View v)
    {
        // Only the set-default button is handled; clicks from any other view id fall through.
        switch (v.getId())
        {
            case R.id.setdefault_card:
                // startActivityForResult returns at once, so setDefaultCard runs without waiting
                // for the user's choice of payment service.
                changeDefaultService();
                setDefaultCard();
                break;
        }
    }

    // Asks the user to make this app's HCE service the default NFC payment service.
    @SuppressLint("NewApi")
    private void changeDefaultService()
    {
        // CardEmulation exists from API level 19; @SuppressLint only silences lint, so this path
        // needs an NFC device at that level or above.
        CardEmulation cardEmulation = CardEmulation.getInstance(NfcAdapter.getDefaultAdapter(hostActivity));
        ComponentName defaultComp = new ComponentName(hostActivity.getApplicationContext(), HCEHostApduService.class.getName());
        // Checks whether this app's HCE service component is the registered default for the
        // payment category.
        boolean isDefault = cardEmulation.isDefaultServiceForCategory(defaultComp, CardEmulation.CATEGORY_PAYMENT);
        if (!isDefault)
        {
            Intent intent = new Intent(CardEmulation.ACTION_CHANGE_DEFAULT);
            intent.putExtra(CardEmulation.EXTRA_CATEGORY, CardEmulation.CATEGORY_PAYMENT);
            intent.putExtra(CardEmulation.EXTRA_SERVICE_COMPONENT, defaultComp);
            startActivityForResult(intent, 0);
        }
        else
        {
            // Already the default, so only a confirmation toast is shown.
            Toast.makeText(hostActivity, "当前示例手机银行为默认支付应用", Toast.LENGTH_LONG).show();
        }
    }

    private void navigateToCardList()
    {
        fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The pop is queued before the commit, so it runs first even though the transaction was
        // begun earlier; the back stack ends with just the new list entry.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmentTransaction.replace(R.id.index_container, new CloudCardListFragment(), "CloudCardListFragment");
        fragmentTransaction.addToBackStack("CloudCardListFragment");
        fragmentTransaction.commit();
    }

    private void setDefaultCard()
    {
        // initCpsClient may return a client that is not initialized, in which case the method
        // stops after a log line.
        cpsClient = MBApplication.initCpsClient(hostActivity);
        if (!cpsClient.isInitialized())
        {
            Logger2.verbose(tag, "cpClient init failed");
            return;
        }
        MBApplication app = MBApplication.instance;
        // The client has to be started before its cards are read; if starting fails, the loading
        // dialog is dismissed and the method returns.
        boolean started = app.startCpsClient();
        if (!started)
        {
            try
            {
                // The exception is caught right here, so its only effect is a printed stack trace;
                // the finally block dismisses the loading dialog.
                throw new Exception("CP Client is not started");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                MBApplication.instance.dismissLoadingDialog(hostActivity);
            }
            return;
        }
        paymentCards = cpsClient.getPaymentCards();
        // An empty card list ends the method after a log line.
        if (paymentCards.size() <= 0)
        {
            Logger2.verbose(tag, "have no cloudcard");
            return;
        }
        // There is no break, so each card whose id equals cardId is tried: with cardId "A1" and
        // cards [B2, A1], only A1 is passed to setDefaultPaymentCard.
        for (CPSPaymentCard getCards : paymentCards)
        {
            if (cardId.equals(getCards.getCardId()))
            {
                // A true result navigates to the card list; false prints a stack trace, dismisses
                // the loading dialog and keeps this screen.
                if (cpsClient.setDefaultPaymentCard(getCards))
                {
                    navigateToCardList();
                }
                else
                {
                    try
                    {
                        throw new Exception("default card set failed");
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    finally
                    {
                        MBApplication.instance.dismissLoadingDialog(hostActivity);
                    }
                }

            }
        }
    }

    @Override
    public void onDestroy()
    {
        // Adds nothing beyond BaseFragment's own teardown.
        super.onDestroy();
    }
}
