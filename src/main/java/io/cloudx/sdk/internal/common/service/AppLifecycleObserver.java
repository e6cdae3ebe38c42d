/*
 * Lifecycle observer that forwards each state change, together with the channel given at
 * construction, to AppLifecycleEventsKt$processLifecycleEvents$1.h; it holds no other state and
 * does no handling of its own.
 */
package io.cloudx.sdk.internal.common.service;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlinx.coroutines.channels.b0;

public final class AppLifecycleObserver implements LifecycleEventObserver {

    public final b0 channel;

    public AppLifecycleObserver(b0 channel) {
        this.channel = channel;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        AppLifecycleEventsKt$processLifecycleEvents$1.h(this.channel, lifecycleOwner, event);
    }
}
