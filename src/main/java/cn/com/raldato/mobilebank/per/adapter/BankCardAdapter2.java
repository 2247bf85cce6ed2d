/*
 * Renders bank cards as fixed-height rows sized from the screen width, and in select mode marks
 * which eligible card matches the default account. The constructor derives card, logo and padding
 * sizes once. getView inflates and sizes a view on first use, caches its children in
 * BankCardViewHolder, then binds balances, names and the card number from each BankCardVo. In
 * select mode the check button's DefaultCardClickListener reads the callback field at tap time, so
 * setCallback may be called before or after binding.
 */
package cn.com.raldato.mobilebank.per.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.entitiy.bank.BankCardVo;
import cn.com.raldato.mobilebank.per.entitiy.login.LoginBean;
import cn.com.raldato.mobilebank.per.utils.MoneyUtils;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;

import java.util.List;

/**
 * 银行卡列表适配器
 */
public class BankCardAdapter2 extends BaseAdapter {

    /**
     * Receives the tapped card and whether its number matched the default account number captured
     * when the row was bound.
     */
    public interface OnCardSelectListener {
        public abstract void onSelected(BankCardVo card, View v, boolean isSelectedCard);
    }

    /**
     * Kept as passed, not copied; getCount reads its size directly, so it must not be null.
     */
    private List<BankCardVo> cards;
    private int screenWidth;
    private Context context;
    private int cardHeight;
    private boolean selectMode = false;
    private int padding;
    private int logoHeight;
    OnCardSelectListener callback;

