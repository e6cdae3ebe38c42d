package com.garlano.ituner

/**
 * The application's startup manager: run once, when the first activity is created
 * (StartupActivityCallbacks), it runs each StartupInitializer step in order; each step sets up
 * one partner and hands its follow-up to the consent manager.
 */
class StartupManager(private val app: AppContext) : com.google.crypto.tink.internal.q0() {
    fun start() {
        for (step in 0..15) StartupInitializer(step, app).run()
    }
}
