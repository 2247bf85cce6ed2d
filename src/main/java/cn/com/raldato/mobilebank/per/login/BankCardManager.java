/*
 * Builds and holds the card view objects that the card screens show for one login session.
 * loadCards turns the account lists in the LoginBean singleton, an optional credit card list and
 * the XW flag into BankCardVo entries in allCards and wxtCards. Later balance responses are
 * matched by account number and written both into those entries and into the LoginBean lists that
 * loadCards reads from. The getters then filter allCards or wxtCards by the numeric card type (-1,
 * 1, 2, 3, 5) that loadCards assigns. reset clears everything, and nothing is returned until
 * loadCards has run.
 */
package cn.com.raldato.mobilebank.per.login;

import android.content.Context;
import android.text.TextUtils;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.entitiy.bank.BankBlueCardBalance;
import cn.com.raldato.mobilebank.per.entitiy.bank.BankCardBalance;
import cn.com.raldato.mobilebank.per.entitiy.bank.BankCardVo;
import cn.com.raldato.mobilebank.per.entitiy.bank.CertificateOfDepositInfo;
import cn.com.raldato.mobilebank.per.entitiy.bank.NationalDebtInfo;
import cn.com.raldato.mobilebank.per.entitiy.bank.XWTotalInfoVo;
import cn.com.raldato.mobilebank.per.entitiy.login.CommonCardList;
import cn.com.raldato.mobilebank.per.entitiy.login.CreditCard;
import cn.com.raldato.mobilebank.per.entitiy.login.CreditCardList;
import cn.com.raldato.mobilebank.per.entitiy.login.LoginBean;
import cn.com.raldato.mobilebank.per.entitiy.login.WxtListBean;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.utils.MoneyUtils;

import java.util.ArrayList;
import java.util.List;

public class BankCardManager {
	
	/**
	 * Created on the first getInstance call and kept for the life of the process; reset empties it
	 * rather than replacing it.
	 */
	private static BankCardManager instance;
	/**
	 * Set to true by loadCards when first-run mode is on and the login credit flag is not "1";
	 * only reset sets it back.
	 */
	private static boolean creditServiceDown = false;

	/**
	 * Stays true until loadCards receives a non-null credit card list, even an empty one; after
	 * that only reset makes it true again.
	 */
	public static boolean noCreditList = true;
	public static String pendingCardNo = "";
	// 所有绑定的卡分类型区分
	private List<BankCardVo> allCards;
	/**
	 * Holds WXT entries, plus the same credit and untyped-account objects that are put in allCards
	 * whenever the login WXT list is non-empty.
	 */
	private List<BankCardVo> wxtCards;
	/**
	 * A single buffer that getFilteredCards clears and refills on every call, so a list returned
	 * earlier changes under its holder.
	 */
	private List<BankCardVo> filteredCards;

	private BankCardManager() {
		allCards = new ArrayList<BankCardVo>();
		wxtCards = new ArrayList<BankCardVo>();
		filteredCards = new ArrayList<BankCardVo>();
	}



	//reset
	public void reset(){
		// Clears the static flags and empties the three lists in place, so any list previously
		// returned by getFilteredCards is emptied too.
		pendingCardNo = "";
		creditServiceDown = false;
		noCreditList = true;

		allCards.clear();
		wxtCards.clear();
		filteredCards.clear();
	}

	/**
	 * 单例模式获取BankCardManager
	 * 
	 * @return bankCardManager
	 */
	public static BankCardManager getInstance() {
		if (instance == null) {
			instance = new BankCardManager();

		}
		return instance;
	}

