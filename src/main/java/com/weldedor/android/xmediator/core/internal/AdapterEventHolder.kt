package com.weldedor.android.xmediator.core.internal

/** The IAF placement rules, as [RuleSelector] reads them. */
class AdapterEventHolder {
    /**
     * One rule: the cache types it fills, in order, whether it needs a target value to beat, and
     * the multiplier applied to that target.
     */
    data class AdapterEvent(
        @JvmField val types: List<AdCacheType>,
        @JvmField val requiresTarget: Boolean,
        @JvmField val multiplier: Float,
    )
}
