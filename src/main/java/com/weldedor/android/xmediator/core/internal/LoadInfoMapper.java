/*
 * Converts adapter load outcomes into public LoadResult values and patches successful attempts
 * with figures the network reports after load or at impression. applyLoadReport and
 * applyImpressionReport each return a new AdLoadSuccess when a reported eCPM is present, keeping
 * the instance, latency and extras; otherwise they return the input unchanged. toLoadResult maps
 * each attempt, in order, to a Failure, Success or Unused InstanceResult. The describe helpers
 * build the text about a replaced sub-network.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.api.entities.InstanceInformation;
import com.drabenex.xmediator.core.api.entities.InstanceResult;
import com.drabenex.xmediator.core.api.entities.LoadResult;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import java.util.ArrayList;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class LoadInfoMapper {
    public static final AdLoadAttempt.AdLoadSuccess applyImpressionReport(AdLoadAttempt.AdLoadSuccess result, AdapterImpressionInfo adapterImpressionInfo) {
        Float ecpm = adapterImpressionInfo.getEcpm();
        // With no eCPM at impression there is nothing to override, so the same object comes back,
        // not a copy.
        if (ecpm == null) {
            return result;
        }
        float floatValue = ecpm.floatValue();
        String subNetwork = null;
        Object obj = adapterImpressionInfo.getExtras().get("reported_sub_network");
        // Only a String under reported_sub_network counts. A value of any other type is treated as
        // absent and the stored sub-network is kept.
        if ((obj instanceof String ? (String) obj : null) != null) {
            XMediatorLogger.INSTANCE.debug_brL6HTI(WaterfallCategory.WATERFALL_CATEGORY, new DeferredAction(5, result, adapterImpressionInfo));
            Object reportedSubNetwork = adapterImpressionInfo.getExtras().get("reported_sub_network");
            if (reportedSubNetwork instanceof String) {
                subNetwork = (String) reportedSubNetwork;
            }
        } else {
            subNetwork = result.subNetwork;
        }
        // The creative id always carries over on this path; only the sub-network and eCPM change.
        // The float eCPM is widened to double, e.g. 1.25f becomes 1.25.
        return new AdLoadAttempt.AdLoadSuccess(result.instance, result.latency, subNetwork, result.creativeId, (double) floatValue, result.extras);
    }

    public static final String describeImpressionReplacement(AdLoadAttempt.AdLoadSuccess result, AdapterImpressionInfo adapterImpressionInfo) {
        StringBuilder sb = new StringBuilder("subNetwork=");
        sb.append(result.subNetwork);
        sb.append(" was replaced by reported_sub_network=");
        Object obj = adapterImpressionInfo.getExtras().get("reported_sub_network");
        // A missing or non-String value prints as null, e.g. "subNetwork=a was replaced by
        // reported_sub_network=null".
        return sb.append(obj instanceof String ? (String) obj : null).toString();
    }

    public static final AdLoadAttempt.AdLoadSuccess applyLoadReport(AdLoadAttempt.AdLoadSuccess result, AdapterLoadInfo adapterLoadInfo) {
        String subNetwork;
        Map<String, Object> extras = adapterLoadInfo.getExtras();
        // The eCPM can arrive as any object in extras and is parsed from its toString. For
        // example, the string "2.5" and a Double 2.5 both give 2.5f, while "abc" gives null and
        // the input is returned unchanged.
        Object obj = extras != null ? extras.get("reported_ecpm") : null;
        String ecpmText = obj != null ? obj.toString() : null;
        Float reportedEcpm = ecpmText != null ? StringsKt.toFloatOrNull(ecpmText) : null;
        if (reportedEcpm == null) {
            return result;
        }
        float floatValue = reportedEcpm.floatValue();
        // Unlike the impression path, the sub-network comes from its own getter rather than from
        // extras.
        if (adapterLoadInfo.getSubNetwork() != null) {
            XMediatorLogger.INSTANCE.debug_brL6HTI(WaterfallCategory.WATERFALL_CATEGORY, new DeferredAction(4, result, adapterLoadInfo));
            subNetwork = adapterLoadInfo.getSubNetwork();
        } else {
            subNetwork = result.subNetwork;
        }
        String creativeId = adapterLoadInfo.getCreativeId();
        // A null reported creative id keeps the stored one instead of clearing it.
        if (creativeId == null) {
            creativeId = result.creativeId;
        }
        return new AdLoadAttempt.AdLoadSuccess(result.instance, result.latency, subNetwork, creativeId, (double) floatValue, result.extras);
    }

    public static final String describeLoadReplacement(AdLoadAttempt.AdLoadSuccess result, AdapterLoadInfo adapterInfo) {
        return "subNetwork=" + result.subNetwork + " was replaced by reported_sub_network=" + adapterInfo.getSubNetwork();
    }

    @NotNull
    public static final LoadResult toLoadResult(@NotNull AdapterLoadResult adapterLoadResult) {
        InstanceResult success;
        String waterfallId = adapterLoadResult.waterfallId;
        Iterable list = adapterLoadResult.attempts;
        // Sized to the attempt count, or 10 when the attempts aren't a Collection, and filled one
        // result per attempt in the same order.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (AdLoadAttempt attempt : (Iterable<AdLoadAttempt>) list) {
            if (attempt instanceof AdLoadAttempt.AdLoadFailure) {
                AdLoadAttempt.AdLoadFailure failure = (AdLoadAttempt.AdLoadFailure) attempt;
                InternalInstanceInformation internalInstanceInformation = failure.instance;
                // A failure keeps its latency and error. The instance's float ecpm is widened to
                // double for the public InstanceInformation.
                success = new InstanceResult.Failure(new InstanceInformation(internalInstanceInformation.id, internalInstanceInformation.name, internalInstanceInformation.classname, (double) internalInstanceInformation.ecpm), failure.latency, failure.error, null);
            } else if (attempt instanceof AdLoadAttempt.AdLoadSuccess) {
                AdLoadAttempt.AdLoadSuccess loaded = (AdLoadAttempt.AdLoadSuccess) attempt;
                InternalInstanceInformation instance = loaded.instance;
                InstanceInformation instanceInformation = new InstanceInformation(instance.id, instance.name, instance.classname, (double) instance.ecpm);
                long latency = loaded.latency;
                String subNetwork = loaded.subNetwork;
                String creativeId = loaded.creativeId;
                // Success carries the attempt's eCPM, which may have been overridden, while
                // InstanceInformation keeps the instance's configured ecpm. The result type is
                // taken from the whole load result.
                success = new InstanceResult.Success(instanceInformation, latency, subNetwork, creativeId, loaded.ecpm, adapterLoadResult.resultType, loaded.getNetworkName(), null);
            } else {
                if (!(attempt instanceof AdLoadAttempt.AdLoadUnused)) {
                    // Any other AdLoadAttempt subtype throws here, so a new subtype needs its own
                    // branch.
                    throw new NoWhenBranchMatchedException();
                }
                InternalInstanceInformation unusedInstance = ((AdLoadAttempt.AdLoadUnused) attempt).instance;
                success = new InstanceResult.Unused(new InstanceInformation(unusedInstance.id, unusedInstance.name, unusedInstance.classname, (double) unusedInstance.ecpm));
            }
            arrayList.add(success);
        }
        // The waterfall id, result type and extras pass through unchanged from the adapter result.
        return new LoadResult(waterfallId, arrayList, adapterLoadResult.resultType, adapterLoadResult.extras);
    }
}
