/*
 * Converts data in two directions, and kind picks the conversion. Kind 0 turns a Task into a flat
 * TaskTableRow and back, and any other kind turns a JSONArray of objects into a list of JsonRecord
 * and back. The source object supplies the helpers: a ServiceLocator for kind 0, or a
 * JsonRecordMapper otherwise. It is cast each time it is used. Rebuilding a Task parses the
 * comma-joined columns, fetches shared services from the locator and builds a new Task, and rows
 * that name unknown states or triggers still load with defaults or omissions.
 */
package com.cyleren

import org.json.JSONArray
import java.util.ArrayList
import java.util.concurrent.ThreadFactory

/**
 * source is typed Any and kind is not checked here, so a mismatch between them only shows up as a
 * ClassCastException when map or mapBack runs.
 */
internal class TaskTableRowMapper(
    private val source: Any,
    private val kind: Int
) : TwoWayMapper {
    /**
     * Each branch casts value without a check, so passing the other branch's type, or null,
     * throws.
     */
    override fun map(value: Any?): Any? = when (kind) {
        0 -> {
            val task = value as Task
            val schedule = task.schedule
            val dataUsageLimits = task.dataUsageLimits
            // List fields are joined with commas and the state is stored by enum name. mapBack
            // splits these strings again, but only jobs uses bracket-aware splitting, so a
            // crossTaskDelayGroups entry that contains a comma is read back as two groups.
            TaskTableRow(
                id = task.id,
                name = task.name,
                dataEndpoint = task.dataEndpoint,
                executeTriggers = task.executeTriggers.joinToString(separator = ",") { it.toString() },
                interruptionTriggers = task.interruptionTriggers.joinToString(separator = ",") { it.toString() },
                initialDelay = schedule.initialDelay,
                repeatPeriod = schedule.repeatPeriod,
                spacingDelay = schedule.spacingDelay,
                repeatCount = schedule.repeatCount,
                jobs = task.jobs.joinToString(separator = ",") { it.toString() },
                scheduleType = schedule.scheduleType,
                timeAdded = schedule.timeAdded,
                startingExecuteTime = schedule.startingExecuteTime,
                lastSuccessfulExecuteTime = schedule.lastSuccessfulExecuteTime,
                scheduleTime = schedule.scheduleTime,
                currentExecuteCount = schedule.currentExecuteCount,
                state = task.state.name,
                rescheduleForTriggers = schedule.rescheduleForTriggers,
                manualExecution = schedule.manualExecution,
                consentRequired = schedule.consentRequired,
                isScheduledInPipeline = task.isScheduledInPipeline,
                isNetworkIntensive = task.isNetworkIntensive,
                rescheduleOnFailFromThisJobOnwards = task.rescheduleOnFailFromThisJobOnwards,
                rescheduleOnInterruptFromThisJobOnwards = task.rescheduleOnInterruptFromThisJobOnwards,
                useCrossTaskDelay = task.useCrossTaskDelay,
                dataUsageLimitsKilobytes = dataUsageLimits.kilobytes,
                dataUsageLimitsDays = dataUsageLimits.days,
                excludedFromSdkDataUsageLimits = task.excludedFromSdkDataUsageLimits,
                dataUsageLimitsAppStatusMode = dataUsageLimits.appStatusMode.value,
                crossTaskDelayGroups = task.crossTaskDelayGroups.joinToString(separator = ",") { it },
                priority = task.priority,
                lastLocation = (source as ServiceLocator).locationMapper().mapBack(task.lastLocation) as String,
                wifiSsidRegex = task.wifiSsidRegex,
                savePartialJobsResults = task.savePartialJobsResults,
                shouldLogEvents = task.shouldLogEvents,
            )
        }

        else -> {
            // An empty array yields an empty list, and an element that is not a JSON object makes
            // getJSONObject throw JSONException.
            val jsonArray = value as JSONArray
            ArrayList<JsonRecord>().also { result ->
                for (index in 0 until jsonArray.length()) {
                    val jsonObject = jsonArray.getJSONObject(index)
                    val record = (source as JsonRecordMapper).map(jsonObject) as JsonRecord
                    result.add(record)
                }
            }
        }
    }

    /**
     * Reverses map: kind 0 rebuilds a Task from a row, and other kinds write a list of JsonRecord
     * into a JSONArray.
     */
    override fun mapBack(value: Any?): Any? = when (kind) {
        0 -> {
            val locator = source as ServiceLocator
            val row = value as TaskTableRow
            // Both trigger columns go through parseTriggers, which drops any name that matches no
            // TriggerType.
            val executeTriggers = parseTriggers(row.executeTriggers)
            val interruptionTriggers = parseTriggers(row.interruptionTriggers)
            val schedule =
                Schedule(
                    row.scheduleType,
                    row.timeAdded,
                    row.initialDelay,
                    row.repeatPeriod,
                    row.repeatCount,
                    row.startingExecuteTime,
                    row.lastSuccessfulExecuteTime,
                    row.scheduleTime,
                    row.spacingDelay,
                    row.currentExecuteCount,
                    row.rescheduleForTriggers,
                    row.manualExecution,
                    row.consentRequired
                )
            // Splits the jobs at commas that are not inside brackets
            val jobs: List<String> =
                if (row.jobs.isBlank()) {
                    // A blank jobs string means no jobs, not one blank entry.
                    emptyList()
                } else {
                    val parts = ArrayList<String>()
                    val current = StringBuilder()
                    // depth counts the open '[' brackets, and a comma splits only at depth 0, so
                    // "a[1,2], b ,,c" gives "a[1,2]", "b" and "c", with the empty middle part
                    // dropped.
                    var depth = 0
                    for (ch in row.jobs) {
                        if (ch == '[') {
                            depth++
                            current.append(ch)
                        } else if (ch == ']') {
                            // Clamping at 0 keeps a stray ']' from blocking later splits: "x],y"
                            // gives "x]" and "y" instead of one part.
                            depth--
                            if (depth < 0) {
                                depth = 0
                            }
                            current.append(ch)
                        } else if (ch == ',' && depth == 0) {
                            val part = current.toString().trim()
                            if (!part.isBlank()) {
                                parts.add(part)
                            }
                            current.setLength(0)
                        } else {
                            current.append(ch)
                        }
                    }
                    // Flushes the text after the last top-level comma; after an unclosed '[', as
                    // in "a[1,b", all the remaining text stays in this one part.
                    val part = current.toString().trim()
                    if (!part.isBlank()) {
                        parts.add(part)
                    }
                    parts
                }
            // The jobFactory held lazily by the locator turns the parsed job strings, together
            // with the task name, into job objects.
            val jobsConfig = locator.jobFactory.value.createJobs(row.name, jobs)
            val endpoint = locator.endpoint()
            // A state name that matches no TaskState falls back to READY instead of failing.
            val state =
                TaskState.values().firstOrNull { it.name == row.state } ?: TaskState.READY
            val recordApiQueries = locator.recordApiQueries()
            val recordApiRequests = locator.recordApiRequests()
            val recordApiJobEvents = locator.recordApiJobEvents()
            val recordApiOtherEvents = locator.recordApiOtherEvents()
            val trimTaskRunsAfterSeconds = locator.trimTaskRunsAfterSeconds()
            val dataType = locator.dataType()
            val serviceUsed = locator.serviceUsed()
            val appStatusMode = AppStatusMode.fromValue(row.dataUsageLimitsAppStatusMode)
            // Blank entries are dropped but entries are not trimmed, and an empty column gives an
            // empty list.
            val crossTaskDelayGroups =
                row.crossTaskDelayGroups.split(",").filter { !it.isBlank() }
            // map stored the location through locationMapper().mapBack, so map here turns the
            // string back into LocationData.
            val lastLocation = locator.locationMapper().map(row.lastLocation) as LocationData
            val sensorManager = locator.sensorManager()
            // Smart-casts locator for the calls below; a ServiceLocator of any other type throws
            // ClassCastException here, after the lookups above have already run.
            locator as SdkServiceLocator
            // pipelineTaskEnd is static on SdkServiceLocator, so it is created for the first Task
            // rebuilt and reused by every later one.
            if (SdkServiceLocator.pipelineTaskEnd == null) {
                SdkServiceLocator.pipelineTaskEnd = com.facebook.appevents.cloudbridge.i(18)
            }
            val pipelineTaskEnd = SdkServiceLocator.pipelineTaskEnd
            locator.deviceUpSnapshotFactory()
            val deviceUpSnapshot =
                com.airbnb.lottie.model.animatable.c(5, false)
            val enterTriggers = locator.enterTriggers()
            val host = locator.host()
            val executorProvider = locator.executorProvider()
            // delegate and threadFactory are cast to ExecutorProvider and ThreadFactory, and
            // values of other types throw here.
            val taskExecutor =
                TaskExecutor(
                    executorProvider.delegate as ExecutorProvider,
                    executorProvider.threadFactory as ThreadFactory
                )
            // The arguments are positional, so their order must follow Task's constructor and not
            // the row's column order.
            Task(
                row.id,
                row.name,
                row.dataEndpoint,
                executeTriggers,
                interruptionTriggers,
                schedule,
                jobsConfig,
                endpoint,
                recordApiQueries,
                recordApiRequests,
                recordApiJobEvents,
                recordApiOtherEvents,
                trimTaskRunsAfterSeconds,
                serviceUsed,
                dataType,
                state,
                row.savePartialJobsResults,
                row.isScheduledInPipeline,
                row.isNetworkIntensive,
                row.useCrossTaskDelay,
                row.rescheduleOnFailFromThisJobOnwards,
                row.rescheduleOnInterruptFromThisJobOnwards,
                row.dataUsageLimitsKilobytes,
                row.dataUsageLimitsDays,
                appStatusMode,
                row.excludedFromSdkDataUsageLimits,
                crossTaskDelayGroups,
                row.priority,
                lastLocation,
                row.wifiSsidRegex,
                sensorManager,
                pipelineTaskEnd,
                deviceUpSnapshot,
                enterTriggers,
                row.shouldLogEvents,
                host,
                taskExecutor,
            )
        }

        else -> {
            // Each element must be a JsonRecord, and records are written in list order, so the
            // array keeps the order of the list.
            val records = value as ArrayList<*>
            JSONArray().also { result ->
                for (record in records) {
                    result.put(
                        (source as JsonRecordMapper).mapBack(record as JsonRecord)
                    )
                }
            }
        }
    }

    /**
     * Turns a comma-separated column into Trigger instances in the listed order; a repeated name
     * gives a repeated trigger.
     */
    fun parseTriggers(value: String): ArrayList<Trigger> {
        val triggers = ArrayList<Trigger>()
        val names = value.split(",").filter { !it.isBlank() }
        for (name in names) {
            // Names are compared exactly with TriggerType names, so a name with surrounding spaces
            // matches nothing and is skipped.
            val triggerName = TriggerType.values().firstOrNull { it.name == name }
            // A null from createTrigger is skipped too, so the result can be shorter than the list
            // of names.
            val instance = triggerName?.let { (source as ServiceLocator).triggerFactory().createTrigger(it) }
            if (instance != null) {
                triggers.add(instance)
            }
        }
        return triggers
    }
}
