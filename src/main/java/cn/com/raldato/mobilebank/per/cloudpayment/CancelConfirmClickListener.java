/*
 * Dialog button handler that revokes the card at the fragment's current position. It takes the
 * element at fragment.position from paymentCards, casts it to CPSPaymentCard and passes its card
 * id to revokeCard.
 */
package cn.com.raldato.mobilebank.per.cloudpayment;

import android.content.DialogInterface;

import com.gieseckedevrient.android.hceclient.CPSPaymentCard;

class CancelConfirmClickListener implements android.content.DialogInterface.OnClickListener
{
    final CardCannellationFragment fragment;

    CancelConfirmClickListener(CardCannellationFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        // fragment.position must index an existing entry of paymentCards, or get throws before
        // revokeCard is reached.
        fragment.revokeCard(((CPSPaymentCard) fragment.paymentCards.get(fragment.position)).getCardId());
    }
}