	/**
	 * For the main view it copies allCards without type -1 entries, and if one was dropped and no
	 * type 2 card exists it puts a type 2 placeholder first. For example, types [3, -1, 5] give
	 * [placeholder, 3, 5]. Otherwise it copies wxtCards without type -1 entries.
	 */
	public List<BankCardVo> getFilteredCards(boolean isMain) {

		filteredCards.clear();
		if(isMain){
		    boolean hasNa = false;
		    boolean hasCreadit = false;
		    for (BankCardVo card : allCards) {
		        if(card.getBankCardType() != -1) {
		            filteredCards.add(card);
		        }else {
		            hasNa = true;
		        }
		        if(card.getBankCardType() == 2) {
		            hasCreadit = true;
		        }
            }
		    if(hasNa && !hasCreadit) {
		        BankCardVo creditCard = new BankCardVo();
		        creditCard.setBankCardType(2);
		        // The null-deposit flag marks the placeholder, so getAllCards leaves it out.
		        creditCard.setNullDepositCardFlag(true);
                creditCard.setBankCardBgId(R.drawable.spdb_bank_card_bg);
                creditCard.setBankCardLogoBgId(R.drawable.spdb_bank_card_bg_logo);
                creditCard.setBankCardLogoIconId(R.drawable.spdb_logo_x);
		        filteredCards.add(0, creditCard);
		    }
		}else{
			for (BankCardVo card : wxtCards) {
				if (card.getBankCardType() != -1) {		
				    filteredCards.add(card);
				}
			}
		}
		return filteredCards;
	}

	/**
	 * With flag true (common accounts and credit entries), "1" maps to 2, "" to 3 and anything
	 * else to -1. With flag false (WXT accounts), "1" maps to 1 instead. A null code is not equal
	 * to "", so it maps to -1; for example, a common account with code "4" becomes -1 and is
	 * hidden by getFilteredCards.
	 */
	public 	int getCardType(String type,boolean flag){
		int cardType = 3;
		if(flag){
			if (TextUtils.equals("1", type)){
				cardType = 2;
			}else if(TextUtils.equals("", type)) {
				cardType = 3;
			}else{
				cardType = -1;
			}
		}else{
			if (TextUtils.equals("1", type)){
				cardType = 1;				
			}else if(TextUtils.equals("", type)) {
				cardType = 3;
			}else{
				cardType = -1;
			}
		}
		return cardType;
	}

	/**
	 * Only the first matching branch applies; a null or unlisted code returns the empty string.
	 */
	public 	String getCardTypeName(String type,boolean flag){
		String cardType = "";
		if (TextUtils.equals("1", type)) {
			if (flag) {
				cardType = "";
			} else {
				cardType = "";
			}
		} else if (TextUtils.equals("2", type)) {
			cardType ="" ;
		} else if (TextUtils.equals("3", type)) {
			cardType ="";
		} else if (TextUtils.equals("4", type)) {
			cardType ="";
		} else if (TextUtils.equals("5", type)) {
			cardType = "";
		} else if (TextUtils.equals("6", type)) {
			cardType = "";
		} else if (TextUtils.equals("7", type)) {
			cardType = "";
		} else if (TextUtils.equals("8", type)) {
			cardType = "";
		} else if (TextUtils.equals("9", type)) {
			cardType = "";
		} else if (TextUtils.equals("", type)) {
			cardType = "对私内部帐号";
		} else if (TextUtils.equals("", type)) {
			cardType = "";
		}else if (TextUtils.equals("", type)) {
			cardType = "";
		}else if (TextUtils.equals("", type)) {
			cardType = "";
		}
		return cardType;
	}

	/**
	 * Any code not listed, including null, gets the default current-balance label.
	 */
	private String getMoneyLabel(String type){
		String moneyName = "当前余额（¥）";
		if (TextUtils.equals("1", type)) {
			moneyName = "当前余额（¥）";
		} else if (TextUtils.equals("2", type)) {
			moneyName = "当前余额（¥）";
		} else if (TextUtils.equals("5", type)) {
			moneyName ="";
		} else if (TextUtils.equals("6", type)) {
			moneyName = "国债余额（¥）";
		}
		return moneyName;
	}

	/**
	 * Passes the balance through only for codes "1" and "2"; every other code, including empty or
	 * null, shows the "- -" placeholder until an update call writes an amount.
	 */
	private String getBalanceText(String type,String balance){
		String balanceText = "- -";
		if (TextUtils.equals("1", type)) {
			balanceText =balance;
		} else if (TextUtils.equals("2", type)) {
			balanceText =balance;
		} else if (TextUtils.equals("5", type)) {
			balanceText = "- -";
		} else if (TextUtils.equals("6", type)) {
			balanceText = "- -";
		} else{
			balanceText = "- -";
		}
		return balanceText;
	}

