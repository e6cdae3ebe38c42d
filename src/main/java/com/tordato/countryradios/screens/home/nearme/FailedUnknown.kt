/*
 * Failed load state that keeps the permission flag and the error that was thrown.
 */
package com.tordato.countryradios.screens.home.nearme

data class FailedUnknown(val hasPermission: Boolean, val throwable: Throwable) : NearMeState
