package com.garlano.coreprovider.ads.notgdpr;

/**
 * Holds no state. NotGdprConsentActivity keeps a single static instance of it.
 */
public final class NotGdprConsentCompanion {
}
