/*
 * Builds a lookup table from SdkCommand ordinal to a dense case number from 1 to 15, so a switch
 * over SdkCommand can branch on a plain int. The array is sized from the enum at class load, and
 * each slot is filled in its own try block, so a constant missing at runtime raises
 * NoSuchFieldError that is swallowed, leaving that slot at 0 instead of failing the whole
 * initializer.
 */
package com.cyleren.sdk.data.task;

import com.cyleren.SdkCommand;

public abstract class TaskCommandSwitchMap {
    /**
     * Indexed by SdkCommand.ordinal(); 0 means no case, for example SCHEDULE_TASK maps to 5, so a
     * switch reading this array for that command takes case 5.
     */
    public static final int[] $SwitchMap$com$cyleren$SdkCommand;

    static {
        int[] iArr = new int[SdkCommand.values().length];
        try {
            iArr[SdkCommand.INITIALISE_SDK.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[SdkCommand.INITIALISE_TASKS.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[SdkCommand.START_MONITORING.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[SdkCommand.STOP_MONITORING.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            iArr[SdkCommand.SCHEDULE_TASK.ordinal()] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            iArr[SdkCommand.RESCHEDULE_TASKS.ordinal()] = 6;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            iArr[SdkCommand.SET_CONSENT.ordinal()] = 7;
        } catch (NoSuchFieldError unused7) {
        }
        try {
            iArr[SdkCommand.SET_APP_VISIBLE.ordinal()] = 8;
        } catch (NoSuchFieldError unused8) {
        }
        try {
            iArr[SdkCommand.POKE_SDK_AFTER_UPGRADE.ordinal()] = 9;
        } catch (NoSuchFieldError unused9) {
        }
        try {
            iArr[SdkCommand.SDK_TASK_CONFIG.ordinal()] = 10;
        } catch (NoSuchFieldError unused10) {
        }
        try {
            iArr[SdkCommand.STOP_TASK.ordinal()] = 11;
        } catch (NoSuchFieldError unused11) {
        }
        try {
            iArr[SdkCommand.GET_RUNNING_TASKS.ordinal()] = 12;
        } catch (NoSuchFieldError unused12) {
        }
        try {
            iArr[SdkCommand.SET_REGISTRATION_KEY.ordinal()] = 13;
        } catch (NoSuchFieldError unused13) {
        }
        try {
            iArr[SdkCommand.SET_METADATA.ordinal()] = 14;
        } catch (NoSuchFieldError unused14) {
        }
        try {
            iArr[SdkCommand.CLEAR_METADATA.ordinal()] = 15;
        } catch (NoSuchFieldError unused15) {
        }
        // Assigned only after every slot has been tried, so readers never see a partly filled
        // table.
        $SwitchMap$com$cyleren$SdkCommand = iArr;
    }
}
