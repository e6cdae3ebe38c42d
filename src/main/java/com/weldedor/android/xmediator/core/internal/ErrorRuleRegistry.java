package com.weldedor.android.xmediator.core.internal;

import java.util.Set;

/** The ad SDKs an error can be blamed on, each with the package prefixes of its classes. */
public interface ErrorRuleRegistry {
    Set<PlacementScope> getSdkDefinitions();
}
