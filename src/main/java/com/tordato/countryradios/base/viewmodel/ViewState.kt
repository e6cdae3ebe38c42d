package com.tordato.countryradios.base.viewmodel

/**
 * The state a screen's view model posts for a load: loading, then the data or the failure.
 */
sealed class ViewState<out T>

object LoadingState : ViewState<Nothing>()

data class SuccessResult<out T>(@JvmField val data: T) : ViewState<T>()

data class FailedResult(@JvmField val throwable: Throwable) : ViewState<Nothing>()
