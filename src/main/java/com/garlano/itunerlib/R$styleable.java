/*
 * Holds three constant int arrays of five, two and one values.
 */
package com.garlano.itunerlib;

public final class R$styleable {
    public static final int[] mainAttrs = {2130968745, 2130968746, 2130969028, 2130970095, 2130970096};
    public static final int[] secondaryAttrs = {2130969078, 2130969079};
    public static final int[] tertiaryAttrs = {2130970133};
}
