/*
 * Session job tagged END_CORE that, when finished, builds a network-state snapshot for each chosen
 * SIM and reports it. finish first runs the base-class finish. It then takes every SIM from the
 * registry when multi-SIM is enabled, or only the default subscription's SIM otherwise. For each
 * SIM it combines a formatted service-state string with connection flags, capabilities and
 * active-network state into one entry. It wraps the entries in a CoreResult and notifies the
 * listener of an update, then of the end.
 */
package com.cyleren;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public final class EndCoreJob extends SdkRegistry {
	public CoreResult report;
	public final String endTag;
	public final SdkHelper provider;
	public final TaskRegistry cellLookup;
	public final com.facebook.appevents.cloudbridge.i timer;
	public final NetworkCapabilityChecker networkState;
	public final com.garlano.mytunerlib.p.k0 preferences;
	public final coil.b simRegistry;

	public EndCoreJob(com.garlano.mytunerlib.p.k0 connectivityChecker, coil.b registry, TaskRegistry cellLookup, SdkHelper sdkHelper, com.facebook.appevents.cloudbridge.i timeSource, NetworkCapabilityChecker networkCapabilityChecker, com.facebook.appevents.cloudbridge.a compatHelper, String header) {
		super(compatHelper, header);
		this.endTag = "END_CORE";
		this.preferences = connectivityChecker;
		this.simRegistry = registry;
		this.cellLookup = cellLookup;
		this.provider = sdkHelper;
		this.timer = timeSource;
		this.networkState = networkCapabilityChecker;
	}

	@Override // com.cyleren.SdkRegistry
	public String getTag() {
		return this.endTag;
	}

	@Override // com.cyleren.SdkRegistry
	public void finish(long finishedTaskId, String message, boolean force) {
		super.finish(finishedTaskId, message, force);
		long currentTimeMillis = System.currentTimeMillis();
		ArrayList arrayList = new ArrayList();
		// Either every SIM or only the default subscription's one
		Map simList;
		// With multi-SIM off, at most one slot is processed: a single entry keyed by the default
		// subscription id, and only when the registry holds a manager for that id.
		if (this.config.settings.core.multiSimEnabled) {
			simList = this.simRegistry.r();
		} else {
			int defaultSlot = ((SubscriptionIdProvider) this.simRegistry.b).getDefaultSubscriptionId();
			TelephonyManager manager = (TelephonyManager) this.simRegistry.r().get(defaultSlot);
			Integer slotKey = defaultSlot;
			simList = manager != null ? Collections.singletonMap(slotKey, manager) : kotlin.collections.e0.a;
		}
		for (Object next : simList.entrySet()) {
			int simSlot = ((Number) ((Map.Entry) next).getKey()).intValue();
			SimState simState = this.cellLookup.getOrCreate(simSlot);
			String serviceStateEvent;
			
			// A SIM with no state from cellLookup gets an empty service-state string instead of
			// being skipped, so every chosen slot still yields an entry.
			serviceStateEvent = simState != null ? new ServiceStateFormatter((com.ironsource.adqualitysdk.sdk.i.jc) this.provider.source, (com.garlano.ituner.media.service2.l) this.provider.target, simState).format(this.config.settings.core) : "";
			
			long id = getId();
			Boolean connected = this.preferences.j();
			String capabilities = this.networkState.getCapabilitiesString();
			NetworkInfo activeNetworkInfo = ((ConnectivityManager) this.preferences.d).getActiveNetworkInfo();
			NetworkInfo.State networkState;
			Integer stateOrdinal;
			// The ordinal is null when there is no active network or when that network reports no
			// state.
			if (activeNetworkInfo != null && (networkState = activeNetworkInfo.getState()) != null) {
				stateOrdinal = networkState.ordinal();
			} else {
				stateOrdinal = null;
			}
			Integer connectionType = this.preferences.k();
			// Every entry in one report shares the timestamp taken once before the loop.
			arrayList.add(new CoreResultEntry(id, finishedTaskId, this.taskName, this.endTag, this.endpoint, currentTimeMillis, capabilities, serviceStateEvent, connected, stateOrdinal, connectionType));
			
		}
		this.report = new CoreResult(getId(), finishedTaskId, this.taskName, this.endTag, this.endpoint, currentTimeMillis, arrayList);
		if (this.listener != null) {
			this.listener.onSessionUpdate(this.endTag, this.report);
		}
		// taskId and state are set between the two listener calls, so onSessionUpdate runs before
		// the task is marked FINISHED and onSessionEnd runs after it.
		this.taskId = finishedTaskId;
		this.state = TaskState.FINISHED;
		if (this.listener != null) {
			this.listener.onSessionEnd(this.endTag, this.report);
		}
	}
}
