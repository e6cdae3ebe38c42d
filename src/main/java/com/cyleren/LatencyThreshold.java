/*
 * Names two latency-threshold states: the maximum threshold and an unknown one.
 */
package com.cyleren;

public enum LatencyThreshold {
    MAX_LATENCY_THRESHOLD,
    UNKNOWN;

    LatencyThreshold() {
    }
}
