/*
 * Stateless holder used as CloudXConfig.Companion.
 */
package com.garlano.ituner.ad.usecase;

public final class XConfigCompanion {
    public XConfigCompanion() {
    }
}
