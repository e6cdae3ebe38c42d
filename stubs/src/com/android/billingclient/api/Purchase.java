// Stand-in for Play Billing (com.android.billingclient:billing): an owned purchase.
package com.android.billingclient.api;

import java.util.List;

public final class Purchase {
    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }

    private final List<String> products;
    private final String productType;
    private final int purchaseState;
    private final String purchaseToken;
    boolean acknowledged;

    public Purchase(List<String> products, String productType, int purchaseState, String purchaseToken) {
        this.products = products;
        this.productType = productType;
        this.purchaseState = purchaseState;
        this.purchaseToken = purchaseToken;
    }

    public List<String> getProducts() { return products; }
    public int getPurchaseState() { return purchaseState; }
    public String getPurchaseToken() { return purchaseToken; }
    public boolean isAcknowledged() { return acknowledged; }
    String getProductType() { return productType; }
}
