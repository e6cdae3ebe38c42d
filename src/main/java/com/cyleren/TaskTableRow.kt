/*
 * Holds one flattened, storage-ready copy of a task. List fields are kept as comma-joined strings,
 * the state as its enum name, and the schedule and data-usage fields as plain scalars.
 * TaskTableRowMapper builds it from a Task and rebuilds a Task from it.
 */
package com.cyleren

/**
 * wifiSsidRegex is the only nullable column, so every other field must hold a value.
 */
internal data class TaskTableRow(
    val id: Long,
    val name: String,
    val dataEndpoint: String,
    val executeTriggers: String,
    val interruptionTriggers: String,
    val initialDelay: Long,
    val repeatPeriod: Long,
    val spacingDelay: Long,
    val repeatCount: Int,
    val jobs: String,
    val scheduleType: ScheduleType,
    val timeAdded: Long,
    val startingExecuteTime: Long,
    val lastSuccessfulExecuteTime: Long,
    val scheduleTime: Long,
    val currentExecuteCount: Int,
    val state: String,
    val rescheduleForTriggers: Boolean,
    val manualExecution: Boolean,
    val consentRequired: Boolean,
    val isScheduledInPipeline: Boolean,
    val isNetworkIntensive: Boolean,
    val rescheduleOnFailFromThisJobOnwards: String,
    val rescheduleOnInterruptFromThisJobOnwards: String,
    val useCrossTaskDelay: Boolean,
    val dataUsageLimitsKilobytes: Long,
    val dataUsageLimitsDays: Long,
    val excludedFromSdkDataUsageLimits: Boolean,
    val dataUsageLimitsAppStatusMode: Int,
    val crossTaskDelayGroups: String,
    val priority: Int,
    val lastLocation: String,
    val wifiSsidRegex: String?,
    val savePartialJobsResults: Boolean,
    val shouldLogEvents: Boolean
)
