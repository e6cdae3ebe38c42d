/*
 * Declares an abstract subtype of dh that adds no members of its own.
 */
package com.ironsource.adqualitysdk.sdk.i;

public abstract class zg extends dh {
}
