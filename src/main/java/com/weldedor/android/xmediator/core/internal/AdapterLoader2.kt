package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.adapters.InitializableNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/**
 * Loads network adapters by reflectively instantiating classes from their names.
 */
internal class AdapterLoader2 {
    /**
     * Instantiates an adapter given a string [className] describing it.
     * If the operation succeeds, returns the adapter as a [InitializableNetwork].
     * If it fails, attempts to log information about the [Exception] and returns
     * [AdapterLoadError.InvalidClassname].
     */
    fun loadAdapter(
        className: String,
    ): Either<AdapterLoadError, InitializableNetwork> =
        try {
            // Loading by name runs the class's static initializers.
            val clazz = Class.forName(className)
            // A public no-argument constructor is needed. A class that is not an
            // InitializableNetwork fails the cast and ends in the catch below.
            val adapter = clazz.newInstance() as InitializableNetwork
            success(adapter)
        } catch (e: Exception) {
            XMediatorLogger.error {
                reflectionErrorMessage(e)
            }
            // Every caught failure maps to the same error, whatever its cause.
            error(AdapterLoadError.InvalidClassname)
        }

    companion object {
        @JvmStatic
        fun reflectionErrorMessage(e: Exception) = "(Reflection) exception: $e"
    }
}
