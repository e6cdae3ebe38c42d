package com.cyleren;

/** JobState's companion object (Kotlin's JobState.Companion); it carries no members. */
public final class JobStateCompanion {
}
