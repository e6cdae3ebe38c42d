package com.cyleren;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.cyleren.sdk.data.task.TaskCommandSwitchMap;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's process-wide core: the application context, the single worker thread every command
 * and receiver runs on, and the SDK's key-value store.
 */
public final class SdkCore {
    public static final SdkCore instance = new SdkCore();

    private volatile Context context;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> new Thread(r, "TUSdk_16"));
    private final TaskScheduler scheduler = new TaskScheduler(this);
    private Database database;

    private SdkCore() {
    }

    /** Keeps the application context; later calls leave the first one in place. */
    public synchronized void init(Context context) {
        if (this.context == null) {
            this.context = context.getApplicationContext();
        }
    }

    public Context getContext() {
        return context;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public SharedPreferences store() {
        return context.getSharedPreferences("cyleren_sdk", Context.MODE_PRIVATE);
    }

    public synchronized Database database() {
        if (database == null) database = new Database(context);
        return database;
    }

    public boolean hasConsent() {
        return store().getBoolean("gdpr_consent_given", false);
    }

    public String getSecret() {
        return store().getString("sdk_secret", null);
    }

    /** Applies the command [bundle] carries; a bundle without a known command changes nothing. */
    public void handleCommand(Bundle bundle) {
        SdkCommand command = SdkCommand.from(bundle);
        if (command == null) return;
        SharedPreferences.Editor editor = store().edit();
        int caseNumber = TaskCommandSwitchMap.$SwitchMap$com$cyleren$SdkCommand[command.ordinal()];
        switch (caseNumber) {
            case 1:
            case 13: {
                // INITIALISE_SDK and SET_REGISTRATION_KEY: a blank key keeps the stored one.
                String key = bundle.getString("REGISTRATION_KEY");
                if (key != null && !key.isEmpty()) editor.putString("sdk_secret", key);
                break;
            }
            case 7:
                editor.putBoolean("gdpr_consent_given", bundle.getBoolean("CONSENT_GIVEN", false));
                break;
            case 14:
                editor.putString("metadata", bundle.getString("METADATA", ""));
                break;
            case 15:
                editor.remove("metadata");
                break;
            default:
                break;
        }
        editor.commit();
        switch (caseNumber) {
            case 1:
            case 2:
            case 7:
            case 13: {
                // The tasks start once the SDK holds both consent and a key; losing consent stops them.
                String secret = getSecret();
                if (hasConsent() && secret != null && !secret.isEmpty()) {
                    scheduler.start();
                } else if (caseNumber == 7) {
                    scheduler.stop();
                }
                break;
            }
            case 5:
                // SCHEDULE_TASK: the execution job runs the stored tasks.
                scheduler.runTasks(bundle.getString("SCHEDULE_TASK_TYPE"));
                break;
            default:
                break;
        }
    }
}
