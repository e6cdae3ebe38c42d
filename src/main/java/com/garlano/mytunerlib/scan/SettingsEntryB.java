package com.garlano.mytunerlib.scan;

import com.garlano.mytunerlib.scan.model.types.StationType;

/**
 * This is also a bodyless StationType subclass, kept as its own type.
 */
public final class SettingsEntryB extends StationType {}
