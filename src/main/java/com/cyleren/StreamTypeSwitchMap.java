/*
 * Switch lookup table that gives StreamFormat.DASH case 1 and HLS case 2 by ordinal. Other formats
 * stay 0, and a constant missing at run time is skipped through the ignored NoSuchFieldError.
 */
package com.cyleren;

public abstract class StreamTypeSwitchMap {
	public static final int[] $SwitchMap$com$cyleren$StreamFormat;

	static {
		int[] iArr = new int[StreamFormat.values().length];
		try {
			iArr[StreamFormat.DASH.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			iArr[StreamFormat.HLS.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$com$cyleren$StreamFormat = iArr;
	}
}
