/*
 * Runs a consent management platform flow and reports its outcome to an event sink. A caller first
 * calls requestConsentInfoUpdate to get the provider's Deferred result, then passes it to
 * processCmpResult, which awaits it; on success, gatherAndReport asks the provider to gather
 * consent if needed. Every path ends in gatherConsent, which logs the final status and sends the
 * sink a CMPAutomationResult with the provider's name, its version and whether ads can be
 * requested. All provider calls share one CMPProviderContext, which bundles the activity
 * reference, the application, the provider and the consent settings.
 */
package com.weldedor.android.xmediator.core.internal

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.drabenex.xmediator.core.domain.cmp.CMPError
import com.drabenex.xmediator.core.domain.cmp.CMPParams
import com.drabenex.xmediator.core.domain.cmp.CMPProvider
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.internal.CMPAutomationResult.ConsentStatus
import java.lang.ref.WeakReference
import kotlinx.coroutines.Deferred

class ConsentGatherer(
    private val eventSink: ConsentEventSink,
) : ConsentProvider {

    private val dispatcher = CoroutineContextProvider.createMainDispatcher()

    // Reports the final consent status together with the provider's current state.
    internal suspend fun gatherConsent(context: CMPProviderContext, status: ConsentStatus) {
        logAutomationComplete(status)
        eventSink.setConsentListener(
            CMPAutomationResult(
                status,
                context.cmpProvider.getCMPName(),
                context.cmpProvider.getCMPVersion(),
                context.cmpProvider.canRequestAds(context.activityWeakReference, context.application)
            )
        )
    }

    suspend fun processCmpResult(
        context: CMPProviderContext,
        result: Deferred<Either<CMPError, *>>
    ) {
        // Awaiting suspends until the update finishes. An update error reports
        // RequirementsUpdateFailed and skips gathering entirely, while any success value is
        // ignored and only starts the gather step.
        when (val either = result.await()) {
            is Either.Error -> {
                logError(either.error.reason)
                gatherConsent(context, ConsentStatus.RequirementsUpdateFailed)
            }

            is Either.Success -> {
                gatherAndReport(context)
            }
        }
    }

    suspend fun gatherAndReport(context: CMPProviderContext) {
        // A gather error maps to GatheringFailed and success maps to Gathered, so the sink can
        // tell which of the two steps failed.
        when (val either = gatherConsentIfRequired(context)) {
            is Either.Error -> {
                logError(either.error.reason)
                gatherConsent(context, ConsentStatus.GatheringFailed)
            }

            is Either.Success -> {
                gatherConsent(context, ConsentStatus.Gathered)
            }
        }
    }

    private suspend fun gatherConsentIfRequired(
        context: CMPProviderContext
    ): Either<CMPError, *> {
        XMediatorLogger.info(Category.cmp) { gatherConsentMessage() }
        return context.cmpProvider.gatherConsentIfRequired(
            context.activityWeakReference,
            context.application
        )
    }

    fun requestConsentInfoUpdate(context: CMPProviderContext): Deferred<Either<CMPError, *>> {
        XMediatorLogger.info(Category.cmp) { consentUpdateMessage() }
        // A null isChildDirected in the consent information is sent to the provider as false. The
        // provider's Deferred is returned without being awaited.
        return context.cmpProvider.requestConsentInfoUpdate(
            context.activityWeakReference,
            context.application,
            CMPParams(
                context.consentInformation.isChildDirected ?: false,
                context.consentInformation.cmpDebugSettings
            )
        )
    }

    private fun logAutomationComplete(status: ConsentStatus) =
        XMediatorLogger.info(Category.cmp) { status.let { automationCompleteMessage(it) } }

    private fun logError(reason: String) = XMediatorLogger.error(Category.cmp) { reason.let { formatError(it) } }
    private fun formatError(reason: String) = "Error: $reason"

    /**
     * The activity is held through a WeakReference, so this context does not keep it from being
     * garbage collected.
     */
    data class CMPProviderContext(
        val activityWeakReference: WeakReference<Activity>,
        val application: Application,
        val cmpProvider: CMPProvider,
        val consentInformation: ConsentInformation
    )
}

private fun automationCompleteMessage(status: ConsentStatus) =
    "CMP Automation complete! Result: ${status.message}"

private fun consentUpdateMessage() =
    "Consent requirements update requested..."

private fun gatherConsentMessage() =
    "Gather consent if required called..."
