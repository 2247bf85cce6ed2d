package cn.com.raldato.mobilebank.per.activity.finance.assistant;

import java.util.ArrayList;
import java.util.List;

/**
 * 贷款还款计算: 等额本息(type 0)或等额本金(type 1), 每期 periodMonths 个月;
 * rows 每项为 {还款额, 本金, 利息, 剩余本金}
 */
public class LoanCalculator {

	public final int periodMonths;
	public final List<double[]> rows = new ArrayList<double[]>();
	public double totalPayment;
	public double totalInterest;

	public LoanCalculator(double amount, double years, double annualRate, int type, int periodMonths) {
		this.periodMonths = periodMonths;
		int n = Math.max(1, (int) Math.round(years * 12 / periodMonths));
		double i = annualRate / 100 * periodMonths / 12;
		double payment = i == 0 ? amount / n : amount * i * Math.pow(1 + i, n) / (Math.pow(1 + i, n) - 1);
		double remaining = amount;
		for (int k = 0; k < n; k++) {
			double interest = remaining * i;
			double principal = type == 0 ? payment - interest : amount / n;
			remaining -= principal;
			rows.add(new double[] { principal + interest, principal, interest, Math.max(remaining, 0) });
			totalPayment += principal + interest;
			totalInterest += interest;
		}
	}
}