	//更新普通卡余额
	public void updateBalance(BankCardBalance balance){
		// Updates only the first allCards entry whose number equals the response account number,
		// then the first matching LoginBean common entry. A later loadCards therefore rebuilds the
		// cards with the new value.
		BankCardVo cardVo;
		for (int i = 0; i < allCards.size(); i++) {
			cardVo = allCards.get(i);
		    if(TextUtils.equals(balance.getAcctNo(), cardVo.getBankCardNumberl())){
		       cardVo.setBankCardMoney(balance.getCanUseBalance());
		       break;
			}
		}
		List<CommonCardList> allList = LoginBean.getInstances().getCOMMONCARDLIST();
		if(allList != null && allList.size() > 0){
			 for (int i = 0; i < allList.size(); i++) {
				 CommonCardList card = allList.get(i);
			     if(TextUtils.equals(balance.getAcctNo(), card.getAcctNo())){
			    	 card.setCanUseBalance(balance.getCanUseBalance());
			    	 break;
				    }
		    }		
		}
	}

	//更新国债余额
	public void updateNationalDebtBalance(NationalDebtInfo debt){
		// Same matching as updateBalance, but the buy-account balance is written to both the card
		// and the LoginBean common entry.
		BankCardVo cardVo;
		for (int i = 0; i < allCards.size(); i++) {
			cardVo = allCards.get(i);
			if(TextUtils.equals(debt.getAcctNo(), cardVo.getBankCardNumberl())){
				cardVo.setBankCardMoney(debt.getBuyAcctBalance());
				break;
			}
		}
		List<CommonCardList> allList = LoginBean.getInstances().getCOMMONCARDLIST();
		if(allList != null && allList.size() > 0){
			for (int i = 0; i < allList.size(); i++) {
				CommonCardList card = allList.get(i);
				if(TextUtils.equals(debt.getAcctNo(), card.getAcctNo())){
					card.setCanUseBalance(debt.getBuyAcctBalance());
					break;
				}
			}
		}
	}
	//更新定期余额
	public void updateDepositBalance(CertificateOfDepositInfo certificateOfDepositInfo){
		ArrayList<CertificateOfDepositInfo.CertificateOfDepositBalance> list = certificateOfDepositInfo.getList();
		// A null or empty balance list leaves both the card and the LoginBean entry unchanged.
		if(list != null && list.size() >0){
			//有几笔定期目前只考虑取第一笔的值
			CertificateOfDepositInfo.CertificateOfDepositBalance balance = list.get(0);
			BankCardVo cardVo;
			for (int i = 0; i < allCards.size(); i++) {
				cardVo = allCards.get(i);
				if(TextUtils.equals(certificateOfDepositInfo.getAcctNo(), cardVo.getBankCardNumberl())){
					cardVo.setBankCardMoney(balance.getBalance());
					break;
				}
			}
			List<CommonCardList> allList = LoginBean.getInstances().getCOMMONCARDLIST();
			if(allList != null && allList.size() > 0){
				for (int i = 0; i < allList.size(); i++) {
					CommonCardList card = allList.get(i);
					if(TextUtils.equals(certificateOfDepositInfo.getAcctNo(), card.getAcctNo())){
						card.setCanUseBalance(balance.getBalance());
						break;
					}
				}
			}
		}
	}

	//更新WXT卡余额
	public void updateWxtBalance(BankCardBalance wxtBalance){
		// Searches wxtCards only, so an allCards entry with the same number is not touched here;
		// the LoginBean WXT list is then updated for the next loadCards.
		BankCardVo cardVo;
		for (int i = 0; i < wxtCards.size(); i++) {
			cardVo = wxtCards.get(i);
			if(TextUtils.equals(wxtBalance.getAcctNo(), cardVo.getBankCardNumberl())){
				cardVo.setBankCardMoney(wxtBalance.getCanUseBalance());
				Logger2.info("TAG",wxtCards);
				break;
			}
		}
		List<WxtListBean> wxtList = LoginBean.getInstances().getWXTLIST();
		if(wxtList != null && wxtList.size() > 0){
			 for (int i = 0; i < wxtList.size(); i++) {
				 WxtListBean card = wxtList.get(i);
			     if(TextUtils.equals(wxtBalance.getAcctNo(), card.getAcctNo())){
			    	 card.setCanUseBalance(wxtBalance.getCanUseBalance());
			    	 break;
				    }
		    }
		}
	}

