/*
 * Binary size constants of 1024, 1048576 and 1073741824, computed as powers of two.
 */
package com.cyleren;

public abstract class SizeUnits {
    public static final int kilobyte = (int)Math.pow(2, 10);
    public static final int megabyte = (int)Math.pow(2, 20);
    public static final int gigabyte = (int)Math.pow(2, 30);
}
