/*
 * Builds a lookup table that maps each TestType constant's ordinal to a fixed case number from 1
 * to 37, for switch statements over TestType. This lets them rely on these numbers rather than on
 * enum ordinals. Constants not listed keep 0, which matches no case. Each assignment sits in its
 * own try block that ignores NoSuchFieldError, so a constant missing from the TestType loaded at
 * run time leaves its slot at 0 instead of failing class initialization.
 */
package com.cyleren;

public abstract class TestTypeSwitchMap {
    public static final int[] $SwitchMap$com$cyleren$TestType;

    static {
        // The array is sized by the enum's constant count at run time, so indexing by any ordinal
        // stays in bounds.
        int[] switchMap = new int[TestType.values().length];
        try {
            // Case numbers follow this listing, not TestType's declaration order: DOWNLOAD_SPEED
            // maps to 1 wherever it is declared.
            switchMap[TestType.DOWNLOAD_SPEED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[TestType.UPLOAD_SPEED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[TestType.VIDEO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[TestType.LATENCY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[TestType.CORE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[TestType.END_CORE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[TestType.DAILY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[TestType.UDP.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[TestType.UDP_VERIFICATION.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[TestType.PUBLIC_IP.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[TestType.TRACEROUTE.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            // The six THROUGHPUT_ constants take cases 12 through 17 in a row.
            switchMap[TestType.THROUGHPUT_DOWNLOAD.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[TestType.THROUGHPUT_UPLOAD.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[TestType.THROUGHPUT_SERVER_RESPONSE.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[TestType.THROUGHPUT_ICMP.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[TestType.THROUGHPUT_ICMP_PING.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[TestType.THROUGHPUT_ICMP_TRACEROUTE.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[TestType.SCHEDULER_INFO.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[TestType.FLUSH_CONNECTION_INFO.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[TestType.WIFI_SCAN.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[TestType.CONNECTIVITY_ASSISTANT.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[TestType.WIFI_INFORMATION_ELEMENTS.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[TestType.HTTP_HEAD_LATENCY.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[TestType.SDK_TASK_LOGGER.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[TestType.CONCURRENT_JOB.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[TestType.CHECK_BACKGROUND_NETWORK_RESTRICTIONS.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[TestType.UPDATE_CONFIG.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            // The five location-related types take cases 28 through 32.
            switchMap[TestType.VALID_LOCATION.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[TestType.OPTIONAL_LOCATION.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[TestType.MANDATORY_LOCATION.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[TestType.FRESH_LOCATION_OR_WIFI_IP.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[TestType.FRESH_LOCATION_OR_KNOWN_WIFI_IP.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            // The three result-sending types take cases 33, 34 and 35.
            switchMap[TestType.SEND_RESULTS.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[TestType.SEND_DAILY_RESULTS.ordinal()] = 34;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[TestType.SEND_SINGLE_TASK_RESULT.ordinal()] = 35;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[TestType.TRIM_DATABASE_TABLES.ordinal()] = 36;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[TestType.LOW_DATA_TRANSFER.ordinal()] = 37;
        } catch (NoSuchFieldError e) {}
        // The static field is assigned only after every entry is filled, once, during class
        // initialization.
        $SwitchMap$com$cyleren$TestType = switchMap;
    }
}
