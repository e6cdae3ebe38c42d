package com.tordato.speedchecker.wrapper

/** The SDK's starts counted in the month [monthId] (year * 100 + month). */
data class SingletonProvider(val monthId: Int, val startsCount: Int)
