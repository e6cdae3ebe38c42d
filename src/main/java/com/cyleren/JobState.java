package com.cyleren;

import org.jetbrains.annotations.NotNull;

/**
 * Job lifecycle states. The declaration order sets ordinals, so reordering changes ordinal values.
 */
public enum JobState {
    WAITING_FOR_TRIGGERS(),
    READY(),
    STARTED(),
    COMPLETED(),
    STOPPED(),
    UNSCHEDULED(),
    ERROR();

    private static final kotlin.enums.a $ENTRIES;
    static {
        kotlin.enums.a entries = new kotlin.enums.b(JobState.values());
        $ENTRIES = entries;
    }

    @NotNull
    public static final JobStateCompanion Companion = new JobStateCompanion();
}
