/*
 * Puts many small deferred actions behind one Function0, chosen by kind. Cases 0, 1 and 3 build
 * log text, and case 2 logs a rewarded add failure. Most other cases forward the two stored
 * objects to static helpers in ad adapter, privacy, config and serialization code. Each case casts
 * both objects to its own types, so a kind paired with the wrong objects throws
 * ClassCastException. Any kind above 18, or below 0, runs the JsonNamesMapKt.b default.
 */
package com.weldedor.xmediator.tools.mibefen;

import android.net.ConnectivityManager;
import android.view.View;

import com.mibefen.sdk.engine.AdResult;
import com.mibefen.sdk.engine.AdStateResult;
import com.mibefen.sdk.engine.listeners.AdIncidentInfo;
import com.mibefen.sdk.engine.mediators.AdAnalysisResult;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;
import com.facebook.ads.NativeAdBase;
import com.inmobi.ads.InMobiNative;
import com.mbridge.msdk.out.MBSplashHandler;
import com.renlarix.sdk.RenlaRixNativeAd;
import com.vungle.ads.NativeAd;

import io.cloudx.adapter.inmobi.InMobiNativeAdapter;
import io.cloudx.adapter.inmobi.InMobiNativeAdapter$createAdListener$1;
import io.cloudx.adapter.meta.MetaNativeAdapter;
import io.cloudx.adapter.meta.MetaNativeAdapter$createAdListener$1;
import io.cloudx.adapter.mintegral.MintegralAppOpenAdapter;
import io.cloudx.adapter.renlarix.RenlaRixNativeAdapter;
import io.cloudx.adapter.renlarix.RenlaRixNativeAdapter$createListener$1;
import io.cloudx.adapter.vungle.VungleNativeAdapter;
import io.cloudx.sdk.internal.ads.banner.AdViewAdapterWrapperImpl;
import io.cloudx.sdk.internal.config.ConfigApi;
import io.cloudx.sdk.internal.httpclient.ResolverQuarantine;
import io.cloudx.sdk.internal.privacy.AdapterPrivacyForwarder;
import io.ktor.http.n0;

import java.util.ArrayList;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.n;
import kotlin.text.p_2;

import kotlinx.serialization.SealedClassSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.EnumSerializer;
import kotlinx.serialization.internal.ObjectSerializer;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonNamingStrategy;
import kotlinx.serialization.json.internal.JsonNamesMapKt;

public final class MibeFenCallback implements Function0 {
    // selects which action invoke() performs
    public final int kind;
    /**
     * Second object handed to the chosen case; its type depends on kind, from AdResult in case 0
     * to JsonNamingStrategy in the default case.
     */
    public final Object $adResultEvent;
    public final Object owner;

    /**
     * Arguments arrive as kind, owner, then the second object, unlike the monitor log classes that
     * take kind last.
     */
    public MibeFenCallback(int i, Object obj, Object obj2) {
        this.kind = i;
        this.owner = obj;
        this.$adResultEvent = obj2;
    }

