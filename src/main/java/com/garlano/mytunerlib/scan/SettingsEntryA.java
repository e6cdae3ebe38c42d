package com.garlano.mytunerlib.scan;

import com.garlano.mytunerlib.scan.model.types.StationType;

/**
 * Adds nothing to StationType and serves only as a separate type.
 */
public final class SettingsEntryA extends StationType {}
