/*
 * Keeps the set of networks Android reports as available and sends that whole set to a channel
 * after each gain or loss; capability changes leave the set alone and send nothing.
 */
package io.ipinfo.device.network;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.util.LinkedHashSet;

import kotlin.collections.w;

import kotlinx.coroutines.channels.e0;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
   public e0 channel;
   /**
    * Insertion-ordered; adding a network already present or removing one never seen leaves the set
    * unchanged.
    */
   public LinkedHashSet<Network> activeNetworks;

   public NetworkStateCallback(e0 channel) {
      // Asks Android to keep location-sensitive fields in the capabilities it reports.
      super(ConnectivityManager.NetworkCallback.FLAG_INCLUDE_LOCATION_INFO);
      this.channel = channel;
      activeNetworks = new LinkedHashSet<>();
   }

   public NetworkStateCallback() {
   }

   @Override
   public final void onAvailable(Network network) {
      kotlin.math.a.i(this);
      network.toString();

      activeNetworks.add(network);
      // Each send carries the full current set, not just the network that changed.
      channel.trySend_JP2dKIU(w.g1(activeNetworks));
   }

   @Override
   public final void onLost(Network network) {
      kotlin.math.a.i(this);
      network.toString();

      activeNetworks.remove(network);
      channel.trySend_JP2dKIU(w.g1(activeNetworks));
   }

   @Override
   public final void onCapabilitiesChanged(
         Network network,
         NetworkCapabilities networkCapabilities
   ) {
      super.onCapabilitiesChanged(network, networkCapabilities);
      kotlin.math.a.i(this);
      network.toString();
      networkCapabilities.toString();
   }
}
