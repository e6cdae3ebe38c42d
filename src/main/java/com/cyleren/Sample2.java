/*
 * Mutable holder for a float ratio and integer row and column counts.
 */
package com.cyleren;

public final class Sample2 {
    public float ratio;
    public int rows;
    public int columns;
}
