/*
 * Lifecycle observer that passes each state change, with the channel it was built with, to
 * CXNeftaServiceKt$processLifecycleEvents$1.h; it keeps no other state and handles nothing itself.
 */
package io.cloudx.sdk.internal.nefta;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlinx.coroutines.channels.b0;

public final class NeftaLifecycleObserver implements LifecycleEventObserver {

    public final b0 channel;

    public NeftaLifecycleObserver(b0 channel) {
        this.channel = channel;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        CXNeftaServiceKt$processLifecycleEvents$1.h(this.channel, lifecycleOwner, event);
    }
}
