/*
 * Returns the cached remote config when one exists, otherwise builds a default CountryTopState.
 * Keys that ConfigKeyUtils.isInternal accepts get every session-flow item and both dual flags
 * enabled, with providers ordered gps, fused, network. Any other key gets everything disabled,
 * with the order gps, network, fused. Both defaults share TimeUtils.toMillis(30) for the favorite
 * prompt and a flow value of 180.
 */
package com.pelmelix.m2sdk.configuration.remote_config;

import com.pelmelix.m2sdk.configuration.SdkConfiguration;
import com.pelmelix.m2sdk.logger.M2SDKLogger;
import com.pelmelix.m2sdk.utils.ConfigKeyUtils;
import com.pelmelix.m2sdk.utils.TimeUtils;

public abstract class RemoteConfigFactory {
    public static CountryTopState getConfigOrDefault(SdkConfiguration configuration) {
        Integer flowValue = 180;
        CountryTopState cached = RemoteConfigCache.get();
        // A cache hit returns before the configuration is read, so a later call with a different
        // key still gets the first cached object.
        if (cached != null) {
            return cached;
        }
        CountryTopState countryTopState;
        if (ConfigKeyUtils.isInternal(configuration.getConfigKey())) {
            M2SDKLogger.Companion.logThread("M2SDK_STARTUP", "M2RemoteConfigManager \n\tcreateDefaultM2Config() ");
            FavoritePromptState favoritePromptState = new FavoritePromptState(TimeUtils.toMillis(30));
            // Nine LifecycleWaiter items in constructor order, all built as (true, true, true).
            SessionFlowState sessionFlowState = new SessionFlowState(createItem(true, true, true), createItem(true, true, true), createItem(true, true, true), createItem(true, true, true), createItem(true, true, true), createItem(true, true, true), createItem(true, true, true), createItem(true, true, true), createItem(true, true, true));
            Boolean bool = Boolean.TRUE;
            countryTopState = new CountryTopState(favoritePromptState, sessionFlowState, new DualFlagConfig(bool, bool), new AutoPlayResult(com.facebook.appevents.internal.d.F(new String[]{"gps", "fused", "network"})), new EmptyConfig(), new AutoPlayFlowState(flowValue), new SupplementaryConfig());
        } else {
            M2SDKLogger.Companion.logThread("M2SDK_STARTUP", "M2RemoteConfigManager \n\tcreateDefaultExternalConfig() ");
            FavoritePromptState favoritePromptState2 = new FavoritePromptState(TimeUtils.toMillis(30));
            // Same nine-item shape as the internal default, but every item is (false, false,
            // false).
            SessionFlowState sessionFlowState2 = new SessionFlowState(createItem(false, false, false), createItem(false, false, false), createItem(false, false, false), createItem(false, false, false), createItem(false, false, false), createItem(false, false, false), createItem(false, false, false), createItem(false, false, false), createItem(false, false, false));
            Boolean bool2 = Boolean.FALSE;
            countryTopState = new CountryTopState(favoritePromptState2, sessionFlowState2, new DualFlagConfig(bool2, bool2), new AutoPlayResult(com.facebook.appevents.internal.d.F(new String[]{"gps", "network", "fused"})), new EmptyConfig(), new AutoPlayFlowState(flowValue), new SupplementaryConfig());
        }
        // Only cache the defaults when a configuration key is present
        if (configuration.getConfigKey().length() > 0) {
            // With an empty key nothing is stored, so every call builds a new default object.
            RemoteConfigCache.put(countryTopState);
        }
        // The cached flag shows the outcome; for an empty key with an empty cache it prints false.
        M2SDKLogger.Companion.logThread("M2SDK_STARTUP",
                "M2RemoteConfigManager \n\tgetConfigOrDefault() id: " + countryTopState.hashCode() + " cached: "
                + (RemoteConfigCache.get() != null));
        return countryTopState;
    }

    /**
     * Builds a LifecycleWaiter from the three flags, passing them in the same order.
     */
    public static LifecycleWaiter createItem(boolean z, boolean z2, boolean z3) {
        return new LifecycleWaiter(z, z2, z3);
    }
}
