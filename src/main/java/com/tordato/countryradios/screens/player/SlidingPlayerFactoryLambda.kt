/*
 * Acts as a no-argument function returning the activity's default ViewModelProvider.Factory on
 * each call.
 */
package com.tordato.countryradios.screens.player

class SlidingPlayerFactoryLambda(private val activity: SlidingPlayerActivity) : kotlin.jvm.functions.Function0<androidx.lifecycle.ViewModelProvider.Factory> {
    override fun invoke(): androidx.lifecycle.ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
