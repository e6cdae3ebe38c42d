package com.android.billingclient.api;

/**
 * Test-only access to the billing stand-in's store: a test may let payments through (the stand-in itself answers unpaid).
 */
public final class TestBillingStore {
    private TestBillingStore() {}

    public static void reset() { BillingStore.reset(); }

    public static void acceptPayments() { BillingStore.setAcceptPayments(true); }
}
