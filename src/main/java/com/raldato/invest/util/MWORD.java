package com.raldato.invest.util;

/**
 * Packs a volume or amount into one int: the top 2 bits are an exponent e, the low 30 bits a
 * mantissa m, and the value is m * 16^e. Values below 2^30 are kept exactly.
 */
public class MWORD {
	private static final int MANTISSA = 0x3FFFFFFF;

	public static long getRealValue(int mword) {
		return (long) (mword & MANTISSA) << (4 * (mword >>> 30));
	}

	public static int getMWORD(long value) {
		int e = 0;
		// Values too large for exponent 3 are capped at the largest mantissa.
		while (value > MANTISSA && e < 3) {
			value >>= 4;
			e++;
		}
		return (e << 30) | (int) Math.min(value, MANTISSA);
	}
}
