/*
 * Lists seven job lifecycle states in a fixed declaration order, exposes them through a Kotlin
 * EnumEntries list built from values(), and carries one shared JobStateCompanion instance.
 */
package com.cyleren;

import org.jetbrains.annotations.NotNull;

public enum JobState {
    WAITING_FOR_TRIGGERS(),
    READY(),
    STARTED(),
    COMPLETED(),
    STOPPED(),
    UNSCHEDULED(),
    ERROR();

    private static final kotlin.enums.EnumEntries $ENTRIES;
    static {
        // The entries list is built once at class initialization from values() in declaration
        // order, so reordering constants changes both this list and ordinal().
        kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(JobState.values());
        $ENTRIES = entries;
    }

    @NotNull
    public static final JobStateCompanion Companion = new JobStateCompanion();
}
