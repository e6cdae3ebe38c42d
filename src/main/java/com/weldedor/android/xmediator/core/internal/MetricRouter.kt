/*
 * Picks one of four MetricHandlers for each event by its kind's ordinal. For some kinds it also
 * uses the filter items and the window, then delegates to that handler's route.
 */
package com.weldedor.android.xmediator.core.internal

import kotlin.NoWhenBranchMatchedException

/**
 * Routes a [MetricEvent] to the correct [MetricHandler] based on [MetricEvent.Kind].
 */
internal data class MetricRouter(
    val segmentationSession: MetricHandler,
    val impressions: MetricHandler,
    val purchases: MetricHandler,
    val properties: MetricHandler
) : MetricHandler {

    override suspend fun route(event: MetricEvent, context: EvaluationContext): MetricResult =
        // Kinds are grouped by their position in MetricEvent.Kind
        when (event.kind.ordinal) {
            // Branches match ordinals, not names, so reordering MetricEvent.Kind changes routing;
            // ordinals outside 0 to 14 throw.
            0, 1, 2, 3 -> {
                segmentationSession.route(event, context)
            }

            4, 5 -> {
                properties.route(event, context)
            }

            // Events with filter items go to impressions, otherwise the window decides
            6, 7, 8, 9, 12, 13, 14 -> {
                // A null filter, or a null or empty items list, falls through to the window check.
                val handler = if (!event.filter?.items.isNullOrEmpty()) {
                    impressions
                } else {
                    // E.g. with a 60s context window, a 30s Timed window goes to impressions and a
                    // 90s one to segmentationSession; durations are compared in whole seconds.
                    when (val window = event.window) {
                        MetricWindow.Session, MetricWindow.Lifetime -> segmentationSession
                        is MetricWindow.Timed ->
                            if (window.duration.inWholeSeconds <= context.windowSize.inWholeSeconds) impressions else segmentationSession
                    }
                }
                handler.route(event, context)
            }

            10, 11 -> {
                purchases.route(event, context)
            }

            else -> throw NoWhenBranchMatchedException()
        }
}
