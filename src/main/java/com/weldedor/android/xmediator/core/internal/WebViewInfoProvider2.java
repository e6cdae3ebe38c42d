/*
 * The lifecycle is initialize, then any number of collect calls, then close. collect only does
 * work while an Application is held, and returns an empty map before initialize or after close.
 * With an application, collectWebViewInfo asks WebViewCompat for the current WebView package and
 * returns its name and version under lowercase keys, using "unknown" for absent values. Any
 * exception is logged as a warning and yields an empty map.
 */
package com.weldedor.android.xmediator.core.internal;

import android.app.Application;
import android.content.pm.PackageInfo;

import androidx.webkit.WebViewCompat;

import com.drabenex.xmediator.core.domain.mediation.adapters.AdapterErrorSupplier;
import com.drabenex.xmediator.core.utils.logging.Category;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import java.util.Locale;
import java.util.Map;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Event provider that adds the current WebView package name and version to the context map.
 */
public final class WebViewInfoProvider2 implements EventProvider {

    @Nullable
    public Application application;

    /**
     * Returns either exactly two entries or, after an exception, none.
     */
    public static Map collectWebViewInfo(Application application) {
        try {
            PackageInfo webViewPackage = WebViewCompat.getCurrentWebViewPackage(application);
            String current_package_version = "unknown";
            String current_package_name;
            // Covers both a missing package and a package without a name. For example, a package
            // with a name but a null versionName gives the real name and the version "unknown".
            if (webViewPackage == null || (current_package_name = webViewPackage.packageName) == null) {
                current_package_name = "unknown";
            }
            if (webViewPackage != null) {
                String versionName = webViewPackage.versionName;
                if (versionName != null) {
                    current_package_version = versionName;
                }
            }
            ReportField reportField = ReportField.CONNECTION_TYPE;
            Pair[] pairs = new Pair[2];
            // Locale.US keeps the lowercase keys identical on every device locale. Without it,
            // some locales would turn "I" into a dotless i.
            Locale locale = Locale.US;
            String nameKey = "WEB_VIEW_PACKAGE_NAME".toLowerCase(locale);
            pairs[0] = new Pair(nameKey, current_package_name);
            String versionKey = "WEB_VIEW_PACKAGE_VERSION".toLowerCase(locale);
            pairs[1] = new Pair(versionKey, current_package_version);
            return kotlin.collections.MapsKt.mapOf(pairs);
        } catch (Exception t) {
            XMediatorLogger.INSTANCE.warning_brL6HTI(Category.Companion.getDefault_07kVy60(), new AdapterErrorSupplier(21, t));
            return kotlin.collections.MapsKt.emptyMap();
        }
    }

    @Override
    public final void initialize(@NotNull Application application) {
        this.application = application;
    }

    @Override
    public final void close() {
        this.application = null;
    }

    @NotNull
    @Override
    public final Map<String, Object> collect(@NotNull InfoRequest request) {
        // Reading the field once into a local means the null check and the call use the same
        // reference, even if close runs in between.
        Application app = this.application;
        if (app == null) {
            return kotlin.collections.MapsKt.emptyMap();
        }
        return collectWebViewInfo(app);
    }

    /**
     * For example, an IllegalStateException with the message "boom" gives "Error retrieving
     * webview info: java.lang.IllegalStateException: boom".
     */
    public static final String formatError(Exception t) {
        return "Error retrieving webview info: " + t;
    }
}
