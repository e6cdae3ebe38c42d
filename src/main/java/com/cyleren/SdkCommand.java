package com.cyleren;

import android.os.Bundle;

/**
 * The commands the SDK's public API hands to TaskSdkService in a Bundle; TaskCommandSwitchMap
 * gives each its case number.
 */
public enum SdkCommand {
    INITIALISE_SDK,
    INITIALISE_TASKS,
    START_MONITORING,
    STOP_MONITORING,
    SCHEDULE_TASK,
    RESCHEDULE_TASKS,
    SET_CONSENT,
    SET_APP_VISIBLE,
    POKE_SDK_AFTER_UPGRADE,
    SDK_TASK_CONFIG,
    STOP_TASK,
    GET_RUNNING_TASKS,
    SET_REGISTRATION_KEY,
    SET_METADATA,
    CLEAR_METADATA;

    public static final String KEY = "SDK_COMMAND";

    /** Tags [bundle] with this command, run as an SDK_COMMAND execution. */
    public void putInto(Bundle bundle) {
        bundle.putString("EXECUTION_TYPE", ExecutionType.SDK_COMMAND.name());
        bundle.putString(KEY, name());
    }

    /** The command a bundle carries; null when it carries none or an unknown name. */
    public static SdkCommand from(Bundle bundle) {
        String name = bundle == null ? null : bundle.getString(KEY);
        if (name == null) return null;
        try {
            return valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
