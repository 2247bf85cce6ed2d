/*
 * Shows a scrolling list of asset entries, one row per entry, taken from the shared
 * TotalAssetsInfo holder. Each row maps a business type code and a currency code to a Chinese
 * label. It splits the formatted balance and amount so that their last two characters sit in
 * separate views. initViews must run before initListeners, because initListeners uses the
 * assetsList and listView that initViews assigns. It either attaches the inner adapter or, for a
 * null or empty list, shows a toast and leaves the list without an adapter. The adapter reads the
 * activity's assetsList field directly and reuses row views through ViewHolder tags.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.BaseActivity;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.entitiy.bank.AssetsBeanFirst;
import cn.com.raldato.mobilebank.per.entitiy.bank.TotalAssetsInfo;
import cn.com.raldato.mobilebank.per.utils.MoneyUtils;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;

import java.util.List;

public class TotalAssetsActivity extends BaseActivity {

	private LinearLayout backButton = null;
	
	/**
	 * Every AssetsAdapter method reads this field without a null check, so an adapter must exist
	 * only while it holds a non-null list, which initListeners ensures.
	 */
	private List<AssetsBeanFirst> assetsList = null;
	
	private ListView listView = null;
	
	/**
	 * Stays null when there is no data, since it is only built for a non-empty list.
	 */
	private AssetsAdapter adapter;
	
	@Override
	protected int getLayoutId() {
		return R.layout.total_assets_layout;
	}

	@Override
	protected void initViews() {
		backButton = (LinearLayout) findViewById(R.id.left_back);
		backButton.setOnClickListener(new TotalAssetsCloseListener(this));
		// The list may come back null, and initListeners guards against that case.
		assetsList = TotalAssetsInfo.getInstances().getList1();
		listView = (ListView) findViewById(R.id.total_content);
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void initListeners() {
		// Null and empty lists are treated alike: no adapter is set, so the ListView stays blank
		// and only the "no data" toast appears.
		if(assetsList != null && assetsList.size() > 0) {
			adapter = new AssetsAdapter();
			listView.setAdapter(adapter);
		}else {
			showLongToast("暂无数据！");
		}
		
	}

	/**
	 * A non-static inner class, so it reads the enclosing activity's assetsList at each call
	 * rather than holding its own copy of the rows.
	 */
	class AssetsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return assetsList.size();
		}

		@Override
		public Object getItem(int position) {
			return assetsList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are just positions, so an id names a slot and not a particular asset entry.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled convertView keeps the text and visibility from whatever row it showed
			// before, so every branch below must set each view it covers. That is why unknown
			// codes get "--", missing amounts get "" and non-equivalent rows are set to GONE.
			ViewHolder viewHolder = null;
			// The child views are looked up once per inflated row and cached in a ViewHolder
			// stored as the view's tag. Later reuses fetch the holder with getTag instead of
			// calling findViewById again.
			if(convertView == null) {
				viewHolder = new ViewHolder();
				convertView = View.inflate(TotalAssetsActivity.this, R.layout.asset_item, null);
				viewHolder.businessTypeView = (TextView) convertView.findViewById(R.id.businesstype_cash);
				viewHolder.currencyView = (TextView) convertView.findViewById(R.id.currencyno);
				viewHolder.balanceMainView = (TextView) convertView.findViewById(R.id.acctbalance1);
				viewHolder.balanceDecimalView = (TextView) convertView.findViewById(R.id.acctbalance2);
				viewHolder.amountMainView = (TextView) convertView.findViewById(R.id.amount1);
				viewHolder.amountDecimalView = (TextView) convertView.findViewById(R.id.amount2);
				viewHolder.centerLine = (LinearLayout) convertView.findViewById(R.id.center_line);
				viewHolder.equivalentView = (LinearLayout) convertView.findViewById(R.id.equivalent_view);
				// The item content takes nine tenths of the screen width
				View asset_debt = convertView.findViewById(R.id.asset_debt);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) asset_debt.getLayoutParams();
				// Integer division runs before the multiplication, so any remainder is dropped.
				// For example, a width of 1080 gives 1080 / 10 * 9 = 972, and a width of 1085 also
				// gives 108 * 9 = 972.
				params.width = ScreenUtils.getScreenWidth(activity) / 10 * 9;
				convertView.setTag(viewHolder);
			}else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			// Codes are matched exactly, with no trimming, via TextUtils.equals, which is
			// null-safe. A null code or one not listed, such as "07", falls through to "--". "05"
			// and "TZ" both show the same label.
			String businessType_Cash = assetsList.get(position).getBusinessType_Cash();
            if (TextUtils.equals(businessType_Cash, "00")) {
                 viewHolder.businessTypeView.setText("活期存款");
             } else if (TextUtils.equals(businessType_Cash, "01")) {
                 viewHolder.businessTypeView.setText("整存整取");
             } else if (TextUtils.equals(businessType_Cash, "02")) {
                 viewHolder.businessTypeView.setText("定活两便");
             } else if (TextUtils.equals(businessType_Cash, "03")) {
                 viewHolder.businessTypeView.setText("存本取息");
             } else if (TextUtils.equals(businessType_Cash, "04")) {
                 viewHolder.businessTypeView.setText("零存整取");
             } else if (TextUtils.equals(businessType_Cash, "05")) {
                 viewHolder.businessTypeView.setText("通知存款");
             } else if (TextUtils.equals(businessType_Cash, "06")) {
                 viewHolder.businessTypeView.setText("教育储蓄");
             } else if (TextUtils.equals(businessType_Cash, "08")) {
                 viewHolder.businessTypeView.setText("储而保储蓄");
             } else if (TextUtils.equals(businessType_Cash, "09")) {
                 viewHolder.businessTypeView.setText("约定定期");
             } else if (TextUtils.equals(businessType_Cash, "10")) {
                 viewHolder.businessTypeView.setText("对公活期");
             } else if (TextUtils.equals(businessType_Cash, "11")) {
                 viewHolder.businessTypeView.setText("对公整存整取");
             } else if (TextUtils.equals(businessType_Cash, "12")) {
                 viewHolder.businessTypeView.setText("对公大额存款");
             } else if (TextUtils.equals(businessType_Cash, "15")) {
                 viewHolder.businessTypeView.setText("对公通知存款");
             } else if (TextUtils.equals(businessType_Cash, "16")) {
                 viewHolder.businessTypeView.setText("对公大额通知存款");
             } else if (TextUtils.equals(businessType_Cash, "20")) {
                 viewHolder.businessTypeView.setText("外汇理财");
             } else if (TextUtils.equals(businessType_Cash, "21")) {
                 viewHolder.businessTypeView.setText("保本收益理财产品");
             } else if (TextUtils.equals(businessType_Cash, "22")) {
                 viewHolder.businessTypeView.setText("保本浮动理财产品");
             } else if (TextUtils.equals(businessType_Cash, "23")) {
                 viewHolder.businessTypeView.setText("非保本浮动理财产品");
             } else if (TextUtils.equals(businessType_Cash, "24")) {
                 viewHolder.businessTypeView.setText("代理保本固定理财产品");
             } else if (TextUtils.equals(businessType_Cash, "25")) {
                 viewHolder.businessTypeView.setText("代理保本浮动理财产品");
             } else if (TextUtils.equals(businessType_Cash, "26")) {
                 viewHolder.businessTypeView.setText("代理非保本浮动理财产品");
             } else if (TextUtils.equals(businessType_Cash, "27")) {
                 viewHolder.businessTypeView.setText("周周赢指定存款");
             } else if (TextUtils.equals(businessType_Cash, "28")) {
                 viewHolder.businessTypeView.setText("代理保本保证理财(签约认购)");
             } else if (TextUtils.equals(businessType_Cash, "29")) {
                 viewHolder.businessTypeView.setText("代理保本浮动理财(签约认购)");
             } else if (TextUtils.equals(businessType_Cash, "30")) {
                 viewHolder.businessTypeView.setText("代理非保本浮动理财(签约认购)");
             } else if (TextUtils.equals(businessType_Cash, "31")) {
                 viewHolder.businessTypeView.setText("周周赢约定转存");
             } else if (TextUtils.equals(businessType_Cash, "33")) {
                 viewHolder.businessTypeView.setText("大额存单");
             } else if (TextUtils.equals(businessType_Cash, "ZP")) {
                 viewHolder.businessTypeView.setText("支票专户");
             } else if (TextUtils.equals(businessType_Cash, "GZ")) {
                 viewHolder.businessTypeView.setText("凭证式国债");
             } else if (TextUtils.equals(businessType_Cash, "XT")) {
                 viewHolder.businessTypeView.setText("消费延期支付");
             } else if (TextUtils.equals(businessType_Cash, "XD")) {
                 viewHolder.businessTypeView.setText("协定存款");
             } else if (TextUtils.equals(businessType_Cash, "HB")) {
                 viewHolder.businessTypeView.setText("保证金活期存款");
             } else if (TextUtils.equals(businessType_Cash, "DB")) {
                 viewHolder.businessTypeView.setText("保证金定期存款");
             } else if (TextUtils.equals(businessType_Cash, "TZ")) {
                 viewHolder.businessTypeView.setText("通知存款");
             } else if (TextUtils.equals(businessType_Cash, "XY")) {
                 viewHolder.businessTypeView.setText("协议存款");
             } else if (TextUtils.equals(businessType_Cash, "TC")) {
                 viewHolder.businessTypeView.setText("贴现");
             } else if (TextUtils.equals(businessType_Cash, "XYK")) {
                 viewHolder.businessTypeView.setText("信用卡溢存款");
             } else if (TextUtils.equals(businessType_Cash, "41")) {
                 viewHolder.businessTypeView.setText("浦惠存");
             } else {
                 viewHolder.businessTypeView.setText("--");
             }
			
            // Same lookup scheme as the business type: an exact, null-safe match, with "--" for a
            // null or unlisted code. "01" is the only code labelled as renminbi.
            String currencyNo = assetsList.get(position).getCurrencyNo();
            if (TextUtils.equals(currencyNo, "01")) {
                viewHolder.currencyView.setText("人民币");
            } else if (TextUtils.equals(currencyNo, "12")) {
                viewHolder.currencyView.setText("英镑");
            } else if (TextUtils.equals(currencyNo, "13")) {
                viewHolder.currencyView.setText("港币");
            } else if (TextUtils.equals(currencyNo, "14")) {
                viewHolder.currencyView.setText("美元");
            } else if (TextUtils.equals(currencyNo, "15")) {
                viewHolder.currencyView.setText("瑞士法郎");
            } else if (TextUtils.equals(currencyNo, "16")) {
                viewHolder.currencyView.setText("德国马克");
            } else if (TextUtils.equals(currencyNo, "17")) {
                viewHolder.currencyView.setText("法国法郎");
            } else if (TextUtils.equals(currencyNo, "18")) {
                viewHolder.currencyView.setText("新加坡元");
            } else if (TextUtils.equals(currencyNo, "20")) {
                viewHolder.currencyView.setText("荷兰盾");
            } else if (TextUtils.equals(currencyNo, "21")) {
                viewHolder.currencyView.setText("瑞典克郎");
            } else if (TextUtils.equals(currencyNo, "22")) {
                viewHolder.currencyView.setText("丹麦克郎");
            } else if (TextUtils.equals(currencyNo, "23")) {
                viewHolder.currencyView.setText("挪威克郎");
            } else if (TextUtils.equals(currencyNo, "24")) {
                viewHolder.currencyView.setText("奥地利先令");
            } else if (TextUtils.equals(currencyNo, "25")) {
                viewHolder.currencyView.setText("比利时法郎");
            } else if (TextUtils.equals(currencyNo, "26")) {
                viewHolder.currencyView.setText("意大利里拉");
            } else if (TextUtils.equals(currencyNo, "27")) {
                viewHolder.currencyView.setText("日元");
            } else if (TextUtils.equals(currencyNo, "28")) {
                viewHolder.currencyView.setText("加拿大元");
            } else if (TextUtils.equals(currencyNo, "29")) {
                viewHolder.currencyView.setText("澳大利亚元");
            } else if (TextUtils.equals(currencyNo, "38")) {
                viewHolder.currencyView.setText("欧元");
            } else if (TextUtils.equals(currencyNo, "42")) {
                viewHolder.currencyView.setText("芬兰马克");
            } else {
                viewHolder.currencyView.setText("--");

            }
			
            // The last two characters of the formatted value are shown in a separate view
            if(assetsList.get(position).getAcctBalance() != null) {
            	// The substring split needs the formatted string to be at least two characters
            	// long, or substring throws StringIndexOutOfBoundsException. For example, a
            	// formatted "1,234.56" puts "1,234." in the main view and "56" in the decimal
            	// view.
            	String balance = MoneyUtils.formatAmount(assetsList.get(position).getAcctBalance());
            	viewHolder.balanceMainView.setText(balance.substring(0, balance.length() - 2));
            	viewHolder.balanceDecimalView.setText(balance.substring(balance.length() - 2, balance.length()));
            } else {
            	// Both halves are cleared so that a recycled row does not keep the previous
            	// entry's balance.
            	viewHolder.balanceMainView.setText("");
            	viewHolder.balanceDecimalView.setText("");
            }
            
            // The equivalent-amount section appears only for a non-null currency other than "01".
            // This check trims, unlike the label lookup above. " 01" would therefore be labelled
            // "--" yet still count as renminbi here and hide the section. The null test comes
            // first so that trim is never called on null.
            if(assetsList.get(position).getCurrencyNo() != null && !assetsList.get(position).getCurrencyNo().trim().equals("01")) {
            	viewHolder.centerLine.setVisibility(View.VISIBLE);
            	viewHolder.equivalentView.setVisibility(View.VISIBLE);
            	
            	if(assetsList.get(position).getAmount() != null) {
            		// The amount goes through the same split as the balance, with the same rule
            		// that the formatted text needs at least two characters.
            		String amount = MoneyUtils.formatAmount(assetsList.get(position).getAmount());
            		viewHolder.amountMainView.setText(amount.substring(0, amount.length() - 2));
                	viewHolder.amountDecimalView.setText(amount.substring(amount.length() - 2, amount.length()));
            	} else {
            		// Cleared for the same recycling reason as the balance views.
            		viewHolder.amountMainView.setText("");
            		viewHolder.amountDecimalView.setText("");
            	}
            }else {
            	// The amount views are left with whatever text they had, because this section is
            	// hidden for renminbi or null-currency rows.
            	viewHolder.centerLine.setVisibility(View.GONE);
            	viewHolder.equivalentView.setVisibility(View.GONE);
            }
			
			return convertView;
		}
		
	}
	
	/**
	 * Static, so it keeps no reference to the activity. It only holds view references found once
	 * when a row is inflated.
	 */
	static class ViewHolder {
		TextView businessTypeView;
		TextView currencyView;
		TextView balanceMainView;
		TextView balanceDecimalView;
		TextView amountMainView;
		TextView amountDecimalView;
		LinearLayout centerLine;
		LinearLayout equivalentView;
	}

}
