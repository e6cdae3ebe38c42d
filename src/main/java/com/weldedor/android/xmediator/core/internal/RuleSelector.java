/*
 * Picks the first rule, in list order, that cached ads can fill and whose cached value beats a
 * target. selectRule walks the rules and calls fillRule on each. fillRule copies the cached lists,
 * takes the head ad of each type the rule names, then either, with no target, decides by the
 * rule's requiresTarget flag and the injected condition, or groups the taken ads by priority, sums
 * eCPM per group and compares the best group with the target scaled by the rule's multiplier. The
 * caller's map is never modified.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RuleSelector {

    /**
     * Invoked only when no target is given and the rule does not require one; returning true
     * rejects the rule.
     */
    public final @NotNull Function0 condition;

    /**
     * Logic that chooses which rule can load an ad.
     *
     * @param condition checked when there is no target value
     */
    public RuleSelector(@NotNull Function0 condition) {
        this.condition = condition;
    }

    public final AdapterEventHolder.AdapterEvent fillRule(AdapterEventHolder.AdapterEvent rule, PriceLevel targetPriority, LinkedHashMap loaderMap) {
        // Only the first type gates the rule: if its list is missing or empty, the rule is
        // rejected even when later types have ads.
        var firstType = kotlin.collections.CollectionsKt.firstOrNull(rule.types);
        if (firstType != null) {
            Collection cacheTypeAds = (List) loaderMap.get(firstType);
            if (cacheTypeAds != null && !cacheTypeAds.isEmpty()) {

                // Work on copies so taking ads out does not touch the caller's lists
                LinkedHashMap adsByType = new LinkedHashMap<>(kotlin.collections.MapsKt.mapCapacity(loaderMap.size()));
                // Lists are copied on every call, so ads taken while trying one rule are still in
                // the caller's map when the next rule is tried.
                for (Map.Entry entry : (Set<Map.Entry>) loaderMap.entrySet()) {
                    Object key = entry.getKey();
                    Collection value = (Collection) entry.getValue();
                    adsByType.put(key, new ArrayList<>(value));
                }

                ArrayList<CacheEntry.AdCacheEntry> clientAds = new ArrayList<>();

                // At most the head ad is taken per type; if a type appears twice in rule.types,
                // the second occurrence takes the next ad from the same copy.
                for (Object adType : rule.types) {
                    List ads = (List) adsByType.get(adType);
                    if (ads != null && !ads.isEmpty()) {
                        var ad = (CacheEntry.AdCacheEntry) kotlin.collections.CollectionsKt.removeFirstOrNull(ads);
                        if (ad == null) {
                            continue;
                        }
                        clientAds.add(ad);
                    }
                }

                if (!clientAds.isEmpty()) {

                    // Without a target the ads are not priced: the rule passes only if it does not
                    // require a target and the condition returns false, otherwise null is
                    // returned.
                    if (targetPriority == null) {
                        TaggedLogger.warn(
                                "IAFRuleSelector",
                                () -> targetNullMessage()
                        );

                        if (!rule.requiresTarget && !(Boolean) condition.invoke()) {
                            return rule;
                        }

                    } else {

                        // Ads are grouped by priority in first-seen order, then each group's eCPM
                        // is summed; e.g. ads (priority 2, eCPM 1.0), (1, 0.5), (2, 3.0) give
                        // PriceLevel(4.0, 2) and PriceLevel(0.5, 1).
                        LinkedHashMap<Integer, List<CacheEntry.AdCacheEntry>> allAds = new LinkedHashMap<>();

                        for (CacheEntry.AdCacheEntry ad : clientAds) {
                            Integer priority = ad.price.priority;
                            List<CacheEntry.AdCacheEntry> priorityRelated = allAds.get(priority);

                            if (priorityRelated == null) {
                                priorityRelated = new ArrayList<>();
                                allAds.put(priority, priorityRelated);
                            }

                            priorityRelated.add(ad);
                        }

                        var priorityList = new ArrayList<PriceLevel>(allAds.size());

                        for (Map.Entry<Integer, List<CacheEntry.AdCacheEntry>> adsForPriority : allAds.entrySet()) {

                            int priority = adsForPriority.getKey();
                            List<CacheEntry.AdCacheEntry> ads = adsForPriority.getValue();
                            ArrayList<Float> floats = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(ads, 10));

                            for (CacheEntry.AdCacheEntry ad : ads) {
                                floats.add(Float.valueOf(ad.price.ecpm));
                            }

                            float total = 0.0F;

                            for (Float value : floats) {
                                total += value.floatValue();
                            }

                            priorityList.add(
                                    new PriceLevel(
                                            total,
                                            priority
                                    )
                            );
                        }

                        var bestPriority = kotlin.collections.CollectionsKt.maxOrNull(priorityList);

                        if (bestPriority != null) {
                            // Only the target's eCPM is scaled and its priority kept; target (2.0,
                            // 2) with multiplier 1.5 gives threshold (3.0, 2).
                            var threshold = new PriceLevel(
                                    targetPriority.ecpm * rule.multiplier,
                                    targetPriority.priority
                            );

                            // Strictly greater is required under PriceLevel's ordering; a best
                            // group equal to the threshold discards the rule.
                            if (bestPriority.compareTo(threshold) > 0) {

                                TaggedLogger.debug(
                                        "IAFRuleSelector",
                                        () -> selectedRuleMessage(rule, bestPriority, threshold)
                                );

                                return rule;
                            }

                            TaggedLogger.debug(
                                    "IAFRuleSelector",
                                    () -> discardedRuleMessage(rule, bestPriority, threshold)
                            );
                        }
                    }
                }
            }
        }

        // Reached on every rejection: no ads for the first type, a failed no-target check, or a
        // best group not above the threshold.
        return null;
    }

    /**
     * Finds the first rule that can be filled with the cached ads.
     *
     * @param rules          rules to try, in order
     * @param targetPriority value the cached ads have to beat, if any
     * @param sortedAdsMap   cached ads grouped by type
     * @return the selected rule, or null when none can be filled
     */
    @Nullable
    public final AdapterEventHolder.AdapterEvent selectRule(@NotNull List rules, @Nullable PriceLevel targetPriority, @NotNull LinkedHashMap sortedAdsMap) {

        // Rules are tried in list order and the first non-null result wins; an empty list returns
        // null.
        for (AdapterEventHolder.AdapterEvent rule : (List<AdapterEventHolder.AdapterEvent>) rules) {
            TaggedLogger.debug(
                    "IAFRuleSelector",
                    () -> fillRuleMessage(rule)
            );

            var selected = this.fillRule(rule, targetPriority, sortedAdsMap);

            if (selected != null) {
                return selected;
            }
        }
        return null;
    }

    public static String fillRuleMessage(AdapterEventHolder.AdapterEvent rule) {
        return "Trying to fill rule: " + rule;
    }

    public static String targetNullMessage() {
        return "Target instance value is null";
    }

    public static String selectedRuleMessage(
            AdapterEventHolder.AdapterEvent rule,
            PriceLevel bestPriority,
            PriceLevel threshold
    ) {
        return "Selected rule: " + rule + " because " + bestPriority + " > " + threshold;
    }

    public static String discardedRuleMessage(
            AdapterEventHolder.AdapterEvent rule,
            PriceLevel bestPriority,
            PriceLevel threshold
    ) {
        return "Discarded rule: " + rule + " because " + bestPriority + " <= " + threshold;
    }
}
