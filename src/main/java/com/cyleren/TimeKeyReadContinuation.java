/*
 * Task type with no behavior of its own; it passes its tag, mutex and helper straight to TaskBase.
 */
package com.cyleren;

public final class TimeKeyReadContinuation extends TaskBase {
    public TimeKeyReadContinuation(String tag, TaskMutex mutex, SdkHelper helper) {
        super(tag, mutex, helper);
    }
}
