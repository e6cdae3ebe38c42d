/*
 * Forwards app events, ad impressions and purchases to every analytics service that
 * PluginServiceProvider lists, but only while the plugin analytics routing toggle in
 * XMediatorToggles is on. Each route method rebuilds the public entity as the matching plugin
 * value (AnalyticsEvent, AnalyticsImpression or AnalyticsPurchase) and hands it to the services
 * one after another. A service that throws is logged as a warning and skipped, so the rest still
 * receive the data. Three static helpers turn an exception into the text of a routing error
 * message.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.api.entities.AppEvent;
import com.drabenex.xmediator.core.api.entities.CustomProperties;
import com.drabenex.xmediator.core.api.entities.ImpressionData;
import com.drabenex.xmediator.core.api.entities.PurchaseEvent;
import com.drabenex.xmediator.core.domain.mediation.adapters.AdapterErrorSupplier;
import com.drabenex.xmediator.core.domain.plugin.AnalyticsEvent;
import com.drabenex.xmediator.core.domain.plugin.AnalyticsImpression;
import com.drabenex.xmediator.core.domain.plugin.AnalyticsPurchase;
import com.drabenex.xmediator.core.domain.plugin.AnalyticsService;
import com.drabenex.xmediator.core.domain.plugin.PluginServiceProvider;
import com.drabenex.xmediator.core.utils.XMediatorToggles;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import java.util.Map;

import org.jetbrains.annotations.Nullable;

public final class AnalyticsRouter {

    /**
     * Volatile, so a reference written by one thread is seen by other threads without extra
     * locking; it starts as null.
     */
    @Nullable
    public static volatile AnalyticsRouter instance;

    /**
     * The toggle is read once per call, before the loop; when it is off the event reaches no
     * service. Every service gets its own AnalyticsEvent built from the same name, properties map
     * and custom flag.
     */
    public static void routeAppEvent(AppEvent event) {
        if (XMediatorToggles.INSTANCE.isPluginAnalyticsEventRoutingEnabled$com_weldedor_android_xmediator_core()) {
            for (AnalyticsService analyticsService : PluginServiceProvider.INSTANCE.allAnalytics$com_weldedor_android_xmediator_core()) {
                try {
                    String name = event.getName();
                    CustomProperties properties = event.getProperties();
                    Map all;
                    // Absent properties, or properties with no map, fall back to
                    // kotlin.collections.MapsKt.emptyMap(), so services never get a null map.
                    if (properties == null || (all = properties.getAll()) == null) {
                        all = kotlin.collections.MapsKt.emptyMap();
                    }
                    Boolean custom = event.getCustom$com_weldedor_android_xmediator_core();
                    analyticsService.logEvent(new AnalyticsEvent(name, all, custom));
                } catch (Exception e) {
                    // The try sits inside the loop, so an exception from one service is logged and
                    // the loop moves on to the next service; each route method passes its own code
                    // to AdapterErrorSupplier (27 here, 28 for impressions, 26 for purchases).
                    XMediatorLogger.INSTANCE.warning_brL6HTI(PluginCategory.PLUGIN_CATEGORY, new AdapterErrorSupplier(27, e));
                }
            }
        }
    }

    /**
     * Copies ten ImpressionData fields into an AnalyticsImpression, in the order its constructor
     * takes them.
     */
    public static void routeImpression(ImpressionData impressionData) {
        if (XMediatorToggles.INSTANCE.isPluginAnalyticsEventRoutingEnabled$com_weldedor_android_xmediator_core()) {
            for (AnalyticsService analyticsService : PluginServiceProvider.INSTANCE.allAnalytics$com_weldedor_android_xmediator_core()) {
                try {
                    analyticsService.logImpression(new AnalyticsImpression(
                        impressionData.getEcpm(),
                        impressionData.getRevenue(),
                        impressionData.getMediation(),
                        impressionData.getAdNetwork(),
                        impressionData.getSubNetworkName(),
                        impressionData.getCreativeId(),
                        impressionData.getAdSpace(),
                        impressionData.getPlacementId(),
                        impressionData.getId(),
                        impressionData.getAdType()
                    ));
                } catch (Exception e) {
                    XMediatorLogger.INSTANCE.warning_brL6HTI(PluginCategory.PLUGIN_CATEGORY, new AdapterErrorSupplier(28, e));
                }
            }
        }
    }

    /**
     * Copies amount, currency, sku and name into an AnalyticsPurchase for each service, under the
     * same toggle check and per-service error handling as the other routes.
     */
    public static void routePurchase(PurchaseEvent purchaseEvent) {
        if (XMediatorToggles.INSTANCE.isPluginAnalyticsEventRoutingEnabled$com_weldedor_android_xmediator_core()) {
            for (AnalyticsService analyticsService : PluginServiceProvider.INSTANCE.allAnalytics$com_weldedor_android_xmediator_core()) {
                try {
                    analyticsService.logPurchase(new AnalyticsPurchase(
                        purchaseEvent.getAmount(),
                        purchaseEvent.getCurrency(),
                        purchaseEvent.getSku(),
                        purchaseEvent.getName()
                    ));
                } catch (Exception e) {
                    XMediatorLogger.INSTANCE.warning_brL6HTI(PluginCategory.PLUGIN_CATEGORY, new AdapterErrorSupplier(26, e));
                }
            }
        }
    }

    /**
     * String.valueOf writes "null" for a null exception and the exception's toString otherwise; an
     * IllegalStateException with message x yields "Error routing app event:
     * java.lang.IllegalStateException: x".
     */
    public static final String appEventErrorMessage(Exception e) {
        return "Error routing app event: ".concat(String.valueOf(e));
    }

    public static final String purchaseErrorMessage(Exception e) {
        return "Error routing purchase: ".concat(String.valueOf(e));
    }

    /**
     * The impression message speaks of ad revenue, not of impressions.
     */
    public static final String impressionErrorMessage(Exception e) {
        return "Error routing ad revenue: ".concat(String.valueOf(e));
    }
}
