package com.tordato.countryradios;

/**
 * Declares no members, so all behavior comes from the inherited base class.
 */
public final class CrashReportingTree extends timber.log.b {
}
