/*
 * Acts as a no-argument function returning the activity's ViewModelStore for kind 0 and its
 * default creation extras otherwise.
 */
package com.tordato.countryradios.screens.player

class ActivityViewModelLambda(
    private val activity: SlidingPlayerActivity,
    private val kind: Int
) : kotlin.jvm.functions.Function0<Any> {
    override fun invoke(): Any = when (kind) {
        0 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
