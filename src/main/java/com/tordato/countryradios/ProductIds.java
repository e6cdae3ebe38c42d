package com.tordato.countryradios;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * products reuses subscriptionSku, so the two must stay in this initialization order.
 */
public abstract class ProductIds {
    public static final String subscriptionSku;
    public static final List<String> products;

    static {
        subscriptionSku = "subscription".isBlank() ? null : "subscription";
        products = CollectionsKt.listOfNotNull(new String[]{"pro_upgrade", "pro_upgrade_sale".isBlank() ? null : "pro_upgrade_sale", subscriptionSku});
    }
}
