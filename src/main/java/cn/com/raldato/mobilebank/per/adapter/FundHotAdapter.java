/*
 * Fills a grid of best-selling funds, showing each fund's name, its daily increase as a percentage
 * and its net value, with "- -" when a value is missing. The cell layout reuses the finance grid's
 * view ids, so the "net value" slot holds the daily increase and the "deadline" slot holds the net
 * value. Views are looked up once per inflated cell and kept in a FundHotHolder tag.
 */
package cn.com.raldato.mobilebank.per.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.entitiy.fund.FundHotFinanceInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FundHotAdapter extends BaseAdapter { // 热销排行
	private Context context;
	private ArrayList<FundHotFinanceInfo> funds;

	public FundHotAdapter(Context context,
	                      ArrayList<FundHotFinanceInfo> funds) {
		this.context = context;
		this.funds = funds;
	}

	@Override
	public int getCount() {
		return funds == null ? 0 : funds.size();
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
		FundHotHolder holder;
		if (convertView == null) {
			holder = new FundHotHolder();
			convertView = View.inflate(context,
					R.layout.item_fund_result_grid, null);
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
			holder = (FundHotHolder) convertView.getTag();
		}
		FundHotFinanceInfo fund = funds.get(position);
		holder.productName.setText(fund.getFundName());

		// The unit view is cleared in both branches because formatPercent already appends "%" to
		// the value.
		if(TextUtils.isEmpty(fund.getFundIncreaseDay())){
			holder.netValue.setText("- -");
			holder.netUnit.setText("");
		}else{
			holder.netValue.setText(formatPercent(fund.getFundIncreaseDay()));
			holder.netUnit.setText("");
		}
		if(TextUtils.isEmpty(fund.getFundNav())){
			holder.deadlineValue.setText("- -");
		}else{
			holder.deadlineValue.setText(fund.getFundNav());
		}
		return convertView;
	}

	/**
	 * Parses the string as a fraction and multiplies it by 100: "0.0123" becomes "1.23%" and
	 * "-0.005" becomes "-0.50%". An empty or unparseable string returns "/" with no percent sign.
	 */
	private String formatPercent(String fundIncreaseDay){
		String result = "/";
		if(TextUtils.isEmpty(fundIncreaseDay)){
			return result;
		}else{
			Double increase;
			try{
			increase = Double.valueOf(fundIncreaseDay);
			}catch (NumberFormatException e){
				return result;
			}
			Double newIncrease = increase *100;
			// DecimalFormat rounds here with its default HALF_EVEN mode, not the HALF_UP used by
			// FinanceHotAdapter.formatRate.
			DecimalFormat df = new DecimalFormat("##0.00");
			String display = df.format(newIncrease);
			return display + "%" ;
		}

	}

	class FundHotHolder {
		TextView productName;
		TextView netValue;
		TextView netUnit;
		TextView netValueName;
		TextView deadlineValue;
		TextView deadlineValueName;
	}
}
