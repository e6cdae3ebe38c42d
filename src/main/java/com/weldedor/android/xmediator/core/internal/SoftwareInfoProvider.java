/*
 * Reports software details of the running device as a map from lower-case keys to strings.
 * initialize keeps the application and reads the WebView default user agent once. close drops the
 * application, after which country and language read as empty. collect always returns the OS SDK
 * level, release, user agent, country and language. It adds the installer value when the lazy
 * holds one, and adds build details as the requested level rises.
 */
package com.weldedor.android.xmediator.core.internal;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.webkit.WebSettings;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SoftwareInfoProvider implements EventProvider {

    @Nullable
    public Application application;

    @NotNull
    public final InfoRequest logLevel;

    /**
     * Computed at most once, on its first read, and then reused even if the application is set or
     * cleared afterwards.
     */
    @NotNull
    public final kotlin.Lazy installerPackage;

    @Nullable
    public String userAgent;

    public SoftwareInfoProvider() {
        this(0);
    }

    public SoftwareInfoProvider(int i) {
        this.logLevel = InfoRequest.LOW;
        LazyDispatchSupplier supplier = new LazyDispatchSupplier(this, 1);
        this.installerPackage = kotlin.LazyKt.lazy(supplier);
    }

    /**
     * On API 30 and newer the installing package comes from getInstallSourceInfo, and on older
     * releases from the older PackageManager call. A missing application, a null or empty name, or
     * any exception all give "unknown".
     */
    public static final String getInstallerPackageName(SoftwareInfoProvider softwareInfoProvider) {
        try {
            Context context = softwareInfoProvider.application;
            String installerPackageName;
            if (context == null) {
                installerPackageName = null;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                installerPackageName = context.getPackageManager().getInstallSourceInfo(context.getPackageName()).getInstallingPackageName();
            } else {
                installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            }
            if (installerPackageName != null && installerPackageName.length() != 0) {
                return installerPackageName;
            }
        } catch (Exception unused) {
        }
        return "unknown";
    }

    @Override // com.weldedor.android.xmediator.core.internal.EventProvider
    public final void close() {
        this.application = null;
    }

    @Override // com.weldedor.android.xmediator.core.internal.EventProvider
    public final void initialize(@NotNull Application application) {
        this.application = application;
        String userAgentString = "";
        try {
            // Any exception while asking WebView for the default user agent leaves it as an empty
            // string, so userAgent is non-null after initialization.
            userAgentString = WebSettings.getDefaultUserAgent(application);
        } catch (Exception unused) {
        }
        this.userAgent = userAgentString;
    }

    @Override // com.weldedor.android.xmediator.core.internal.EventProvider
    @NotNull
    public final Map<String, String> collect(@NotNull InfoRequest logLevel) {
        if (logLevel == InfoRequest.UNSET) {
            logLevel = this.logLevel;
        }
        ReportField reportField = ReportField.CONNECTION_TYPE;
        Locale locale = Locale.US;
        String osVersionKey = "SOFTWARE_OS_VERSION".toLowerCase(locale);
        String strRelease = Build.VERSION.RELEASE;
        // software_os_version holds the numeric API level, such as "34", while the release entry
        // holds the Build.VERSION.RELEASE text.
        kotlin.Pair osVersion = new kotlin.Pair(osVersionKey, String.valueOf(Build.VERSION.SDK_INT));
        String releaseKey = "SOFTWARE_OS_VERSION_RELEASE".toLowerCase(locale);
        kotlin.Pair osVersionRelease = new kotlin.Pair(releaseKey, strRelease.toString());
        String userAgentKey = "SOFTWARE_USER_AGENT".toLowerCase(locale);
        String currentUserAgent = this.userAgent;
        String language = "";
        kotlin.Pair userAgentEntry = new kotlin.Pair(userAgentKey, currentUserAgent == null ? "" : currentUserAgent);
        String countryKey = "SOFTWARE_COUNTRY".toLowerCase(locale);
        Context context = this.application;
        Configuration languageConfiguration = null;
        Resources resources;
        Configuration countryConfiguration;
        if (context != null && (resources = context.getResources()) != null) {
            countryConfiguration = resources.getConfiguration();
        } else {
            countryConfiguration = null;
        }
        LocaleList locales;
        Locale firstLocale;
        String country;
        // Country comes from the first locale of the configuration. A null at any step of the
        // chain, including a closed provider with no application, yields "".
        if (countryConfiguration == null || (locales = countryConfiguration.getLocales()) == null
                || (firstLocale = locales.get(0)) == null || (country = firstLocale.getCountry()) == null) {
            country = "";
        }
        kotlin.Pair countryEntry = new kotlin.Pair(countryKey, country);
        String languageKey = "SOFTWARE_LANGUAGE".toLowerCase(locale);
        Context languageContext = this.application;
        if (languageContext != null) {
            Resources languageResources = languageContext.getResources();
            if (languageResources != null) {
                languageConfiguration = languageResources.getConfiguration();
            }
        }
        if (languageConfiguration != null) {
            LocaleList languageLocales = languageConfiguration.getLocales();
            if (languageLocales != null) {
                Locale languageLocale = languageLocales.get(0);
                if (languageLocale != null) {
                    String localeLanguage = languageLocale.getLanguage();
                    if (localeLanguage != null) {
                        language = localeLanguage;
                    }
                }
            }
        }
        // These are the base entries in insertion order; the installer key is added below only
        // when the lazy value is non-null.
        Map mapF = kotlin.collections.MapsKt.mapOf(osVersion, osVersionRelease, userAgentEntry, countryEntry, new kotlin.Pair(languageKey, language));
        String strInvoke = (String) this.installerPackage.getValue();
        if (strInvoke != null) {
            String installerKey = "INSTALLER_PACKAGE".toLowerCase(locale);
            mapF.put(installerKey, strInvoke);
        }
        Map linkedHashMap = new LinkedHashMap();
        // Levels with ordinal 2 or more add the security patch and incremental build. Ordinal 3 or
        // more also adds codename and preview SDK, so ordinal 3 returns four more entries than
        // ordinal 0 or 1.
        if (logLevel.ordinal() >= 2) {
            linkedHashMap.put("SOFTWARE_OS_VERSION_SECURITY_PATCH".toLowerCase(locale),
                    Build.VERSION.SECURITY_PATCH.toString());
            String incrementalKey = "SOFTWARE_OS_VERSION_INCREMENTAL".toLowerCase(locale);
            linkedHashMap.put(incrementalKey, Build.VERSION.INCREMENTAL.toString());
        }
        // plus builds new maps and leaves each partial map untouched. On a shared key the
        // right-hand map would win, though the keys here are all distinct.
        Map withDetails = kotlin.collections.MapsKt.plus(mapF, linkedHashMap);
        Map previewDetails = new LinkedHashMap();
        if (logLevel.ordinal() >= 3) {
            previewDetails.put("SOFTWARE_OS_VERSION_CODENAME".toLowerCase(locale),
                    Build.VERSION.CODENAME.toString());
            String previewSdkKey = "SOFTWARE_OS_VERSION_PREVIEW_SDK_INT".toLowerCase(locale);
            previewDetails.put(previewSdkKey, String.valueOf(Build.VERSION.PREVIEW_SDK_INT));
        }
        return kotlin.collections.MapsKt.plus(withDetails, previewDetails);
    }
}
