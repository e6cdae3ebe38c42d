/*
 * Holds two mutable boolean flags, a and b, both starting false.
 */
package com.ironsource.adqualitysdk.sdk.i;

public final class zi {
    public boolean a = false;
    public boolean b = false;

    public zi() {
    }
}
