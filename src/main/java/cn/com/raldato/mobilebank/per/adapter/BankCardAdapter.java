/*
 * Feeds a FancyCoverFlow carousel with one view per BankCardVo, plus one trailing item that holds
 * two action icons. getCount decides from the login state whether any items exist, and getView
 * tells the trailing item apart by comparing the position with cards.size(). Card views are reused
 * through a CardViewHolder kept as the view tag, while the trailing item is inflated anew on each
 * call.
 */
package cn.com.raldato.mobilebank.per.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.entitiy.bank.BankCardVo;
import cn.com.raldato.mobilebank.per.entitiy.login.LoginBean;
import cn.com.raldato.mobilebank.per.session.UserSession;
import cn.com.raldato.mobilebank.per.utils.MoneyUtils;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;
import cn.com.raldato.mobilebank.per.widget.fancycoverflow.FancyCoverFlow;

import java.util.ArrayList;
import java.util.List;

public class BankCardAdapter extends BaseAdapter {

	/**
	 * The list is held by reference, so the owner's changes show after notifyDataSetChanged.
	 */
	private List<BankCardVo> cards;
	Context context;
	private List<View> recycledViews = new ArrayList<View>();
	/**
	 * Used only to size the background logo, at cardWidth / 2.2.
	 */
	private int cardWidth;
	/**
	 * Height given to both item types and to their content frames.
	 */
	private int itemHeight;
	private int logoHeight;

	public BankCardAdapter(Context _context, List<BankCardVo> cards,
			int itemHeight, int logoHeight, int cardWidth) {
		this.context = _context;
		this.cards = cards;
		this.itemHeight = itemHeight;
		this.logoHeight = logoHeight;
		this.cardWidth = cardWidth;
	}

	@Override
	public int getCount() {
		// A logged-out user with no cards gets 0. Otherwise one slot past the cards holds the add
		// item: e.g. 2 cards give 3, with the add item at position 2, and a logged-in user with no
		// cards sees only the add item.
		return (!UserSession.getInstance().isLoggedIn() && cards.size() == 0) ? 0 : cards.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// No item object is exposed; the item id is simply the position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;

	}

