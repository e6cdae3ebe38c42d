package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Checks every rule against an ad request and reports which ones match. A non-empty match list is
 * logged as a request the engine would block; this class only returns the decision.
 */
public final class AdSpaceRuleEvaluator implements AdFactory {

    public final @NotNull RuleSource ruleProvider;
    public final @NotNull RuleEvaluator matcher;

    /**
     * Decides whether a placement can request an ad, based on rules.
     *
     * @param ruleProvider source with the rules
     * @param matcher      engine that matches rules to a request
     */
    public AdSpaceRuleEvaluator(@NotNull RuleRepository ruleProvider, @NotNull RuleEvaluator matcher) {
        this.ruleProvider = ruleProvider;
        this.matcher = matcher;
    }

    public static String formatWillCheck(AdType adType, String adSpace, List rules) {
        return ListJoiner.joinWith(new StringBuilder("Engine will check " + adType).append(", adSpace " + adSpace)
                .append(" for rules "), rules, '.');
    }

    /**
     * A null adSpace prints as "null".
     */
    public static String formatWouldNotBlock(AdType adType, String adSpace) {
        return "Engine wouldn't block " + adType + ", adSpace " + adSpace;
    }

    public static String formatWouldBlock(
            AdType adType,
            String adSpace,
            List rules
    ) {
        return ListJoiner.joinWith(new StringBuilder("Engine would block ")
                        .append(adType)
                        .append(", adSpace ")
                        .append(adSpace)
                        .append(", by rules "),
                rules, '.');
    }

    /**
     * Evaluates which rules block this ad request.
     *
     * @param adType  type of ad to request
     * @param adSpace ad space of the placement
     * @return the ids of the rules that match the request
     */
    @Override
    public @NotNull Decision createAd(@NotNull AdType adType, @Nullable String adSpace) {
        // Rules are read once per call, so the logged list and the matched list are the same.
        List<LoadTracker> rules = ruleProvider.getRules();
        final var logger = XMediatorLogger.INSTANCE;
        {
            logger.debug_brL6HTI(RuleLogTag.CATEGORY, () -> formatWillCheck(adType, adSpace, rules));
        }
        var results = new ArrayList<String>();
        // All rules are checked with no early exit, so the ids keep the rules' order. Only an
        // exact MATCH counts; any other result is ignored.
        for (LoadTracker rule : rules) {
            if (matcher.evaluate(rule, adType, adSpace) == MatchResult.MATCH) {
                results.add(rule.id);
            }
        }

        var result = new Decision(results);
        // No matching rule means the request would not be blocked.
        if (results.isEmpty()) {
            final var logger2 = XMediatorLogger.INSTANCE;
            {
                logger2.info_brL6HTI(RuleLogTag.CATEGORY, () -> formatWouldNotBlock(adType, adSpace));
            }
        } else {
            final var logger2 = XMediatorLogger.INSTANCE;
            {
                logger2.info_brL6HTI(RuleLogTag.CATEGORY, () -> formatWouldBlock(adType, adSpace, results));
            }
        }

        return result;
    }

}