	/**
	 * Credit entries can be the same object in allCards and wxtCards, so both loops may write
	 * identical values into one object. The allCards loop skips type -1 entries; the wxtCards loop
	 * does not.
	 */
	public void updateBlueCardBalance(BankBlueCardBalance blueCardBalance){

		BankCardVo cardVo;
		for (int i = 0; i < allCards.size(); i++) {
			cardVo = allCards.get(i);
			if(cardVo.getBankCardType() != -1 && TextUtils.equals(blueCardBalance.getPayeeAcctNo(), cardVo.getBankCardNumberl())){
				// In first-run mode the first amount is the sign prefix joined to the last
				// statement amount, and the second is MoneyUtils.signedDifference of the signed
				// last statement amount and the repaid amount. Otherwise the first amount is the
				// RMB balance, and the second is that balance minus the RMB RetedAmt through
				// MoneyUtils.subtractAmount.
				if(MBApplication.isFirstRun){
					cardVo.setBankCardMoney(MoneyUtils.getSignPrefix(blueCardBalance.
							getLcyCrnStmtAmtSymb()) + blueCardBalance.getLastStmtAmt());
					cardVo.setBankCardMoney2(MoneyUtils.signedDifference(
							blueCardBalance.getLcyLastStmtAmtSymb(),
							blueCardBalance.getLcyLastStmtAmt(),
							blueCardBalance.getLcyRepydAmt()));

				}else{
					cardVo.setBankCardMoney(blueCardBalance.getRMBBalance());
					cardVo.setBankCardMoney2(MoneyUtils.subtractAmount(blueCardBalance.getRMBBalance(),
							blueCardBalance.getRMBRetedAmt()));
				}
				break;
			}
		}
		for (int i = 0; i < wxtCards.size(); i++) {
			cardVo = wxtCards.get(i);
			if(TextUtils.equals(blueCardBalance.getPayeeAcctNo(), cardVo.getBankCardNumberl())){
				if(MBApplication.isFirstRun){
					cardVo.setBankCardMoney(MoneyUtils.getSignPrefix(blueCardBalance.
							getLcyCrnStmtAmtSymb()) + blueCardBalance.getLastStmtAmt());
					cardVo.setBankCardMoney2(MoneyUtils.signedDifference(
							blueCardBalance.getLcyLastStmtAmtSymb(),
							blueCardBalance.getLcyLastStmtAmt(),
							blueCardBalance.getLcyRepydAmt()));
				}else{
					cardVo.setBankCardMoney(blueCardBalance.getRMBBalance());
					cardVo.setBankCardMoney2(MoneyUtils.subtractAmount(blueCardBalance.getRMBBalance(),
							blueCardBalance.getRMBRetedAmt()));
				}
				break;
			}
		}

	}

	/**
	 * Only the first type 5 entry is changed, which is the XW entry that loadCards appends when
	 * openXWFlag is "0". If there is no such entry the call does nothing; when there is, totalIn
	 * fills the first amount and totalOut the second.
	 */
	public void updateXWTotal(XWTotalInfoVo xwTotalInfoVo){
		BankCardVo cardVo;
		for (int i = 0; i < allCards.size(); i++) {
			cardVo = allCards.get(i);
			if(cardVo.getBankCardType() == 5){
				cardVo.setBankCardMoney(xwTotalInfoVo.getTotalIn());
				cardVo.setBankCardMoney2(xwTotalInfoVo.getTotalOut());
				break;
			}
		}
	}

