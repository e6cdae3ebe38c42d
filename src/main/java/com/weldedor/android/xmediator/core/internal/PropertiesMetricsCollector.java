/*
 * resolveMetric switches on the event type's ordinal. Ordinals 4 and 5 are computed, thirteen
 * other ordinals log a warning and return NoValue, and any other ordinal throws. evaluate calls it
 * directly and logs the result at info before returning, so it never suspends and never uses the
 * continuation. Stats are always read from the METRICS scope of the session tracker.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.api.entities.UserProperties;
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import java.util.Date;
import java.util.Map;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Computes properties-based metrics (seconds since install, summed ecpm) from stats and user properties. */
public final class PropertiesMetricsCollector implements MetricHandler {

    @NotNull
    public final UserPropertiesProvider userPropertiesProvider;
    @NotNull
    public final AdSessionStats metricsSource;

    public PropertiesMetricsCollector(@NotNull UserPropertiesProvider userPropertiesProvider, @NotNull AdSessionTracker metricsSource) {
        this.userPropertiesProvider = userPropertiesProvider;
        this.metricsSource = metricsSource;
    }

    /**
     * The ordinals follow the declaration order of the event type enum, so changes to that enum
     * shift which case each type lands in.
     */
    public final MetricResult resolveMetric(MetricEvent event, EvaluationContext context) {
        switch (event.type.ordinal()) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                XMediatorLogger.INSTANCE.warning_brL6HTI(MetricsLogging.CATEGORY, new MetricEventMessage(event, 2));
                return MetricResult.NoValue.INSTANCE;
            case 4: {
                UserProperties props = (UserProperties) this.userPropertiesProvider.userProperties.get();
                Date install = props.getInstallDate();
                long seconds;
                if (install != null) {
                    // Seconds between the evaluation time and the install date.
                    long diffMs = context.createdAt.getTime() - install.getTime();
                    // Integer division truncates toward zero: 90,500 ms gives 90 seconds and
                    // -1,500 ms gives -1.
                    seconds = diffMs / 1000;
                } else {
                    // Without an install date, fall back to the tracked session duration.
                    long sessionDuration = this.metricsSource.getStats(StatsScope.Kind.METRICS).snapshot.sessionDuration;
                    seconds = kotlin.time.b.p(sessionDuration, kotlin.time.e.SECONDS);
                }
                return new MetricResult.Value(seconds);
            }
            case 5: {
                EventProperties ep = event.properties;
                // A missing properties object and a null adTypes set both reach sumEcpm as null,
                // which stands for all ad types.
                Double sum = sumEcpm(ep != null ? ep.adTypes : null);
                if (sum != null) {
                    return new MetricResult.Value(sum.doubleValue());
                }
                return MetricResult.NoValue.INSTANCE;
            }
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    @Override
    @Nullable
    public final Object evaluate(@NotNull MetricEvent event, @NotNull EvaluationContext context, @NotNull kotlin.coroutines.f<? super MetricResult> continuation) {
        MetricResult result = resolveMetric(event, context);
        XMediatorLogger.INSTANCE.info_brL6HTI(MetricsLogging.CATEGORY, new MetricResultMessage(result, event, 2));
        return result;
    }

    public static final String resultMessage(MetricResult result, MetricEvent event) {
        return "Properties Metrics returned " + result + " for " + event.type;
    }

    public static final String unhandledMessage(MetricEvent event) {
        return "Properties Metrics received unhandled " + event.type;
    }

    /**
     * Returns null only when the set is empty after a null set has been replaced by every AdType
     * entry, and the caller turns that into NoValue. Ad types absent from the stats map count as
     * 0. For example, one type at 1.5 plus one absent type sums to 1.5.
     */
    public final Double sumEcpm(Set<? extends AdType> adTypes) {
        Set<? extends AdType> types = adTypes;
        if (types == null) {
            types = kotlin.collections.w.g1(AdType.getEntries());
        }
        if (types.isEmpty()) {
            XMediatorLogger.INSTANCE.warning_brL6HTI(MetricsLogging.CATEGORY, new ProviderSwitch(28));
            return null;
        }
        Map ecpmMap = this.metricsSource.getStats(StatsScope.Kind.METRICS).snapshot.ecpmByAdType;
        // A null map is treated as empty, so every type adds zero and the result is 0.0 rather
        // than null.
        if (ecpmMap == null) {
            ecpmMap = kotlin.collections.MapsKt.emptyMap();
        }
        double sum = 0.0d;
        for (AdType type : types) {
            Float v = (Float) ecpmMap.get(type);
            double vSafe = (double) (v != null ? v.floatValue() : 0.0f);
            sum = sum + vSafe;
        }
        return sum;
    }

    public static final String emptyAdTypesMessage() {
        return "Properties Metrics received empty adTypes for first ecpm";
    }
}
