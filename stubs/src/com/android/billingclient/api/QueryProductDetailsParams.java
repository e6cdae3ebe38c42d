// Stand-in for Play Billing (com.android.billingclient:billing): a product-details query.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class QueryProductDetailsParams {
    final List<Product> products;

    private QueryProductDetailsParams(List<Product> products) { this.products = products; }

    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private final List<Product> products = new ArrayList<>();
        public Builder setProductList(List<Product> list) { products.clear(); products.addAll(list); return this; }
        public QueryProductDetailsParams build() { return new QueryProductDetailsParams(new ArrayList<>(products)); }
    }

    public static final class Product {
        final String productId;
        final String productType;

        private Product(String productId, String productType) {
            this.productId = productId;
            this.productType = productType;
        }

        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder {
            private String productId;
            private String productType;
            public Builder setProductId(String id) { productId = id; return this; }
            public Builder setProductType(String type) { productType = type; return this; }
            public Product build() {
                if (productId == null || productType == null) throw new IllegalArgumentException("Product id and type must be set");
                return new Product(productId, productType);
            }
        }
    }
}
