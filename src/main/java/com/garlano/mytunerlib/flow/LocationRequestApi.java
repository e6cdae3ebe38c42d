/*
 * Declares location operations that each return a Play services Task: flushing, one-off and
 * last-known fixes, and registering or removing updates through either a callback with a Looper or
 * a PendingIntent.
 */
package com.garlano.mytunerlib.flow;

import android.app.PendingIntent;
import android.os.Looper;

import com.garlano.mytunerlib.cache2.LocationRequestException;
import com.garlano.mytunerlib.flow.location.request.LocationRequest2;
import com.garlano.mytunerlib.location.ForwardingLocationCallback;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;

public interface LocationRequestApi {

    Task flushLocations();

    Task getCurrentLocation(int priority, CancellationToken cancellationToken);

    Task getLastLocation();

    Task removeLocationUpdates(LocationCallback locationCallback);

    Task removeLocationUpdates(PendingIntent pendingIntent);

    /**
     * Both request methods may throw LocationRequestException instead of returning a Task.
     */
    Task requestCallbackUpdates(LocationRequest2 locationRequest2, ForwardingLocationCallback forwardingLocationCallback, Looper looper) throws LocationRequestException;

    Task requestPendingUpdates(LocationRequest2 locationRequest2, PendingIntent pendingIntent) throws LocationRequestException;
}
