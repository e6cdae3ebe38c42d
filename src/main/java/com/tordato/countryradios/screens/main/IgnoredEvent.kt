package com.tordato.countryradios.screens.main

/**
 * The header's search click: MainActionHandler opens search for it; the home screen ignores it.
 */
object IgnoredEvent : MainNavigationContract
