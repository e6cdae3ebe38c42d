package com.tordato.countryradios.common

/** The result the first-session autoplay flow passes along; once completed, it does not run again. */
data class AutoPlayResult(val autoplayCompleted: Boolean)
