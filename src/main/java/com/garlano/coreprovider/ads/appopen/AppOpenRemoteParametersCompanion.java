package com.garlano.coreprovider.ads.appopen;

/**
 * Has no members. AppOpenRemoteParameters.Companion holds its single instance.
 */
public final class AppOpenRemoteParametersCompanion {
}
