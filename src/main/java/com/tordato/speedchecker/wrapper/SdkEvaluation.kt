/*
 * Result of one SDK evaluation, holding the next session command.
 */
package com.tordato.speedchecker.wrapper

data class SdkEvaluation(
    val command: SessionFlowState
)
