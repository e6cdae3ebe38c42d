package com.tordato.countryradios.screens.main

import androidx.lifecycle.Lifecycle
import com.garlano.mytunerlib.coroutines.CoroutineTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Coroutine run when [MainActivity] is resumed.
 *
 * Does nothing unless the activity is at least resumed. When [MainActivity.skipResume] is set it is
 * cleared and nothing else happens; otherwise a background check runs on the IO dispatcher (does
 * the user have no favourites, list 1?) and the activity navigates to section 4, the favourites
 * tab, when the check returns `false`.
 */
class MainResumeCoroutine(private val activity: MainActivity) {

    suspend fun run() {
        // Resumes that finish after the activity has left the resumed state are ignored.
        if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return
        // The skip flag is one-shot: it suppresses exactly one resume check.
        if (activity.skipResume) {
            activity.skipResume = false
            return
        }
        val resumedFromRadioList = withContext(Dispatchers.IO, CoroutineTask(9, activity, null)) as Boolean
        if (!resumedFromRadioList) {
            activity.navigateTo(4)
        }
    }
}
