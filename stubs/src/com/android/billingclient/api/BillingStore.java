// Stand-in for Play Billing (com.android.billingclient:billing): the store behind the stand-in client.
// It starts with no products and no purchases and takes no payments; only code under src/test may
// add products or let payments through.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class BillingStore {
    private static final Map<String, ProductDetails> products = new LinkedHashMap<>();
    private static final List<Purchase> purchases = new ArrayList<>();
    private static boolean acceptPayments;

    private BillingStore() {}

    static synchronized void addProduct(ProductDetails details) { products.put(details.getProductId(), details); }

    static synchronized void setAcceptPayments(boolean accept) { acceptPayments = accept; }

    static synchronized void reset() {
        products.clear();
        purchases.clear();
        acceptPayments = false;
    }

    static synchronized ProductDetails product(String id) { return products.get(id); }

    static synchronized boolean acceptsPayments() { return acceptPayments; }

    static synchronized List<Purchase> purchases() { return new ArrayList<>(purchases); }

    static synchronized Purchase buy(ProductDetails details) {
        Purchase purchase = new Purchase(Collections.singletonList(details.getProductId()), details.getProductType(),
                Purchase.PurchaseState.PURCHASED, UUID.randomUUID().toString());
        purchases.add(purchase);
        return purchase;
    }
}
