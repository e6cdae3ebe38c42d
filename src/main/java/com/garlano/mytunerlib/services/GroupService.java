/*
 * Service that supports no binding: any call reaching onBind throws NotImplementedError instead of
 * returning a binder.
 */
package com.garlano.mytunerlib.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import kotlin.NotImplementedError;

public final class GroupService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        throw new NotImplementedError("An operation is not implemented.");
    }
}
