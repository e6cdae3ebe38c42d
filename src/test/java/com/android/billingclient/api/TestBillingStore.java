package com.android.billingclient.api;

import java.util.Collections;

/**
 * Test-only access to the billing stand-in's store: a test lists a product and may let payments
 * through (the stand-in itself answers unpaid).
 */
public final class TestBillingStore {
    private TestBillingStore() {}

    public static void reset() { BillingStore.reset(); }

    public static void addInAppProduct(String id, long priceMicros, String currency) {
        BillingStore.addProduct(new ProductDetails(id, BillingClient.ProductType.INAPP,
                new ProductDetails.OneTimePurchaseOfferDetails(priceMicros, currency, currency + " " + priceMicros / 1e6),
                Collections.emptyList()));
    }

    public static void acceptPayments() { BillingStore.setAcceptPayments(true); }
}
