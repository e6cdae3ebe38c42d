package com.tordato.countryradios.common

/**
 * A boolean a screen and its callbacks share (HomeTabItemFragment's flagHolder).
 */
class FlagHolder(@JvmField var value: Boolean)
