package com.weldedor.android.xmediator.core.internal

/**
 * The mediation networks this SDK has adapters for, named by the partner id ("med_key") the
 * server gives them.
 */
@Suppress("EnumEntryName")
enum class AdapterInfo(val partnerId: String) {
    applovin("applovin"),
    aps("aps"),
    facebook("facebook"),
    fyber("fyber"),
    inmobi("inmobi"),
    mintegral("mintegral"),
    moloco("moloco"),
    pangle("pangle"),
    stack("stack"),
    tappx("tappx"),
    unity("unity"),
    vungle("vungle"),
    mobilefuse("mobilefuse");

    companion object {
        fun getAdapterInfos(): List<AdapterInfo> = entries
    }
}
