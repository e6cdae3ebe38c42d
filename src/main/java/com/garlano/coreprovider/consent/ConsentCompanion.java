/*
 * Empty type whose single instance ConsentManager2 exposes as its static Companion field.
 */
package com.garlano.coreprovider.consent;

public final class ConsentCompanion {
}
