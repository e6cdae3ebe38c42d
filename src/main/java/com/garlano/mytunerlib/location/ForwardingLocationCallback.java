/*
 * Location callback that routes each result to a target whose expected type is fixed by kind. Kind
 * 0 drops locations LocationUtils reports invalid and the default filters through
 * LocationUtils.filterValid; both hand only a non-empty list to a SessionFlowState. Kind 1 stores
 * the last location in a field of its target and then runs the base handler; kinds 2 and 3 pass a
 * non-null last location to a handler. The target is cast only when a result arrives, so a
 * mismatched target and kind fails then with ClassCastException.
 */
package com.garlano.mytunerlib.location;

import android.location.Location;

import com.garlano.ituner.LocationUtils;
import com.garlano.mytunerlib.flow.state.SessionFlowState;
import com.obrazo.sdk.utils.location.c;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.collections.d0;
import kotlin.collections.w;

public final class ForwardingLocationCallback extends LocationCallback {

    public final Object target;
    public final int kind; // 0 and others = location list, 1 = last-location holder, 2/3 = forwarder

    public ForwardingLocationCallback(Object target, int kind) {
        this.kind = kind; this.target = target;
    }

    @Override
    public void onLocationResult(LocationResult result) {
        switch (kind) {
            case 0: {
                Collection locList;
                // A null result skips reading locations and falls back to d0.a_4.
                if (result == null) {
                    locList = d0.a_4;
                } else {
                    ArrayList<Location> locations = w.n0(result.getLocations());
                    ArrayList<Location> filtered = new ArrayList<>();
                    for (Location location : locations) {
                        // Invalid locations are nulled so the null check below drops them; for
                        // example three readings with one invalid yield a two-item list.
                        if (LocationUtils.isInvalid(location)) {
                            location = null;
                        }
                        if (location != null) {
                            filtered.add(location);
                        }
                    }
                    locList = filtered;
                }
                // Nothing is sent when every location was filtered out.
                if (!locList.isEmpty()) ((SessionFlowState) target).invoke(locList);
                break;
            }
            case 1: {
                Location loc = result.getLastLocation();
                if (loc != null) ((c) target).a.d = loc;
                super.onLocationResult(result);
                break;
            }
            case 2: {
                Location loc = result.getLastLocation();
                if (loc != null) ((com.calbevan.background_service_plugin.handler.location.c) target).invoke(loc);
                break;
            }
            case 3: {
                Location loc = result.getLastLocation();
                if (loc != null) ((com.calbevan.background_service_plugin.handler.location.c) target).invoke(loc);
                break;
            }
            default: {
                Collection locList = result == null
                        ? d0.a_4
                        : LocationUtils.filterValid(w.n0(result.getLocations()));
                if (!locList.isEmpty()) ((SessionFlowState) target).invoke(locList);
                break;
            }
        }
    }
}
