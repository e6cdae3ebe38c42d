package com.tordato.countryradios;

import java.util.ArrayList;

import kotlin.collections.r;
import kotlin.text.p_2;

/**
 * proUpgradeSkus reuses subscriptionSku, so the two must stay in this initialization order.
 */
public abstract class ProductIds {
    public static final String subscriptionSku;
    public static final ArrayList proUpgradeSkus;

    static {
        subscriptionSku = p_2.n0("subscription") ? null : "subscription";
        proUpgradeSkus = r.b0(new String[]{"pro_upgrade", p_2.n0("pro_upgrade_sale") ? null : "pro_upgrade_sale", subscriptionSku});
    }
}
