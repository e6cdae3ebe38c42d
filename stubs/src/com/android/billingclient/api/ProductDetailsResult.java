// Stand-in for Play Billing (com.android.billingclient:billing-ktx): a product-details query result.
package com.android.billingclient.api;

import java.util.List;

public final class ProductDetailsResult {
    private final BillingResult billingResult;
    private final List<ProductDetails> productDetailsList;

    public ProductDetailsResult(BillingResult billingResult, List<ProductDetails> productDetailsList) {
        this.billingResult = billingResult;
        this.productDetailsList = productDetailsList;
    }

    public BillingResult getBillingResult() { return billingResult; }
    public List<ProductDetails> getProductDetailsList() { return productDetailsList; }
}
