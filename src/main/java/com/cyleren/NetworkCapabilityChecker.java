/*
 * Reads capability, transport and bandwidth facts about the current network from
 * ConnectivityManager. Every query goes through getActiveCapabilities, which returns null without
 * the network-state permission or without a manager. The Boolean getters also gate on a minimum
 * SDK level, so each one answers true, false or null, with null meaning the level is too low or no
 * capabilities were found. The SDK level comes from mediaService's field b_3, and its methods a, b
 * and d gate further paths.
 */
package com.cyleren;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import java.util.Arrays;

public final class NetworkCapabilityChecker {
    public final ConnectivityManager connectivityManager;
    public final com.airbnb.lottie.utils.h permissions;
    public final com.garlano.ituner.media.service2.l mediaService;

    public NetworkCapabilityChecker(
            ConnectivityManager connectivityManager,
            com.airbnb.lottie.utils.h permissions,
            com.garlano.ituner.media.service2.l mediaService
    ) {
        this.connectivityManager = connectivityManager;
        this.permissions = permissions;
        this.mediaService = mediaService;
    }

    /**
     * Null when no capabilities are available; otherwise the link's upstream bandwidth in kbps as
     * the platform reports it.
     */
    public Integer getUpstreamKbps() {
        NetworkCapabilities cap = getActiveCapabilities();
        return cap != null ? cap.getLinkUpstreamBandwidthKbps() : null;
    }

    public String getCapabilitiesString() {
        if (mediaService.a()) {
            NetworkCapabilities cap = getActiveCapabilities();
            // Returns null unless mediaService.a() is true; spaces are stripped from the bracketed
            // list, so capabilities 12 and 16 give "[12,16]".
            return cap != null ? Arrays.toString(cap.getCapabilities()).replaceAll(" ", "") : null;
        }
        return null;
    }

    public NetworkCapabilities getActiveCapabilities() {
        if (!permissions.h("android.permission.ACCESS_NETWORK_STATE") || connectivityManager == null) {
            return null;
        }

        int sdkInt = mediaService.b_3;
        // On API 21 and 22 the first connected network stands in for the active one
        if (sdkInt == 21 || sdkInt == 22) {
            for (Network network : connectivityManager.getAllNetworks()) {
                NetworkInfo info = connectivityManager.getNetworkInfo(network);
                if (info != null && info.isConnected()) {
                    return connectivityManager.getNetworkCapabilities(network);
                }
            }
        }

        // If the API 21 or 22 loop finds no connected network, control also reaches this check;
        // when mediaService.d() is false the result is null.
        if (mediaService.d()) {
            Network activeNetwork = connectivityManager.getActiveNetwork();
            return connectivityManager.getNetworkCapabilities(activeNetwork);
        }

        return null;
    }

    /**
     * Each getter passes a NetworkCapabilities constant and the lowest SDK level at which it
     * queries; for example, supportsMms asks for capability 0 from level 21, so on a device
     * reporting level 20 it returns null without touching ConnectivityManager.
     */
    public Boolean supportsSupl() { return checkCapability(21, 1); }
    public Boolean supportsFota() { return checkCapability(21, 3); }
    public Boolean hasVpnTransport() { return checkTransport(21, 4); }
    public Boolean hasEthernetTransport() { return checkTransport(21, 3); }
    public Boolean supportsDun() { return checkCapability(21, 2); }
    /**
     * Checks transport 10 from level 35, and only when mediaService.b() is true; supportsEims
     * below instead checks capability 10 from level 21.
     */
    public Boolean isEims() { return mediaService.b() ? checkTransport(35, 10) : null; }
    public Boolean hasBluetoothTransport() { return checkTransport(21, 2); }
    public Boolean supportsRcs() { return checkCapability(21, 8); }
    public Boolean supportsIa() { return checkCapability(21, 7); }
    public Boolean hasWifiAwareTransport() { return checkTransport(26, 5); }
    public Boolean supportsXcap() { return checkCapability(21, 9); }
    public Boolean supportsEims() { return checkCapability(21, 10); }
    public Boolean supportsCbs() { return checkCapability(21, 5); }
    public Boolean hasCapability29() { return checkCapability(31, 29); }
    public Boolean supportsCapability36() { return checkCapability(35, 36); }
    public Boolean supportsWifiP2p() { return checkCapability(21, 6); }
    public Boolean supportsDataChannel() { return checkCapability(21, 13); }
    public Boolean supportsMms() { return checkCapability(21, 0); }
    public Boolean supportsCapability21() { return checkCapability(28, 21); }
    public Boolean isNotRoaming() { return checkCapability(28, 18); }
    public Boolean hasInternet() { return checkCapability(21, 12); }
    public Boolean isTrusted() { return checkCapability(21, 14); }
    public Boolean isValidated() { return checkCapability(23, 16); }
    public Boolean isForeground() { return checkCapability(28, 19); }
    public Boolean supportsCapability32() { return checkCapability(31, 32); }
    public Boolean isNotCongested() { return checkCapability(28, 20); }
    public Boolean hasCellularTransport() { return checkTransport(21, 0); }
    public Boolean hasWifiTransport() { return checkTransport(21, 1); }
    public Boolean hasLowpanTransport() { return checkTransport(27, 6); }
    public Boolean isCaptivePortal() { return checkCapability(23, 17); }
    public Boolean supportsIms() { return checkCapability(21, 4); }

    /**
     * The SDK gate runs first, so a too-low level returns null even with the permission granted; a
     * high enough level with no capabilities also returns null, so callers should read null as
     * unknown rather than false.
     */
    public Boolean checkCapability(int minSdk, int capability) {
        if (mediaService.b_3 < minSdk) return null;
        NetworkCapabilities cap = getActiveCapabilities();
        return cap != null ? cap.hasCapability(capability) : null;
    }

    public Boolean isNotVpn() { return checkCapability(21, 15); }

    public Boolean isNotMetered() { return checkCapability(21, 11); }

    /**
     * Same as getUpstreamKbps but for the downstream direction.
     */
    public Integer getDownstreamKbps() {
        NetworkCapabilities cap = getActiveCapabilities();
        return cap != null ? cap.getLinkDownstreamBandwidthKbps() : null;
    }

    /**
     * Same gating as checkCapability, but it tests a transport type; for example,
     * hasWifiAwareTransport returns null below level 26.
     */
    public Boolean checkTransport(int minSdk, int transport) {
        if (mediaService.b_3 < minSdk) return null;
        NetworkCapabilities cap = getActiveCapabilities();
        return cap != null ? cap.hasTransport(transport) : null;
    }
}
