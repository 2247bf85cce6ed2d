/*
 * Fills a grid of best-selling finance products, each cell showing the short name, a value with
 * its caption and unit, and a term. Product type "5" shows its value unchanged under 单位净值. Every
 * other type goes through formatRate and is shown as a percentage under 预期年化收益率. A missing value
 * shows as "- -", and formatDeadline turns a lone "-" term into "/ ".
 */
package cn.com.raldato.mobilebank.per.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.entitiy.finance.FinanceHotInfo;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class FinanceHotAdapter extends BaseAdapter { // 热销排行
	private Context context;
	private ArrayList<FinanceHotInfo> finances;

	public FinanceHotAdapter(Context context,
	                         ArrayList<FinanceHotInfo> finances) {
		this.context = context;
		this.finances = finances;
	}

	@Override
	public int getCount() {
		// A null list gives an empty grid.
		return finances == null ? 0 : finances.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FinanceHotHolder holder;
		if (convertView == null) {
			holder = new FinanceHotHolder();
			convertView = View.inflate(context,
					R.layout.item_finance_result_grid, null);
			holder.productName = (TextView) convertView
					.findViewById(R.id.tv_item_fund_result_product_name);
			holder.netValue = (TextView) convertView
					.findViewById(R.id.tv_item_fund_result_product_net_value);
			holder.netUnit = (TextView) convertView
					.findViewById(R.id.tv_item_fund_result_product_net_unit);
			holder.netValueName = (TextView) convertView.findViewById(R.id.tv_item_fund_result_product_net_value_name);
			holder.deadlineValue = (TextView) convertView
					.findViewById(R.id.tv_item_fund_result_product_deadline_value);
			holder.deadlineValueName = (TextView) convertView.findViewById(R.id.tv_item_fund_result_product_deadline_value_name);
			convertView.setTag(holder);
		} else {
			holder = (FinanceHotHolder) convertView.getTag();
		}
		FinanceHotInfo finance = finances.get(position);
		holder.productName.setText(finance.getFinance_shortname());

		// Every branch below sets the caption, value and unit, so a recycled cell keeps nothing
		// from the product it showed before.
		if(TextUtils.equals(finance.getFinanceType(),"5")){
			holder.netValueName.setText("单位净值");
			if(TextUtils.isEmpty(finance.getFinance_anticipate())){
				holder.netValue.setText("- -");
				holder.netUnit.setText("");
			}else{
				holder.netValue.setText(finance.getFinance_anticipate());
				holder.netUnit.setText("");
			}

		}else{
			holder.netValueName.setText("预期年化收益率");
			if(TextUtils.isEmpty(finance.getFinance_anticipate())){
				holder.netValue.setText("- -");
				holder.netUnit.setText("");
			}else{
				String newFinanceAnticipate = formatRate(finance.getFinance_anticipate());
				holder.netValue.setText(newFinanceAnticipate);
				// The "%" unit is added only when formatRate parsed the value; a failed parse
				// returns "- -" and leaves the unit empty.
				holder.netUnit.setText(TextUtils.equals("- -",newFinanceAnticipate)?"":"%");
			}
		}
		// An empty or null term shows "- -"; any other term goes to formatDeadline.
		if(TextUtils.isEmpty(finance.getFinance_limittime())){
			holder.deadlineValue.setText("- -");
		}else{
			holder.deadlineValue.setText(formatDeadline(finance.getFinanceType(),finance.getFinance_limittime()));
		}
		return convertView;
	}

	/**
	 * Returns "/ " for exactly "-" and any other term unchanged; the product type argument does
	 * not affect the result.
	 */
	private String formatDeadline(String financeType,String deadline){
		if(TextUtils.equals(deadline,"-")){
			return "/ ";
		}else{
			return deadline;
		}
	}

	/**
	 * 处理预期年华收益率数据
     */
	public String formatRate(String rate){
		String newRate = "- -";
		try{
			BigDecimal number = new BigDecimal(rate);
			BigDecimal base = new BigDecimal("1");
			// Dividing by 1 at scale 2 with HALF_UP only rounds: "4.125" becomes 4.13 and is
			// formatted as "4.13", and "5" becomes "5.00". Any parse failure, including null
			// input, is caught and returns "- -".
			double result = number.divide(base,2, BigDecimal.ROUND_HALF_UP).doubleValue();
			DecimalFormat df = new DecimalFormat("###0.00");
			newRate = df.format(result);
			return newRate;
		}catch(Exception e){
			return newRate;
		}
	}
	class FinanceHotHolder {
		TextView productName;
		TextView netValue;
		TextView netUnit;
		TextView netValueName;
		TextView deadlineValue;
		TextView deadlineValueName;
	}
}