	/**
	 * 获取所有卡
	 * 
	 * @param bean
	 */
	public void loadCards(Context c, LoginBean bean,CreditCardList creditCardList) {
		// The account lists come from the LoginBean singleton rather than from bean; bean supplies
		// only the holder name and the XW flag. Both lists are rebuilt from empty, so each card
		// appears once per call.
		allCards.clear();
		wxtCards.clear();
		pendingCardNo = "";

		//将普通类型卡和类型为空的卡分开处理
		List<CommonCardList> hasType = new ArrayList<CommonCardList>();
		// Accounts with an empty type become credit-style entries only when first-run mode is off
		// and creditCardList is null; in every other case they are dropped.
		List<CommonCardList> noType = new ArrayList<CommonCardList>();

		// 此处对登录的数据做处理组装
		List<CommonCardList> allList = LoginBean
				.getInstances().getCOMMONCARDLIST();
		CommonCardList card;
		if(allList != null && allList.size() > 0){
			for (int j = 0; j < allList.size(); j++) {
				card = allList.get(j);
				// A null account type is not equal to "", so such an account goes into hasType and
				// later gets card type -1.
				if(TextUtils.equals("", card.getAcctType())){
					//业务类型为空后期才处理
					noType.add(card);
				}else{
					hasType.add(card);
				}
			}
			for (int i = 0; i < hasType.size(); i++) {
				BankCardVo cardVo = new BankCardVo();
				card = hasType.get(i);
				cardVo.setSupportOpen(true);
				cardVo.setXWFinancial(false);
				cardVo.setCommonCardList(card);
				cardVo.setWxtListBean(null);
				cardVo.setCreditCard(null);
				cardVo.setBankCardBgId(R.drawable.spdb_bank_card_bg);
				cardVo.setBankCardLogoBgId(R.drawable.spdb_bank_card_bg_logo);
				cardVo.setBankCardLogoIconId(R.drawable.spdb_logo_x);
				cardVo.setBankCardName("");
				cardVo.setAcctType(card.getAcctType());
				// For example, code "1" gives type 2, its canUseBalance as the amount and the
				// current-balance label; any other non-empty code gives type -1 and "- -".
				cardVo.setBankCardType(getCardType(card.getAcctType(), true));
				cardVo.setBankCardTypeName(getCardTypeName(card.getAcctType(), true));
				cardVo.setBankCardMoney(getBalanceText(card.getAcctType(),card.getCanUseBalance()));
				cardVo.setBankCardMoney2(null);
				cardVo.setBankCardMoneyName(getMoneyLabel(card.getAcctType()));
				cardVo.setBankCardMoneyName2(null);
				cardVo.setBankCardNumberl(card.getAcctNo());
				cardVo.setBankCardUserName(bean.getPersonName());
				//添加进所有账户组
				allCards.add(cardVo);
			}	
		}
		List<WxtListBean> wxtList = LoginBean.getInstances().getWXTLIST();
		WxtListBean wxtCard;
		if(wxtList != null && wxtList.size() > 0){
			wxtCard = null;
			for (int i = 0; i < wxtList.size(); i++) {
				BankCardVo cardVo = new BankCardVo();
				wxtCard = wxtList.get(i);
				cardVo.setSupportOpen(true);
				cardVo.setXWFinancial(false);
				cardVo.setCommonCardList(null);
				cardVo.setWxtListBean(wxtCard);
				cardVo.setCreditCard(null);
				cardVo.setBankCardBgId(R.drawable.spdb_bank_card_bg);
				cardVo.setBankCardLogoBgId(R.drawable.spdb_bank_card_bg_logo);
				cardVo.setBankCardLogoIconId(R.drawable.spdb_logo_x);
				cardVo.setBankCardName("");
				cardVo.setAcctType(wxtCard.getAcctType());
				cardVo.setBankCardType(getCardType(wxtCard.getAcctType(),false));
				cardVo.setBankCardTypeName(getCardTypeName(wxtCard.getAcctType(),false));
				// WXT entries take the raw balance string with no placeholder, unlike common
				// accounts.
				cardVo.setBankCardMoney(wxtCard.getCanUseBalance());
				cardVo.setBankCardMoney2(null);
				cardVo.setBankCardMoneyName("当前余额（¥）");
				cardVo.setBankCardMoneyName2(null);
				cardVo.setBankCardNumberl(wxtCard.getAcctNo());
				cardVo.setBankCardUserName(bean.getPersonName());
				//添加进WXT账户组
                wxtCards.add(cardVo);
			}
		}

		//判断信用卡服务是否可以提供
		if(MBApplication.isFirstRun && !TextUtils.equals("1",LoginBean.getInstances().getCreditFlag())) {
			// In this branch no credit or untyped entries are built at all, and noCreditList keeps
			// its previous value.
			Logger2.error("TAG", "信用卡改造服务没有发布!");
			if (creditServiceDown == false) {
				creditServiceDown = true;
			}
		} else {
		    List<CreditCard> creditCard = null;
		    //信用卡列表可能为null
		    if(creditCardList != null) {
		        // A non-null list clears noCreditList even if it holds no cards.
		        noCreditList = false;
		        creditCard = creditCardList.getAcctList();
		    }
			if(creditCard != null && creditCard.size() > 0){
				for (int i = 0; i < creditCard.size(); i++) {
					CreditCard card_ = creditCard.get(i);

					//只保留卡类型为1且账户类型未重复的信用卡
					if(MBApplication.isFirstRun){
						// In first-run mode, cards whose card type is not "1" are skipped, and so
						// is a card whose book account type is already in allCards. That check
						// includes credit cards added earlier in this loop, so only the first card
						// per book type survives; book types "2", "2", "4" keep two cards.
						if(!TextUtils.equals("1",card_.getCardType())){
							continue;
						}
						if(containsBookAcct(allCards,card_.getBookAcctType())){
							continue;
						}
					}
					BankCardVo cardVo = new BankCardVo();
					cardVo.setSupportOpen(true);
					cardVo.setXWFinancial(false);
					cardVo.setCommonCardList(null);
					cardVo.setWxtListBean(null);
					cardVo.setCreditCard(card_);
					cardVo.setBankCardBgId(R.drawable.spdb_bank_card_bg);
					cardVo.setBankCardLogoBgId(R.drawable.spdb_bank_card_bg_logo);
					cardVo.setBankCardLogoIconId(R.drawable.spdb_logo_x);
					if(MBApplication.isFirstRun){
						cardVo.setBankCardName("");
					}else{
						cardVo.setBankCardName(card_.getCardName());
					}
					// getCardType("", true) returns 3, so credit entries count as type 3:
					// getDepositCards returns them and getAllCards leaves them out.
					cardVo.setBankCardType(getCardType("",true));
					cardVo.setAcctType("");
					cardVo.setBankCardTypeName(getCardTypeName("",true));
					cardVo.setBankCardMoney("- -");
					cardVo.setBankCardMoney2("- -");					
					cardVo.setBankCardMoneyName("已出账单（¥）");
					cardVo.setBankCardMoneyName2("剩余应还（¥）");
					if (MBApplication.isFirstRun) {
						cardVo.setBookAcctType(card_.getBookAcctType());
						cardVo.setBookAcctTypeName(getAcctTypeName(card_.getBookAcctType()));
					}
					cardVo.setBankCardNumberl(card_.getCardNo());
					cardVo.setBankCardUserName(bean.getPersonName());
					//添加进所有账户组
					allCards.add(cardVo);
					// The same object goes into both lists, so a balance written to it shows in
					// both.
					if(wxtList != null && wxtList.size() > 0){
						//添加进WXT账户组
						wxtCards.add(cardVo);
					}
				}
			}
			// Each untyped common account is built like a credit entry, with type 3, statement
			// labels and "- -" amounts, and keeps its CommonCardList.
			if(!MBApplication.isFirstRun && creditCardList ==null){
				for (int j = 0; j < noType.size(); j++) {
					BankCardVo cardVo = new BankCardVo();
					card = noType.get(j);
					cardVo.setSupportOpen(true);
					cardVo.setXWFinancial(false);
					cardVo.setCommonCardList(card);
					cardVo.setWxtListBean(null);
					cardVo.setCreditCard(null);
					cardVo.setBankCardBgId(R.drawable.spdb_bank_card_bg);
					cardVo.setBankCardLogoBgId(R.drawable.spdb_bank_card_bg_logo);
					cardVo.setBankCardLogoIconId(R.drawable.spdb_logo_x);
					cardVo.setBankCardName("");
					cardVo.setAcctType("");
					cardVo.setBankCardType(getCardType("",true));
					cardVo.setBankCardTypeName(getCardTypeName("",true));
					cardVo.setBankCardMoney("- -");
					cardVo.setBankCardMoney2("- -");
					cardVo.setBankCardMoneyName("已出账单（¥）");
					cardVo.setBankCardMoneyName2("剩余应还（¥）");
					cardVo.setBankCardNumberl(card.getAcctNo());
					cardVo.setBankCardUserName(bean.getPersonName());
					//添加进所有账户组
					allCards.add(cardVo);
					if(wxtList != null && wxtList.size() > 0){
						//添加进WXT账户组
						wxtCards.add(cardVo);
					}
				} 
		    }
		}
		// The XW entry is appended last with type 5, an empty number and supportOpen false;
		// updateXWTotal finds it by type alone.
		if(TextUtils.equals(bean.getOpenXWFlag(), "0")){
			BankCardVo xwVo = new BankCardVo();
			xwVo.setSupportOpen(false);
			xwVo.setXWFinancial(true);
			xwVo.setCommonCardList(null);
			xwVo.setWxtListBean(null);
			xwVo.setCreditCard(null);
			xwVo.setBankCardBgId(R.drawable.spdb_bank_card_bg);
			xwVo.setBankCardLogoBgId(R.drawable.spdb_bank_card_bg_logo);
			xwVo.setBankCardLogoIconId(R.drawable.spdb_logo_x);
			xwVo.setBankCardName("");
			xwVo.setBankCardType(5);
		    xwVo.setBankCardTypeName("");
		    xwVo.setBankCardMoney("- -");
			xwVo.setBankCardMoney2("- -");
		    xwVo.setBankCardMoneyName("");
		    xwVo.setBankCardMoneyName2("");
		    xwVo.setBankCardNumberl("");
		    xwVo.setBankCardUserName(bean.getPersonName());
		    allCards.add(xwVo);
		}
		Logger2.info(allCards);
		Logger2.info(wxtCards);
	}