	/**
	 * 若加入银行卡到末尾适配最后一个条目
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// This position is the extra slot that getCount adds. convertView is ignored here and a
		// fresh layout is inflated every time.
		if (position == cards.size()) {
			convertView = View.inflate(context, R.layout.bank_card_add_card_item, null);

			// Item width is the screen width less dip2px(50): e.g. if that inset is 150 on a
			// 1080-wide screen, each item is 930 wide and itemHeight tall.
			int right = ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 50.0F);
			convertView.findViewById(R.id.ll_bank_card_add_card_item).getLayoutParams().height = itemHeight;
			ImageView creditCardIcon = (ImageView) convertView.findViewById(R.id.iv_add_credit_card);
			ImageView netAccIcon = (ImageView) convertView.findViewById(R.id.iv_add_net_acc);
			LinearLayout netAccLayout = (LinearLayout) convertView.findViewById(R.id.ll_add_net_acc);

			FancyCoverFlow.LayoutParams layoutParams = new FancyCoverFlow.LayoutParams(right, itemHeight);
			convertView.setLayoutParams(layoutParams);
			
			 UserSession userSession = UserSession.getInstance();
			 String loginType = PreferenceHelper.getStringOrDefault("loginType", "0");
			// The net-account block shows only when the stored loginType (which defaults to "0"
			// when unset) is "0" and the session mobile number equals "1". Any other combination
			// hides it.
			if(TextUtils.equals(loginType, "0") && 
					(TextUtils.equals(userSession.getMobileNo(), "1"))){
				netAccLayout.setVisibility(View.VISIBLE);
			}else{
				netAccLayout.setVisibility(View.GONE);
			}

			creditCardIcon.setOnClickListener(new ApplyCreditCardClickListener(this));
			netAccIcon.setOnClickListener(new IdCardOpenClickListener(this));

		} else {
			BankCardVo littleCard = cards.get(position);
			CardViewHolder holder = null;
			// A recycled card view already carries its holder, so the findViewById lookups below
			// run only when a view is first inflated.
			if (convertView != null) {
				holder = (CardViewHolder) convertView.getTag();
			} else {
				convertView = View.inflate(context, R.layout.bank_card_item, null);

				int right = ScreenUtils.getScreenWidth(context)
						- ScreenUtils.dip2px(context, 50.0F);
				convertView.findViewById(R.id.fl_bank_card_content).getLayoutParams().height = itemHeight;
				FancyCoverFlow.LayoutParams layoutParams = new FancyCoverFlow.LayoutParams(right, itemHeight);
				convertView.setLayoutParams(layoutParams);

				holder = new CardViewHolder();
				holder.logo = (ImageView) convertView
						.findViewById(R.id.iv_card_bank_logo);
				holder.bankName = (TextView) convertView
						.findViewById(R.id.tv_card_bank_name);
				holder.cardType = (TextView) convertView
						.findViewById(R.id.tv_bank_card_type);
				holder.money = (TextView) convertView
						.findViewById(R.id.tv_card_money);
				// 第二余额数值
				holder.money2 = (TextView) convertView
						.findViewById(R.id.tv_card_money2);
				// 第一行余额说明
				holder.balanceExplain = (TextView) convertView.findViewById(R.id.tv_balance_explain);
				
				// 第二行余额说明
				holder.balanceExplain2 = (TextView) convertView.findViewById(R.id.tv_balance_explain2);
				
				holder.userName = (TextView) convertView
						.findViewById(R.id.tv_card_bank_user_name);
				holder.cardNumber = (TextView) convertView
						.findViewById(R.id.tv_card_bank_number);
				holder.wire = convertView.findViewById(R.id.v_card_bank_wire);
				holder.verticalLine = convertView.findViewById(R.id.v_card_bank_vertical_line);
				holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.rl_card_content_2);
				holder.background = (ImageView) convertView
						.findViewById(R.id.iv_bank_card_bg);
				holder.backgroundLogo = (ImageView) convertView
						.findViewById(R.id.iv_bank_card_bg_logo);
				holder.backgroundLogo.getLayoutParams().height = logoHeight;
				// e.g. a cardWidth of 660 gives a logo 300 wide.
				holder.backgroundLogo.getLayoutParams().width = (int) (cardWidth / 2.2);
				convertView.setTag(holder);
			}
			
			//第一余额列数值
			if(littleCard.getBankCardType() == 3 || littleCard.getBankCardType() == 5){
				holder.verticalLine.setVisibility(View.VISIBLE);
				holder.contentLayout.setVisibility(View.VISIBLE);
				MoneyUtils.applyMoneyStyle(context, holder.money2, littleCard.getBankCardMoney2(),false);
				MoneyUtils.applyMoneyStyle(context, holder.money, littleCard.getBankCardMoney(),false);
				holder.balanceExplain2.setText(littleCard.getBankCardMoneyName2());
			}else{
				holder.verticalLine.setVisibility(View.GONE);
				holder.contentLayout.setVisibility(View.GONE);
				MoneyUtils.applyMoneyStyle(context, holder.money, littleCard.getBankCardMoney(),true);
			}
			
			// This branch runs after the type branch, so for placeholder cards its "- -" replaces
			// any balance set there. Placeholder cards also show fixed bank and card-type text and
			// the logged-in person's name.
			if (littleCard.isNullDepositCardFlag()) {
				holder.background.setBackgroundResource(littleCard.getBankCardBgId());
				holder.backgroundLogo.setBackgroundResource(littleCard.getBankCardLogoBgId());
				holder.logo.setBackgroundResource(littleCard.getBankCardLogoIconId());
				holder.bankName.setText("示例银行");
				holder.cardType.setText("借记卡");
				holder.userName.setText(LoginBean.getInstances().getPersonName());
				MoneyUtils.applyMoneyStyle(context, holder.money, "- -", false);
				holder.cardNumber.setText("- -");
				holder.balanceExplain.setText("当前余额(¥)");
			}else{
				holder.background.setBackgroundResource(littleCard.getBankCardBgId());
				holder.backgroundLogo.setBackgroundResource(littleCard.getBankCardLogoBgId());
				holder.logo.setBackgroundResource(littleCard.getBankCardLogoIconId());
				holder.bankName.setText(littleCard.getBankCardName());
				holder.cardType.setText(littleCard.getBankCardTypeName());
				holder.userName.setText(littleCard.getBankCardUserName());
				// For type 3 while MBApplication.isFirstRun is set, the book account type name
				// replaces the card number. In every other case the number passes through
				// MoneyUtils.maskCardNumber.
				if(littleCard.getBankCardType() == 3&&MBApplication.isFirstRun){
					holder.cardNumber.setText(littleCard.getBookAcctTypeName());
				}else{
					holder.cardNumber.setText(MoneyUtils.maskCardNumber(littleCard.getBankCardNumberl()));
				}
				holder.balanceExplain.setText(littleCard.getBankCardMoneyName());
			}
		}

		return convertView;
	}

	/**
	 * Holds one card view's child views so rebinding skips the lookups.
	 */
	static class CardViewHolder {
		ImageView logo;
		TextView bankName;
		TextView cardType;
		TextView money;
		TextView money2;
		TextView balanceExplain;
		TextView balanceExplain2;
		TextView userName;
		TextView cardNumber;
		View wire;
		View verticalLine;
		ImageView background;
		ImageView backgroundLogo;
		RelativeLayout contentLayout;
	}

}
