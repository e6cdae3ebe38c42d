/*
 * Maps a stack trace to the PlacementScope of the SDK that appears in it. Frames are checked in
 * array order, and each frame is tested against every registry scope in order, matching when its
 * class name starts with one of the scope's prefixes. The first hit ends the search. With no hit,
 * the result is APPLICATION when application error tracking is enabled, otherwise null.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.XMediatorToggles;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ErrorClassifier {
    @NotNull
    public final ErrorRuleRegistry registry;

    public ErrorClassifier(@NotNull ErrorRuleRegistry errorRuleRegistry) {
        this.registry = errorRuleRegistry;
    }

    @Nullable
    public final PlacementScope findMatchingError(@NotNull StackTraceElement[] stackTraceElementArr) {
        // Stays null until a prefix matches; it is also the final result when nothing matches and
        // tracking is off.
        PlacementScope match = null;
        for (StackTraceElement stackTraceElement : stackTraceElementArr) {
            // A fresh iterator for each frame, so every frame is tested against all scopes in
            // registry order.
            Iterator<PlacementScope> scopes = this.registry.getSdkDefinitions().iterator();
            search:
            while (scopes.hasNext()) {
                PlacementScope candidate = scopes.next();
                Set<String> set = candidate.values;
                // A scope with no prefixes can never match, so it is skipped.
                if (set instanceof Collection && set.isEmpty()) {
                    continue;
                }
                Iterator<String> prefixes = set.iterator();
                while (prefixes.hasNext()) {
                    if (StringsKt.startsWith(stackTraceElement.getClassName(), prefixes.next(), false)) {
                        match = candidate;
                        // The labeled break leaves both inner loops, and the check below then
                        // stops the frame loop. Example: for frames [app.Main, sdk.x.Ad] and one
                        // scope with prefix "sdk.x", frame 0 fails and frame 1 matches.
                        break search;
                    }
                }
            }
            if (match != null) {
                break;
            }
        }
        if (match == null && XMediatorToggles.INSTANCE.isApplicationErrorTrackingEnabled$com_weldedor_android_xmediator_core()) {
            return PlacementScope.APPLICATION;
        }
        return match;
    }
}
