/*
 * Provides a fixed registry that maps ad network keys to the Java package names their code lives
 * under. The registry is built once when the class loads and returned as the same set on every
 * call.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.Collections;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public final class KnownAdSdkRegistry implements ErrorRuleRegistry {

    /**
     * Public and static, so every instance, and any caller reading the field directly, shares this
     * one set; each entry pairs a key with one or more package names.
     */
    @NotNull
    public static final Set<PlacementScope> sdkDefinitions;

    static {
        // Kotlin's toSet keeps the array's insertion order, so iteration follows the order written
        // here; single-package entries use Collections.singleton, which can't be modified. Some
        // package names sit under a parent package listed in another entry, and one entry lists
        // this library's own package, so any lookup that matches by package prefix rather than by
        // equality can hit more than one entry.
        sdkDefinitions = kotlin.collections.ArraysKt.toSet(new PlacementScope[]{
                new PlacementScope("applovin", kotlin.collections.ArraysKt.toSet(new String[]{"com.applovin", "com.iab.omid.library.applovin"})),
                new PlacementScope("aps", Collections.singleton("com.amazon.device.ads")),
                new PlacementScope("facebook", Collections.singleton("com.facebook.ads")),
                new PlacementScope("fyber", kotlin.collections.ArraysKt.toSet(new String[]{"com.fyber.inneractive.sdk", "com.iab.omid.library.fyber", "com.fyber.marketplace"})),
                new PlacementScope("fairbid", Collections.singleton("com.fyber")),
                new PlacementScope("moloco", Collections.singleton("com.moloco.sdk")),
                new PlacementScope("chartboost", Collections.singleton("com.chartboost.sdk")),
                new PlacementScope("adcolony", kotlin.collections.ArraysKt.toSet(new String[]{"com.adcolony.sdk", "com.iab.omid.library.adcolony"})),
                new PlacementScope("google", Collections.singleton("com.google.android.gms.ads")),
                new PlacementScope("hyprmx", kotlin.collections.ArraysKt.toSet(new String[]{"com.hyprmx.android", "com.iab.omid.library.jungroup"})),
                new PlacementScope("tappx", Collections.singleton("com.tappx.sdk")),
                new PlacementScope("inmobi", Collections.singleton("com.inmobi")),
                new PlacementScope("ironsource", Collections.singleton("com.ironsource")),
                new PlacementScope("mintegral", Collections.singleton("com.mbridge.msdk")),
                new PlacementScope("renlarix", Collections.singleton("com.renlarix.sdk")),
                new PlacementScope("ogury", kotlin.collections.ArraysKt.toSet(new String[]{"com.ogury.core", "com.iab.omid.library.oguryco", "io.presage"})),
                new PlacementScope("pangle", kotlin.collections.ArraysKt.toSet(new String[]{"com.bytedance", "com.bykv.vk.openvk", "com.apm.insight"})),
                new PlacementScope("stack", kotlin.collections.ArraysKt.toSet(new String[]{"io.bidmachine", "com.explorestack"})),
                new PlacementScope("unity", kotlin.collections.ArraysKt.toSet(new String[]{"com.unity3d.ads", "com.unity3d.services", "com.unity3d.scar"})),
                new PlacementScope("yandex", kotlin.collections.ArraysKt.toSet(new String[]{"com.yandex.mobile.ads", "com.monetization.ads"})),
                new PlacementScope("vungle", Collections.singleton("com.vungle.ads")),
                new PlacementScope("pollfish", Collections.singleton("com.pollfish")),
                new PlacementScope("xmediator", kotlin.collections.ArraysKt.toSet(new String[]{"com.drabenex.xmediator", "com.drabenex.android.xmediator", "com.weldedor.android"}))
        });
    }

    /**
     * Returns the shared static set itself, not a copy, so callers see the same object each time.
     */
    @Override
    @NotNull
    public final Set<PlacementScope> getSdkDefinitions() {
        return sdkDefinitions;
    }

}
