package com.garlano.mytunerlib.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import kotlin.l;

public final class GroupService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        throw new l();
    }
}
