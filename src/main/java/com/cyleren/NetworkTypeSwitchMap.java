/*
 * Lookup table that maps each listed CellularEvent constant, by its ordinal, to a case number from
 * 1 to 13 for use in switch statements. Ordinals not assigned keep 0. Each assignment sits in its
 * own try block, so a constant missing from CellularEvent at run time raises NoSuchFieldError only
 * for that entry. That error is ignored and the slot stays 0, while the rest of the table is still
 * filled.
 */
package com.cyleren;

public abstract class NetworkTypeSwitchMap {
	public static final int[] $SwitchMap$com$cyleren$CellularEvent;

	static {
		int[] iArr = new int[CellularEvent.values().length];
		try {
			iArr[CellularEvent.TWO_G_CONNECTED.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			iArr[CellularEvent.TWO_G_DISCONNECTED.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			iArr[CellularEvent.THREE_G_CONNECTED.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			iArr[CellularEvent.THREE_G_DISCONNECTED.ordinal()] = 4;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			iArr[CellularEvent.FOUR_G_CONNECTED.ordinal()] = 5;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			iArr[CellularEvent.FOUR_G_DISCONNECTED.ordinal()] = 6;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			iArr[CellularEvent.FIVE_G_CONNECTED.ordinal()] = 7;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			iArr[CellularEvent.FIVE_G_DISCONNECTED.ordinal()] = 8;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			iArr[CellularEvent.FIVE_G_AVAILABLE.ordinal()] = 9;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			iArr[CellularEvent.FIVE_G_MMWAVE_ENABLED.ordinal()] = 10;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			iArr[CellularEvent.FIVE_G_MMWAVE_DISABLED.ordinal()] = 11;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			iArr[CellularEvent.FIVE_G_STANDALONE_CONNECTED.ordinal()] = 12;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			iArr[CellularEvent.FIVE_G_STANDALONE_DISCONNECTED.ordinal()] = 13;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$com$cyleren$CellularEvent = iArr;
	}
}
