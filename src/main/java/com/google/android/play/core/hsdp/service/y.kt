package com.google.android.play.core.hsdp.service

import android.view.ViewGroup
import androidx.transition.TransitionManager

/** The app's view helper that the list screens call before they switch between grid and list. */
object y {
    /** Animates the next layout change under [sceneRoot], such as the list turning into a grid. */
    @JvmStatic
    fun g(sceneRoot: ViewGroup) {
        TransitionManager.beginDelayedTransition(sceneRoot)
    }
}
