/*
 * Trigger for mobile network generation changes, from 2G up to 5G standalone and mmWave. It keeps
 * the telephony info and connectivity checker it is given, reports a fixed trigger kind and a
 * fixed list of trigger types, and registers itself with the checker's view, cast to
 * LifecycleWaiter, whenever setListener changes the listener.
 */
package com.cyleren;

import com.garlano.mytunerlib.flow.ConnectivityChecker;

import java.util.List;

public final class NetworkGenerationTrigger extends com.airbnb.lottie.model.animatable.h implements EventTrigger {

    public TriggerListener listener;

    public final TelephonyInfo telephonyInfo;

    public final ConnectivityChecker connectivityChecker;

    public final TriggerKind triggerKind;

    public final List triggers;

    public NetworkGenerationTrigger(TelephonyInfo telephonyInfo, ConnectivityChecker connectivityChecker) {
        super(10, false);
        this.telephonyInfo = telephonyInfo;
        this.connectivityChecker = connectivityChecker;
        this.triggerKind = TriggerKind.NETWORK_GENERATION_TRIGGER;
        // Built once per instance with 13 types: seven 5G variants, then connected and
        // disconnected for 4G, 3G and 2G in that order.
        this.triggers = com.facebook.appevents.internal.d.D(new TriggerType[]{TriggerType.FIVE_G_CONNECTED, TriggerType.FIVE_G_AVAILABLE, TriggerType.FIVE_G_DISCONNECTED, TriggerType.FIVE_G_MMWAVE_DISABLED, TriggerType.FIVE_G_MMWAVE_ENABLED, TriggerType.FIVE_G_STANDALONE_CONNECTED, TriggerType.FIVE_G_STANDALONE_DISCONNECTED, TriggerType.FOUR_G_CONNECTED, TriggerType.FOUR_G_DISCONNECTED, TriggerType.THREE_G_CONNECTED, TriggerType.THREE_G_DISCONNECTED, TriggerType.TWO_G_CONNECTED, TriggerType.TWO_G_DISCONNECTED});
    }

    // Registers this trigger while a listener is set and unregisters it when cleared.
    @Override
    public final void setListener(TriggerListener listener) {
        // The field is stored before registering, so the new listener is already visible if
        // registration leads straight to a callback.
        this.listener = listener;
        ConnectivityChecker connectivityChecker = this.connectivityChecker;
        if (listener == null) {
            ((LifecycleWaiter) connectivityChecker.view).unregister(this);
        } else {
            ((LifecycleWaiter) connectivityChecker.view).register(this);
        }
    }

    @Override
    public final TriggerListener getListener() {
        return this.listener;
    }

    @Override
    public final List getTriggers() {
        return this.triggers;
    }

    @Override
    public final TriggerKind getTriggerConfig() {
        return this.triggerKind;
    }
}
