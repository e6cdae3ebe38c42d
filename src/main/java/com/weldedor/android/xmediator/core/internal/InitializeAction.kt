/*
 * Each call to invoke runs the given Initializer's initialize.
 */
package com.weldedor.android.xmediator.core.internal

internal class InitializeAction(private val initializer: Initializer) {

    suspend operator fun invoke() {
        initializer.initialize()
    }
}