    @Override
    public final Object invoke() {
        // Only cases 0 to 3 assign this and break; every other case returns directly.
        Object str;
        switch (this.kind) {
            case 0:
                Object obj = this.owner;
                Object obj2 = this.$adResultEvent;
                str = "canShow " + ((NativeAdMonitor) obj).adInfo + ": " + ((AdResult) obj2).adStateResult;
                break;
            case 1:
                Object obj3 = this.owner;
                Object obj4 = this.$adResultEvent;
                str = "canShow " + ((RewardedAdMonitor) obj3).adInfo + ": " + ((AdStateResult) obj4);
                break;
            case 2:
                RewardedAdMonitor rewardedAdMonitor = (RewardedAdMonitor) this.$adResultEvent;
                // Logs at warning level through RewardedMonitorLog kind 2, which builds the
                // add-failure text naming the monitor's mediation.
                XMediatorLogger.INSTANCE.warning_brL6HTI(MibeFenAdQualityKt.MibeFenLogCategory, new RewardedMonitorLog(rewardedAdMonitor, 2));
                // After logging, owner is returned unchanged, so the caller gets back the value it
                // supplied.
                str = this.owner;
                break;
            case 3:
                str = "onAdAnalyzed: " + ((AdAnalysisResult) this.owner) + ", " + ((AdIncidentInfo) this.$adResultEvent);
                break;
            case 4:
                // Cases 4 to 11 pass both objects in the order each helper declares; in cases 10
                // and 11 owner is the quarantine or the map, not the adapter.
                return InMobiNativeAdapter$createAdListener$1.nativeAdCallback((InMobiNativeAdapter) this.owner, (InMobiNative) this.$adResultEvent);
            case 5:
                return MetaNativeAdapter$createAdListener$1.nativeAdCallback((MetaNativeAdapter) this.owner, (NativeAdBase) this.$adResultEvent);
            case 6:
                return MintegralAppOpenAdapter.splashAdCallback((MintegralAppOpenAdapter) this.owner, (MBSplashHandler) this.$adResultEvent);
            case 7:
                return RenlaRixNativeAdapter$createListener$1.nativeAdCallback((RenlaRixNativeAdapter) this.owner, (RenlaRixNativeAd) this.$adResultEvent);
            case 8:
                return VungleNativeAdapter.nativeAdCallback((VungleNativeAdapter) this.owner, (NativeAd) this.$adResultEvent);
            case 9:
                return AdViewAdapterWrapperImpl.adViewCallback((AdViewAdapterWrapperImpl) this.owner, (View) this.$adResultEvent);
            case 10:
                return ConfigApi.quarantineCallback((ResolverQuarantine) this.owner, (ConfigApi) this.$adResultEvent);
            case 11:
                return AdapterPrivacyForwarder.registerProvider$lambda$0((Map) this.owner, (AdapterPrivacyForwarder) this.$adResultEvent);
            case 12:
                // owner's c_3 holds the ConnectivityManager and the second object is the callback
                // removed from it; the case yields Unit.
                com.smaato.sdk.core.remoteconfig.global.d holder = (com.smaato.sdk.core.remoteconfig.global.d) this.owner;
                ((ConnectivityManager) holder.c_3).unregisterNetworkCallback((io.ipinfo.device.network.e) this.$adResultEvent);
                return Unit.INSTANCE;
            case 13:
                ArrayList segments = (ArrayList) this.owner;
                n0 url = (n0) this.$adResultEvent;
                String urlString = url.f;
                // With no segments, the result is the empty string whatever urlString holds.
                if (!segments.isEmpty()) {
                    // skip past the protocol prefix before looking for the path
                    int pathStart = p_2.k0(urlString, '/', url.h.a_4.length() + 3, 4);
                    // A start index of -1 also falls through to the empty string.
                    if (pathStart != -1) {
                        int pathEnd = p_2.m0(urlString, new char[]{'?', '#'}, pathStart, false);
                        // With no end index, the path runs to the end of urlString; otherwise it
                        // stops just before pathEnd.
                        return pathEnd == -1 ? urlString.substring(pathStart) : urlString.substring(pathStart, pathEnd);
                    }
                }
                return "";
            case 14:
                n regex = (n) this.owner;
                CharSequence input = (CharSequence) this.$adResultEvent;
                // The helper gets a matcher over the whole input, start index 0, and the input
                // itself.
                return com.facebook.appevents.p_2.e(regex.a.matcher(input), 0, input);
            case 15:
                // Cases 15 to 19 go to kotlinx.serialization helpers; 15 and 17 carry a String in
                // owner, while 16 carries it second.
                return SealedClassSerializer.c((String) this.owner, (SealedClassSerializer) this.$adResultEvent);
            case 16:
                return EnumSerializer.a((EnumSerializer) this.owner, (String) this.$adResultEvent);
            case 17:
                return ObjectSerializer.b((String) this.owner, (ObjectSerializer) this.$adResultEvent);
            case 18:
                return JsonNamesMapKt.a((SerialDescriptor) this.owner, (Json) this.$adResultEvent);
            default:
                return JsonNamesMapKt.b((SerialDescriptor) this.owner, (JsonNamingStrategy) this.$adResultEvent);
        }
        return str;
    }
}
