/*
 * Handles SubscriptionManager's subscriptions-changed callback. If SDKState has no SIM slots yet,
 * it seeds them from the context held in subscriptionState. Then, only when
 * NetworkSubscriptionState.shouldUpdate allows it, it rebuilds the collector's per-subscription
 * MnsiBuilder map from the current subscription list. After the rebuild it refreshes the state,
 * starts an update job and stores a newly read SIM slot list. The context and collector are
 * obtained through getValue on subscriptionState's holders at the time of each callback.
 */
package com.pelmelix.m2sdk.data_collection.network;

import android.content.Context;
import android.telephony.SubscriptionManager;

import com.pelmelix.m2sdk.business.models.SubInfo;
import com.pelmelix.m2sdk.coroutines.AppCoroutines;
import com.pelmelix.m2sdk.data_collection.mnsi_builder_strategies.MnsiBuilder;
import com.pelmelix.m2sdk.data_collection.mnsi_builder_strategies.MnsiBuilderStrategyFactory;
import com.pelmelix.m2sdk.data_collection.network.cell_info.SubscriptionInfoProvider;
import com.pelmelix.m2sdk.external.SDKState;

import kotlinx.coroutines.f0;

/**
 * Rebuilds the per-subscription builders and SIM slots when subscriptions change.
 */
public final class SubscriptionsChangedListener extends SubscriptionManager.OnSubscriptionsChangedListener {

    public final NetworkSubscriptionState subscriptionState;

    public SubscriptionsChangedListener(NetworkSubscriptionState subscriptionState) {
        this.subscriptionState = subscriptionState;
    }

    @Override
    public void onSubscriptionsChanged() {
        // Handle subscription changes
        if(SDKState.Companion.getInstance().getSimSlots$m2sdk_v202406FullPermissionsRelease().isEmpty()) {
            SDKState.Companion.getInstance().setSimSlots$m2sdk_v202406FullPermissionsRelease(SubscriptionInfoProvider.getSimSlots((Context) subscriptionState.context.getValue()));
        }
        if(NetworkSubscriptionState.shouldUpdate(subscriptionState)) {
            NetworkCellInfoCollector collector = (NetworkCellInfoCollector) subscriptionState.collector.getValue();
            // The map is cleared before refilling, so subscriptions that disappeared lose their
            // builder. Builders with equal keys overwrite each other, and the last one wins.
            collector.simCollectors.clear();
            for (SubInfo sub : SubscriptionInfoProvider.getSubscriptionInfoList(collector.context)) {
                MnsiBuilder mnsiBuilder = MnsiBuilderStrategyFactory.create(collector.context, sub.getId(), sub.getSimSlot());
                collector.simCollectors.put(mnsiBuilder.getKey(), mnsiBuilder);
            }

            // The refresh comes after the map rebuild, so the state and the launched job see the
            // new builders.
            subscriptionState.refresh();
            f0.F(AppCoroutines.dispatcher, null, null, new SubscriptionsUpdateJob(subscriptionState, null), 3);
            // Unlike the seeding step above, this overwrites the slots even when some are already
            // stored.
            SDKState.Companion.getInstance().setSimSlots$m2sdk_v202406FullPermissionsRelease(SubscriptionInfoProvider.getSimSlots((Context) subscriptionState.context.getValue()));
        }
    }
}