    public BankCardAdapter2(Context context, List<BankCardVo> cards) {
        this.context = context;
        this.cards = cards;
        screenWidth = ScreenUtils.getScreenWidth(context);
        // Card height is 44.3% of the screen width, rounded to nearest: a 1080 px width gives
        // 0.443*1080+0.5 = 478.94, cast to 478.
        cardHeight = (int) (0.443 * screenWidth + 0.5);
        padding = ScreenUtils.dip2px(context, 25.0F);
        // Logo background height is 80% of the card height, rounded: 478 gives 382.9, so 382.
        logoHeight = (int) (0.8 * cardHeight + 0.5);
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BankCardViewHolder cardViewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.bank_card_item, null);
            // Fixes the row to full screen width and the computed card height;
            // AbsListView.LayoutParams is used because the row sits in an AdapterView.
            convertView.setLayoutParams(new AbsListView.LayoutParams(screenWidth, cardHeight));
            FrameLayout content = (FrameLayout) convertView.findViewById(R.id.fl_bank_card_content);
            // The cast assumes the content frame's parent in bank_card_item is a LinearLayout; any
            // other parent makes this throw ClassCastException.
            LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) content.getLayoutParams();
            lps.height = cardHeight;
            content.setPadding(padding, 0, padding, 0);
            cardViewHolder = new BankCardViewHolder();
            cardViewHolder.bankLogo = (ImageView) convertView.findViewById(R.id.iv_card_bank_logo);
            cardViewHolder.bankName = (TextView) convertView.findViewById(R.id.tv_card_bank_name);
            cardViewHolder.cardType = (TextView) convertView.findViewById(R.id.tv_bank_card_type);
            cardViewHolder.money = (TextView) convertView.findViewById(R.id.tv_card_money);
            cardViewHolder.money2 = (TextView) convertView.findViewById(R.id.tv_card_money2);
            cardViewHolder.balanceExplain = (TextView) convertView.findViewById(R.id.tv_balance_explain);
            cardViewHolder.balanceExplain2 = (TextView) convertView.findViewById(R.id.tv_balance_explain2);
            cardViewHolder.userName = (TextView) convertView.findViewById(R.id.tv_card_bank_user_name);
            cardViewHolder.cardNumber = (TextView) convertView.findViewById(R.id.tv_card_bank_number);
            cardViewHolder.wireLine = convertView.findViewById(R.id.v_card_bank_wire);
            cardViewHolder.verticalLine = convertView.findViewById(R.id.v_card_bank_vertical_line);
            cardViewHolder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.rl_card_content_2);
            cardViewHolder.selectButton = (Button) convertView.findViewById(R.id.bt_bank_card_select);
            cardViewHolder.cardBg = (ImageView) convertView.findViewById(R.id.iv_bank_card_bg);
            cardViewHolder.cardLogoBg = (ImageView) convertView.findViewById(R.id.iv_bank_card_bg_logo);
            // Sizes are applied only on inflation because they are the same for every card; width
            // is screenWidth/2.2, so 1080 gives 490.
            cardViewHolder.cardLogoBg.getLayoutParams().height = logoHeight;
            cardViewHolder.cardLogoBg.getLayoutParams().width = (int) (screenWidth / 2.2);
            convertView.setTag(cardViewHolder);
        } else {
            cardViewHolder = (BankCardViewHolder) convertView.getTag();
        }

        BankCardVo card = cards.get(position);
        int bankCardType = card.getBankCardType();
        // Types 3 and 5 show a second balance beside the first, divided by the vertical line;
        // other types hide that block. The last argument to applyMoneyStyle differs between the
        // two layouts.
        if (bankCardType == 3 || bankCardType == 5) {
            cardViewHolder.verticalLine.setVisibility(View.VISIBLE);
            cardViewHolder.contentLayout.setVisibility(View.VISIBLE);
            MoneyUtils.applyMoneyStyle(context, cardViewHolder.money2, card.getBankCardMoney2(), false);
            MoneyUtils.applyMoneyStyle(context, cardViewHolder.money, card.getBankCardMoney(), false);
            cardViewHolder.balanceExplain2.setText(card.getBankCardMoneyName2());
        } else {
            cardViewHolder.verticalLine.setVisibility(View.GONE);
            cardViewHolder.contentLayout.setVisibility(View.GONE);
            MoneyUtils.applyMoneyStyle(context, cardViewHolder.money, card.getBankCardMoney(), true);
        }
        // Only cards of type 2, or whose account type string is "2", get the button, and only in
        // select mode; it is hidden otherwise so a recycled row does not keep it.
        if (selectMode && (bankCardType == 2 || TextUtils.equals("2", card.getAcctType()))) {
            cardViewHolder.selectButton.setVisibility(View.VISIBLE);
            // Read from the login singleton on every bind, so the checked state follows the
            // current default without adapter state.
            String defaultAccountNo = LoginBean.getInstances().getDefaultAcctNo();
            if (TextUtils.equals(card.getBankCardNumberl(), defaultAccountNo)) {
                cardViewHolder.selectButton.setBackgroundResource(R.drawable.bank_card_manage_checked);
            } else {
                cardViewHolder.selectButton.setBackgroundResource(R.drawable.bank_card_manage_not_checked);
            }
            // A new listener per bind captures this card and the default number seen now, so a
            // reused view never reports a card it no longer shows.
            cardViewHolder.selectButton.setOnClickListener(new DefaultCardClickListener(this, card, defaultAccountNo));
        } else {
            cardViewHolder.selectButton.setVisibility(View.GONE);
        }
        cardViewHolder.cardBg.setBackgroundResource(card.getBankCardBgId());
        cardViewHolder.cardLogoBg.setBackgroundResource(card.getBankCardLogoBgId());
        cardViewHolder.bankLogo.setBackgroundResource(card.getBankCardLogoIconId());
        cardViewHolder.bankName.setText(card.getBankCardName());
        cardViewHolder.cardType.setText(card.getBankCardTypeName());
        cardViewHolder.userName.setText(card.getBankCardUserName());
        // A type 3 card while isFirstRun is set shows its book account type name; every other case
        // shows the number passed through MoneyUtils.maskCardNumber.
        if (card.getBankCardType() == 3 && MBApplication.isFirstRun) {
            cardViewHolder.cardNumber.setText(card.getBookAcctTypeName());
        } else {
            cardViewHolder.cardNumber.setText(MoneyUtils.maskCardNumber(card.getBankCardNumberl()));
        }
        cardViewHolder.balanceExplain.setText(card.getBankCardMoneyName());
        return convertView;
    }

    /**
     * Rows already on screen only change after the caller refreshes the list, for example with
     * notifyDataSetChanged.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void setCallback(OnCardSelectListener callback) {
        this.callback = callback;

    }

    static class BankCardViewHolder {
        ImageView bankLogo;
        TextView bankName;
        TextView cardType;
        TextView money;
        TextView money2;
        TextView balanceExplain;
        TextView balanceExplain2;
        TextView userName;
        TextView cardNumber;
        View wireLine;
        View verticalLine;
        ImageView cardBg;
        ImageView cardLogoBg;
        RelativeLayout contentLayout;
        Button selectButton;
    }

}
