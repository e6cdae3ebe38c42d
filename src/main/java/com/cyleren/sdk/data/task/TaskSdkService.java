package com.cyleren.sdk.data.task;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.cyleren.SdkCore;

/** Runs each command bundle it is started with on the SDK's worker thread, then stops itself. */
public final class TaskSdkService extends Service {
    public static final String VM = "TaskSdkService";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SdkCore.instance.init(getApplicationContext());
        Bundle extras = intent == null ? null : intent.getExtras();
        SdkCore.instance.getExecutor().execute(() -> {
            SdkCore.instance.handleCommand(extras);
            stopSelf(startId);
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