	/**
	 * Returns a new list with only type 1 entries, so the type 3 credit objects shared into
	 * wxtCards are left out.
	 */
	public List<BankCardVo> getWxtCards() {
		List<BankCardVo> cards = new ArrayList<BankCardVo>();
		if(wxtCards != null){
			for(BankCardVo cardVo:wxtCards){
				if(cardVo.getBankCardType() == 1){
					cards.add(cardVo);
				}
			}	
		}
		return cards;
	}

	/**
	 * Returns a new list without type 3 entries or the placeholder, but unlike getFilteredCards it
	 * keeps type -1 entries: types [2, -1, 3, 5] give [2, -1, 5].
	 */
	public List<BankCardVo> getAllCards() {
		List<BankCardVo> cards = new ArrayList<BankCardVo>();
		if(allCards != null){
			for(BankCardVo cardVo:allCards){
				if(cardVo.getBankCardType() != 3 && !cardVo.isNullDepositCardFlag()){
					cards.add(cardVo);
				}
			}	
		}
		return cards;
	}
	
	/**
	 * Only type 3 entries, which loadCards builds from credit cards and untyped common accounts.
	 */
	public List<BankCardVo> getDepositCards() {
		List<BankCardVo> cards = new ArrayList<BankCardVo>();
		if(allCards != null){
			for(BankCardVo cardVo:allCards){
				if(cardVo.getBankCardType() == 3){
					cards.add(cardVo);
				}
			}	
		}
		return cards;
	}

	// 根据账户业务类型获取名称
	private String getAcctTypeName(String accountType) {
		// A null or empty code, or one outside "1" to "7", yields the empty string.
		String accountName = "";
		if (!TextUtils.isEmpty(accountType)) {
			if (accountType.equals("1")) {
				accountName = "";
			} else if (accountType.equals("2")) {
				accountName = "个人报销信用卡";
			} else if (accountType.equals("3")) {
				accountName = "";
			} else if (accountType.equals("4")) {
				accountName = "吉利白金信用卡";
			} else if (accountType.equals("5")) {
				accountName = "吉利精英信用卡";
			} else if (accountType.equals("6")) {
				accountName = "";
			} else if (accountType.equals("7")) {
				accountName = "";
			}
		}
		return accountName;
	}

	/**
	 * Linear scan with TextUtils.equals, so a null book type matches any entry whose book type is
	 * also null.
	 */
	private boolean containsBookAcct(List<BankCardVo> list,String bookAcctType){
		boolean result = false;
		int size = list.size();
		for(int i = 0;i < size;i++){
			if(TextUtils.equals(bookAcctType,list.get(i).getBookAcctType())){
				result = true;
				break;
			}
		}
		return result;
	}
}
