package com.garlano.ituner.media.service2

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * What the stream selector reports while [controller] picks the next URL (a skipped stream, a
 * parse result): logged to Crashlytics with the item that plays.
 */
class ListenerAdapter(private val controller: PlaybackController) : (Any) -> Unit {
    override fun invoke(event: Any) {
        FirebaseCrashlytics.getInstance()
            .log("stream selection: " + event + "   playable=" + controller.currentStation?.getMediaID())
    }
}
