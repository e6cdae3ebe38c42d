package com.garlano.monedata;

import java.util.List;

/**
 * The INIT_MONEDATA_SDK remote-config value: whether the SDK may run, on Wi-Fi only or not, the
 * sessions it waits for, the monthly start and zapping caps (0 = no cap) and the adapters to keep
 * disabled.
 */
public final class MonedataConfig {

    public final boolean sdkEnabled;
    public final boolean startWifiOnly;
    public final int minSessionCountToStart;
    public final int maxStartsPerMonth;
    public final int maxZappingsPerMonth;
    public final List disabledAdapters;

    public MonedataConfig(boolean sdkEnabled, boolean startWifiOnly, int minSessionCountToStart,
            int maxStartsPerMonth, int maxZappingsPerMonth, List disabledAdapters) {
        this.sdkEnabled = sdkEnabled;
        this.startWifiOnly = startWifiOnly;
        this.minSessionCountToStart = minSessionCountToStart;
        this.maxStartsPerMonth = maxStartsPerMonth;
        this.maxZappingsPerMonth = maxZappingsPerMonth;
        this.disabledAdapters = disabledAdapters;
    }
}
