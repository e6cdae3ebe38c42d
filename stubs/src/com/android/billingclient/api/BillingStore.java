// Stand-in for Play Billing (com.android.billingclient:billing): the store behind the stand-in client.
// It offers every product id it is asked for, of the type asked, at its one list price (an in-app
// product, or a yearly subscription), starts with no purchases and takes no payments; only code
// under src/test may let payments through.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public final class BillingStore {
    private static final List<Purchase> purchases = new ArrayList<>();
    private static boolean acceptPayments;
    private static final long LIST_PRICE_MICROS = 4_990_000L;
    private static final String CURRENCY = "EUR";

    private BillingStore() {}

    static synchronized void setAcceptPayments(boolean accept) { acceptPayments = accept; }

    static synchronized void reset() {
        purchases.clear();
        acceptPayments = false;
    }

    static ProductDetails product(String id, String type) {
        if (BillingClient.ProductType.SUBS.equals(type)) {
            ProductDetails.PricingPhase year = new ProductDetails.PricingPhase(LIST_PRICE_MICROS * 2, CURRENCY,
                    formatted(LIST_PRICE_MICROS * 2), "P1Y", 0);
            return new ProductDetails(id, type, null, Collections.singletonList(new ProductDetails.SubscriptionOfferDetails(
                    "yearly", null, id + ":yearly", new ProductDetails.PricingPhases(Collections.singletonList(year)))));
        }
        return new ProductDetails(id, type,
                new ProductDetails.OneTimePurchaseOfferDetails(LIST_PRICE_MICROS, CURRENCY, formatted(LIST_PRICE_MICROS)),
                Collections.emptyList());
    }

    private static String formatted(long micros) { return String.format(java.util.Locale.ROOT, "%s %.2f", CURRENCY, micros / 1e6); }

    static synchronized boolean acceptsPayments() { return acceptPayments; }

    static synchronized List<Purchase> purchases() { return new ArrayList<>(purchases); }

    static synchronized Purchase buy(ProductDetails details) {
        Purchase purchase = new Purchase(Collections.singletonList(details.getProductId()), details.getProductType(),
                Purchase.PurchaseState.PURCHASED, UUID.randomUUID().toString());
        purchases.add(purchase);
        return purchase;
    }
}
