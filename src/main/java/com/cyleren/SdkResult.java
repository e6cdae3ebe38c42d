package com.cyleren;

/** A result the SDK hands a ResultConsumer. */
public interface SdkResult {
}
