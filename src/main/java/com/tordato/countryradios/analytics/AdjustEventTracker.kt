/*
 * Forwards a fixed subset of analytics events to Adjust, each identified by a short token, through
 * trackEvent. The other listener callbacks have empty bodies, so only trackEvent ever reaches
 * Adjust.
 */
package com.tordato.countryradios.analytics

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.garlano.ituner.managers.analytics.AnalyticsListener
import com.garlano.ituner.managers.analytics.events.AddedToFavorites
import com.garlano.ituner.managers.analytics.events.AnalyticsEvent
import com.garlano.ituner.managers.analytics.events.ClickedFavorites
import com.garlano.ituner.managers.analytics.events.ClickedHomeTab
import com.garlano.ituner.managers.analytics.events.ClickedNationals
import com.garlano.ituner.managers.analytics.events.ClickedNews
import com.garlano.ituner.managers.analytics.events.ClickedPodcasts
import com.garlano.ituner.managers.analytics.events.ClickedRegionals
import com.garlano.ituner.managers.analytics.events.ClickedSettings
import com.garlano.ituner.managers.analytics.events.ClickedWorld
import com.garlano.ituner.managers.analytics.events.ListenedOver10Hours
import com.garlano.ituner.managers.analytics.events.ListenedOver5Hours
import com.garlano.ituner.managers.analytics.events.OpenedPlayerDetail
import com.garlano.ituner.managers.analytics.events.UsedSearch

/**
 * Maps our analytics events to Adjust event tokens.
 */
class AdjustEventTracker : AnalyticsListener {
    /**
     * ClickedHomeTab is matched by type because it carries data; the others are compared by
     * equality to single instances. Any unlisted event, such as StationPlayedEvent, yields null
     * and nothing is sent.
     */
    override fun trackEvent(event: AnalyticsEvent) {
        val token = when (event) {
            AddedToFavorites -> "f9n8ap"
            ClickedFavorites -> "11u6iv"
            is ClickedHomeTab -> "o6m1mi"
            ClickedNationals -> "mqgqe6"
            ClickedNews -> "z32v8u"
            ClickedPodcasts -> "xo6bjw"
            ClickedRegionals -> "46za3d"
            ClickedSettings -> "qt1plp"
            ClickedWorld -> "blkwxx"
            ListenedOver5Hours -> "jfiylo"
            ListenedOver10Hours -> "pz99bz"
            OpenedPlayerDetail -> "ftvfas"
            UsedSearch -> "8ebiv0"
            else -> null
        }
        // The null from the else branch and any blank token both stop here, so an AdjustEvent is
        // created only for a listed event.
        if (!token.isNullOrBlank()) {
            Adjust.trackEvent(AdjustEvent(token))
        }
    }

    /**
     * No events are buffered here; each trackEvent call goes straight to Adjust.trackEvent.
     */
    override fun flush() {}

    /**
     * The four consent flags are accepted and ignored by this listener.
     */
    override fun setConsents(adStorage: Boolean, analyticsStorage: Boolean, adPersonalization: Boolean, adUserData: Boolean) {
    }

    override fun setUserProperty(key: String, value: String) {
    }
}
