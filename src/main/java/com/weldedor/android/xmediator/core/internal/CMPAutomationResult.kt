package com.weldedor.android.xmediator.core.internal

/**
 * Result of automated CMP requirements update.
 */
data class CMPAutomationResult(
    val status: ConsentStatus,
    val cmpProviderName: String?,
    val cmpProviderVersion: String?,
    val canRequestAds: Boolean?,
) {
    /**
     * Represents the possible statuses that can result from a consent gathering attempt.
     * Each status contains a descriptive message and a specific code.
     */
    sealed class ConsentStatus(
        val message: String,
        val code: Int,
    ) {
        /**
         * Indicates that consent was gathered successfully.
         */
        object Gathered : ConsentStatus("Consent gathered successfully.", 1)

        /**
         * Indicates that the consent was already gathered on a previous session.
         */
        object AlreadyGathered : ConsentStatus("Consent already gathered on a previous session.", 2)

        /**
         * Indicates that the provided classname is invalid.
         */
        object InvalidClassname : ConsentStatus("Invalid classname.", 3)

        /**
         * Indicates that the CMP failed to update consent requirements.
         */
        object RequirementsUpdateFailed : ConsentStatus("Failed to update consent requirements.", 4)

        /**
         * Indicates that the CMP failed to gather user consent.
         */
        object GatheringFailed : ConsentStatus("Failed to gather user consent.", 5)
    }
}
