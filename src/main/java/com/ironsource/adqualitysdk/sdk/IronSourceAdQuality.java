package com.ironsource.adqualitysdk.sdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The ad-quality SDK's entry point: initialized once with the app key, it then takes the revenue
 * of each impression the app mediates itself. Reports sent before initialization wait in a queue
 * and are taken in when it runs.
 */
public final class IronSourceAdQuality {
    private static final String TAG = "IronSourceAdQuality";
    private static final IronSourceAdQuality INSTANCE = new IronSourceAdQuality();

    private Context context;
    private String appKey;
    private ISAdQualityConfig config;
    private final List<ISAdQualityCustomMediationRevenue> pending = new ArrayList<>();
    private final List<ISAdQualityCustomMediationRevenue> reported = new ArrayList<>();

    private IronSourceAdQuality() {
    }

    public static IronSourceAdQuality getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context, String appKey) {
        initialize(context, appKey, new ISAdQualityConfig.Builder().build());
    }

    public synchronized void initialize(Context context, String appKey, ISAdQualityConfig config) {
        if (this.appKey != null) {
            log(ISAdQualityLogLevel.WARNING, "already initialized");
            return;
        }
        if (context == null || appKey == null || appKey.isEmpty()) {
            log(ISAdQualityLogLevel.ERROR, "initialize: context and app key are required");
            return;
        }
        this.context = context.getApplicationContext();
        this.appKey = appKey;
        this.config = config;
        log(ISAdQualityLogLevel.INFO, "initialized, test mode " + config.isTestMode());
        for (ISAdQualityCustomMediationRevenue revenue : pending) {
            record(revenue);
        }
        pending.clear();
    }

    public synchronized boolean isInitialized() {
        return appKey != null;
    }

    public synchronized void sendCustomMediationRevenue(ISAdQualityCustomMediationRevenue revenue) {
        if (revenue == null) {
            return;
        }
        if (appKey == null) {
            pending.add(revenue);
            return;
        }
        record(revenue);
    }

    /** The revenues taken in since initialization, oldest first. */
    public synchronized List<ISAdQualityCustomMediationRevenue> getReportedRevenues() {
        return Collections.unmodifiableList(new ArrayList<>(reported));
    }

    private void record(ISAdQualityCustomMediationRevenue revenue) {
        reported.add(revenue);
        log(ISAdQualityLogLevel.DEBUG, "custom mediation revenue " + revenue);
    }

    private void log(ISAdQualityLogLevel level, String message) {
        ISAdQualityLogLevel threshold = config != null ? config.getLogLevel() : ISAdQualityLogLevel.INFO;
        if (level.ordinal() <= threshold.ordinal()) {
            Log.println(level == ISAdQualityLogLevel.ERROR ? Log.ERROR : Log.INFO, TAG, message);
        }
    }
}
