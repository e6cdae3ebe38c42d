package com.drabenex.xmediator.core.api.entities

/** Why one waterfall instance gave no ad. */
sealed class InstanceError {
    object Timeout : InstanceError()
    object Unexpected : InstanceError()
    object InitializationFailed : InstanceError()
    object InitTimeout : InstanceError()
    object ReinitializationUnsupported : InstanceError()
    object InvalidClassname : InstanceError()
    object UnsupportedType : InstanceError()
    data class InvalidConfiguration(val message: String? = null) : InstanceError()
    data class LoadFailed(
        val adapterCode: Int? = null,
        val errorName: String? = null,
        val errorMessage: String? = null,
    ) : InstanceError()
    data class Skipped(val reason: String) : InstanceError()

    override fun toString(): String = when (this) {
        is InvalidConfiguration, is LoadFailed, is Skipped -> super.toString()
        else -> javaClass.simpleName
    }
}
