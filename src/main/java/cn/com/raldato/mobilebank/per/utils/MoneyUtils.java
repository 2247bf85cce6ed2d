/*
 * Helpers for money amounts and card numbers: styling a balance in a TextView, masking card
 * numbers, yuan/fen conversion and sign-aware subtraction. Parsing goes through Double, then
 * BigDecimal or DecimalFormat. Unparsable input becomes 0.00 in the formatters, "- -" in the
 * subtraction helpers, and a NumberFormatException in the fen/cent converters.
 */
package cn.com.raldato.mobilebank.per.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.config.AppConfig;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class MoneyUtils {
	/**
	 * 为金额的整数部分和小数部分设置不同样式
	 */
	public static void applyMoneyStyle(Context context, TextView tv,
			String account_balance, boolean special) {

		// The "- -" placeholder is styled whole with style A and is never parsed as a number.
		if ("- -".equals(account_balance)) {
			tv.setText(account_balance);
			SpannableString string = new SpannableString(
					account_balance);
			
			string.setSpan(new TextAppearanceSpan(context,
						R.style.BankCradMoneyTextStyle_A), 0, 
						account_balance.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			tv.setText(string, TextView.BufferType.SPANNABLE);
		} else {
			Double balance = 0.0;
			try {
				// Empty text and unparsable text both end as 0.0 and display as 0.00.
				if (TextUtils.isEmpty(account_balance)) {
					account_balance = "0.0";
				}
				balance = Double.valueOf(account_balance);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

			DecimalFormat format = new DecimalFormat("###,##0.00");
			String val = format.format(balance);

			// The first span includes the decimal point: for "1,234.50" divide_loc is 5, so 0..6
			// covers "1,234." and 6..8 covers "50".
			int divide_loc = val.indexOf(".");
			SpannableString string = null;

			string = new SpannableString(val);

			if (special) {
				string.setSpan(new TextAppearanceSpan(context,
						R.style.BankCradMoneyTextStyle_A), 0,
						divide_loc + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				string.setSpan(new TextAppearanceSpan(context,
						R.style.BankCradMoneyTextStyle_B), divide_loc + 1,
						val.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				// Outside special mode, amounts above 99,999,999 switch to styles C and D.
				if (balance > 99999999) {
					string.setSpan(new TextAppearanceSpan(context,
							R.style.BankCradMoneyTextStyle_C), 0,
							divide_loc + 1,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					string.setSpan(new TextAppearanceSpan(context,
							R.style.BankCradMoneyTextStyle_D), divide_loc + 1,
							val.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else {
					string.setSpan(new TextAppearanceSpan(context,
							R.style.BankCradMoneyTextStyle_A), 0,
							divide_loc + 1,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					string.setSpan(new TextAppearanceSpan(context,
							R.style.BankCradMoneyTextStyle_B), divide_loc + 1,
							val.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}

			tv.setText(string, TextView.BufferType.SPANNABLE);
		}
	}

	public static String formatLastFour(String src) {
		// Gives the last four characters in brackets, e.g. "6222021234" → "(1234)"; shorter input
		// gives an empty string.
		if (src.length() >= 4) {
			src = "(" + src.substring(src.length() - 4, src.length()) + ")";
		} else {
			src = "";
		}
		return src;
	}

	public static String maskCardNumber(String src) {
		// Keeps the first and last four characters, e.g. "6222020000001234" → "6222 **** ****
		// 1234"; fewer than 8 characters give an empty string.
		if (src.length() >= 8) {
			src = src.substring(0, 4) + " **** **** "
					+ src.substring(src.length() - 4, src.length());
		} else {
			src = "";
		}
		return src;
	}

	public static String subtractAmount(String amount1, String amount2) {
		String result;
		try {
			if (amount1 != null && amount2 != null) {
				double val1 = 0.0;
				double val2 = 0.0;

				// A sign anywhere in the text counts, every occurrence of it is removed, and "-"
				// negates, so "-20" reads as -20 and "+100.5" as 100.5.
				if (amount1.contains("+")) {
					val1 = Double.parseDouble(amount1.replace("+", ""));
				} else if (amount1.contains("-")) {
					val1 = -Double.parseDouble(amount1.replace("-", ""));
				} else {
					val1 = Double.parseDouble(amount1);
				}

				if (amount2.contains("+")) {
					val2 = Double.parseDouble(amount2.replace("+", ""));
				} else if (amount2.contains("-")) {
					val2 = -Double.parseDouble(amount2.replace("-", ""));
				} else {
					val2 = Double.parseDouble(amount2);
				}
				// Going through BigDecimal.valueOf avoids binary noise: 0.3 minus 0.1 gives "0.2"
				// rather than 0.19999999999999998, and "+100.5" minus "-20" gives "120.5".
				result = String.valueOf(BigDecimal.valueOf(val1)
						.subtract(BigDecimal.valueOf(val2)).doubleValue());
			} else {
				result = "- -";
			}
		} catch (NumberFormatException e) {
			result = "- -";
			e.printStackTrace();
		}
		return result;
	}

	public static String formatAmount(String src) {
		Double val = 0.0;
		try {
			val = Double.valueOf(src);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// 保留2位小数 加千分位
		DecimalFormat format = new DecimalFormat("###,##0.00");
		return format.format(val);
	}

	/**
	 * 处理报文字段配置中要发送的系统类型@osType和版本号@appVersion
	 *
	 * @param sourceStr
	 * @return
	 */
	public static String replaceAppPlaceholders(String sourceStr) {
		// String.replace substitutes every occurrence of each placeholder.
		sourceStr = sourceStr.replace("@osType", "android");
		sourceStr = sourceStr.replace("@appVersion", AppConfig.appVersion);
		return sourceStr;
	}

	/**
	 * 比较两数相减
	 * 
	 * @param index
	 *            标识相加或相减(+ or -)
	 * @param op1
	 *            操作数
	 * @param op2
	 *            操作数
	 * @return
	 */
	public static String signedDifference(String index, String op1, String op2) {
		BigDecimal bd1;
		BigDecimal bd2;
		String result = "- -";

		Double opLong1 = 0.0;
		Double opLong2 = 0.0;

		try {
			// If either operand fails to parse, "- -" is returned at once.
			opLong1 = Double.parseDouble(op1);
			opLong2 = Double.parseDouble(op2);
		} catch (NumberFormatException e) {
			return result;
		}

		// 比较大小然后计算差
		if (TextUtils.equals("-", index)) {
			// Double.toString gives BigDecimal the double's shortest decimal text, not its exact
			// binary expansion.
			bd1 = new BigDecimal(Double.toString(-opLong1));
			bd2 = new BigDecimal(Double.toString(opLong2));
			BigDecimal subRes = bd1.subtract(bd2);

			if (isNonPositive(subRes)) {
				result = "0.00";
			} else {
				result = subRes.toPlainString();
			}

		} else {
			bd1 = new BigDecimal(Double.toString(opLong1));
			bd2 = new BigDecimal(Double.toString(opLong2));
			BigDecimal subRes = bd1.subtract(bd2);

			if (isNonPositive(subRes)) {
				result = "0.00";
			} else {
				result = subRes.toPlainString();
			}
		}

		return result;
	}

	/**
	 * 比较结果是否小于等于零
	 * 
	 * @param cacuRes
	 * @return
	 */
	private static boolean isNonPositive(BigDecimal cacuRes) {

		// compareTo gives 1 only when the value is greater than zero, so zero and negatives both
		// count as non-positive.
		if (cacuRes.compareTo(BigDecimal.ZERO) == 1) {
			return false;
		}

		return true;
	}

	/**
	 * 根据交易的类型获取显示加减号
	 * 
	 * @param side
	 * @return
	 */
	public static String getSignPrefix(String side) {

		String sign = "";
		// Only the exact text "-" yields a minus; anything else, including null, yields an empty
		// prefix.
		if (TextUtils.equals("-", side)) {
			sign = "-";
		} else {
			sign = "";
		}

		return sign;
	}

	/**
	 * 保留两位小数并加千分位分隔符
	 */
	public static String formatAmountWide(String src) {
		Double val = 0.0;
		try {
			val = Double.valueOf(src);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// DecimalFormat groups by the size of the last group, three here, so the output matches
		// formatAmount: 1234567 → "1,234,567.00".
		DecimalFormat format = new DecimalFormat("##,###,###,###,##0.00");
		return format.format(val);
	}

	/**
	 * 将金额转换为以分为单位的字符串
	 * 
	 * @param amountText
	 *            输入的金额,可带逗号
	 * @return
	 */
	public static String amountToCents(String amountText) {
		String result;
		if (TextUtils.isEmpty(amountText)) {
			result = "";
		} else {
			// Strips '$', the second symbol in the pattern and commas before looking for the
			// point.
			amountText = amountText.replaceAll("\\$|\uFFE5|,", "");
			// 金额的小数点后一位或两位的处理
			int pointIndex = amountText.indexOf(".");
			int count = amountText.length();
			String strCurrentTxAmount;
			// Decimals are cut to two, not rounded: "12" → "1200", "12.5" → "1250", "12.345" →
			// "1234", "12." → "1200". Long.valueOf drops leading zeros, so "0.05" → "5", and it
			// throws NumberFormatException on non-numeric text.
			if (pointIndex == -1) {
				strCurrentTxAmount = Long.valueOf(amountText + "00").toString();
			} else if (count - pointIndex >= 3) {
				pointIndex = pointIndex + 3;
				strCurrentTxAmount = Long.valueOf(
						amountText.substring(0, pointIndex).replace(".", ""))
						.toString();
			} else if (count - pointIndex == 2) {
				pointIndex = pointIndex + 2;
				strCurrentTxAmount = Long.valueOf(
						amountText.substring(0, pointIndex).replace(".", "")
								+ "0").toString();
			} else {
				pointIndex = pointIndex + 1;
				strCurrentTxAmount = Long.valueOf(

						amountText.substring(0, pointIndex).replace(".", "")
								+ "00").toString();
			}
			result = strCurrentTxAmount;
		}
		return result;
	}

	/**
	 * 分转元，不加千分位，例如 "123456" → "1234.56"
	 */
	public static String fenToYuan(String fen) {
		// A bare "5" gives "0.05"; non-numeric text throws NumberFormatException.
		return new BigDecimal(fen).movePointLeft(2).toPlainString();
	}

	/**
	 * 将以分为单位的金额转换为人民币格式
	 *
	 *
	 * @param cents
	 *            输入的金额，分为单位
	 * @return
	 */
	public static String centsToAmount(String cents) {
		String result;
		if (TextUtils.isEmpty(cents)) {
			result = "";
		} else {
			BigDecimal bCents = BigDecimal.valueOf(Long.valueOf(cents));
			// Dividing by 100 always terminates, so this divide without a rounding mode cannot
			// throw; "123456789" ends as "1,234,567.89".
			bCents = bCents.divide(new BigDecimal(100));
			result = formatAmountWide(bCents.toString());
		}
		return result;
	}

}
