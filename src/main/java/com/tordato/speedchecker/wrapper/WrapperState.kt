/*
 * Running flag plus the pending auto-stop job, replaced through copy.
 */
package com.tordato.speedchecker.wrapper

import kotlinx.coroutines.Job

data class WrapperState(
    val isSdkRunning: Boolean,
    val stopSessionJob: Job?
)
