package com.cyleren;

/** A finished test's result, as ResultListener receives it. */
public interface TestResult {
}
