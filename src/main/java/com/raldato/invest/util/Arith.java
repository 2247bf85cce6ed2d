package com.raldato.invest.util;

import java.math.BigDecimal;

/**
 * Decimal arithmetic without binary floating-point drift, rounding half up.
 */
public class Arith {
	public static double round(double v, int scale) {
		return new BigDecimal(Double.toString(v)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	public static double div(double v1, double v2, int scale) {
		return new BigDecimal(Double.toString(v1)).divide(new BigDecimal(Double.toString(v2)), scale,
				BigDecimal.ROUND_HALF_UP).doubleValue();
	}
}
