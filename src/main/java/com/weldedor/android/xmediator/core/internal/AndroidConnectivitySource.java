/*
 * Tracks whether the device has internet and exposes the answer as a boolean state flow.
 * initialize must run once. It seeds the flow from an immediate check through the system
 * ConnectivityManager, then registers ConnectivityCallback. That callback keeps validatedNetworks
 * in step with the system and calls updateConnectivity after each change. The flow reads true
 * before initialize, false if no ConnectivityManager is found, and after any callback it is true
 * only while validatedNetworks is non-empty. isConnected and the connectivity field both read the
 * same flow.
 */
package com.weldedor.android.xmediator.core.internal;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;

import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import java.util.LinkedHashSet;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AndroidConnectivitySource implements ConnectivitySource {
    /**
     * Set on the first initialize call; a non-null value makes every later call return early.
     */
    @Nullable
    public Application application;
    @NotNull
    public final kotlinx.coroutines.flow.MutableStateFlow<Boolean> mutableConnectivity = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(Boolean.TRUE);
    @NotNull
    public final kotlinx.coroutines.flow.MutableStateFlow<Boolean> connectivity = this.mutableConnectivity;
    @NotNull
    public final LinkedHashSet validatedNetworks = new LinkedHashSet();
    @NotNull
    public final ConnectivityCallback networkCallback = new ConnectivityCallback(this);

    public AndroidConnectivitySource() {
    }

    public static final String alreadyInitializedMessage() {
        return "AndroidConnectivitySource already initialized. Skipping re-initialization.";
    }

    public static final String connectivityManagerNullMessage() {
        return "AndroidConnectivitySource initialize: ConnectivityManager is null.";
    }

    public static final String initialStateMessage(AndroidConnectivitySource androidConnectivitySource) {
        return "AndroidConnectivitySource initialize: initialConnected=" + ((Boolean) ((kotlinx.coroutines.flow.MutableStateFlow) androidConnectivitySource.mutableConnectivity).getValue()).booleanValue();
    }

    public static final String registerFailedMessage(Throwable th) {
        return "AndroidConnectivitySource initialize: failed to register network callback: " + th.getMessage();
    }

    public static final String registeredCallbackMessage() {
        return "AndroidConnectivitySource initialize: registered internet network callback.";
    }

    @Override
    public final boolean isConnected() {
        return ((Boolean) ((kotlinx.coroutines.flow.MutableStateFlow) this.mutableConnectivity).getValue()).booleanValue();
    }

    public final void updateConnectivity(String source, boolean connected) {
        // Writes and logs only when the value actually changes, so repeated callbacks reporting
        // the same state produce no log lines.
        if (((Boolean) ((kotlinx.coroutines.flow.MutableStateFlow) this.mutableConnectivity).getValue()).booleanValue() != connected) {
            kotlinx.coroutines.flow.MutableStateFlow stateFlow = (kotlinx.coroutines.flow.MutableStateFlow) this.mutableConnectivity;
            stateFlow.getClass();
            stateFlow.setValue(Boolean.valueOf(connected));
            XMediatorLogger.INSTANCE.debug_brL6HTI(ConnectivityLogging.CATEGORY, new com.drabenex.xmediator.core.api.BooleanSwitchInvoker(connected, source));
        }
    }

    public static final String connectivityMessage(boolean connected, String source) {
        return "Connectivity changed: online=" + connected + " (" + source + ").";
    }

    @Override
    public final void initialize(@NotNull Application application) {
        // Null check: a null application throws NullPointerException here.
        application.getClass();
        if (this.application != null) {
            XMediatorLogger.INSTANCE.debug_brL6HTI(ConnectivityLogging.CATEGORY, new LazyProviderDispatcher(27));
            return;
        }
        // Stored before the manager lookup, so even a setup that finds no manager counts as done
        // and is not retried.
        this.application = application;
        Object systemService = application.getSystemService("connectivity");
        ConnectivityManager connectivityManager = null;
        if (systemService instanceof ConnectivityManager) {
            connectivityManager = (ConnectivityManager) systemService;
        }
        // With no ConnectivityManager the state becomes offline (false), overriding the TRUE start
        // value.
        boolean connected = false;
        if (connectivityManager != null) {
            connected = ConnectivityChecks.isConnected(connectivityManager);
        }
        kotlinx.coroutines.flow.MutableStateFlow stateFlow = (kotlinx.coroutines.flow.MutableStateFlow) this.mutableConnectivity;
        stateFlow.getClass();
        stateFlow.setValue(Boolean.valueOf(connected));
        String category = ConnectivityLogging.CATEGORY;
        XMediatorLogger.INSTANCE.debug_brL6HTI(category, new ExceptionLogMessage(this, 5));
        if (connectivityManager == null) {
            XMediatorLogger.INSTANCE.warning_brL6HTI(category, new LazyProviderDispatcher(28));
            return;
        }
        // 12 is NetworkCapabilities.NET_CAPABILITY_INTERNET
        NetworkRequest request = new NetworkRequest.Builder().addCapability(12).build();
        Object result;
        try {
            // A registration failure is caught and only logged as a warning. The state then stays
            // at the initial check's value, since no callback will update it.
            connectivityManager.registerNetworkCallback(request, this.networkCallback);
            XMediatorLogger.INSTANCE.debug_brL6HTI(category, new LazyProviderDispatcher(29));
            result = kotlin.Unit.INSTANCE;
        } catch (Throwable th) {
            result = th;
        }
        // result holds Unit on success or the thrown Throwable on failure, so a Throwable here
        // means registration failed.
        Throwable error = result instanceof Throwable ? (Throwable) result : null;
        if (error != null) {
            XMediatorLogger.INSTANCE.warning_brL6HTI(ConnectivityLogging.CATEGORY, new com.drabenex.xmediator.core.domain.native_.ErrorMessageSupplier(error, 15));
        }
    }
}
