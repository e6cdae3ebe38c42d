/*
 * Implements an InvocationHandler whose behavior depends on the mode a_4. Mode 0 stores each
 * intercepted method except toString into the ProxyFactory held in b. Any other mode reacts to
 * billing callbacks. A setup result whose response code reads as 0 sets the AtomicBoolean from l.m
 * to true and then runs b as a Runnable, and a disconnect sets it to false. Every call returns
 * null, and exceptions in that branch go to crashshield.a.a rather than to the caller.
 */
package com.facebook.ads.internal.dynamicloading

import com.facebook.appevents.iap.l
import com.facebook.appevents.iap.v
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.util.concurrent.atomic.AtomicBoolean

internal class h(
    @JvmField val b: Any,
    @JvmField val a_4: Int,
) : InvocationHandler {
    override fun invoke(proxy: Any, method: Method, args: Array<out Any>?): Any? {
        when (a_4) {
            0 -> {
                // Remembers the last method called on the proxy.
                if (method.name != "toString") {
                    (b as ProxyFactory).method = method
                }
            }

            else -> {
                // Crash-shielded handlers do nothing.
                if (com.facebook.internal.instrument.crashshield.a.a_4.contains(this)) return null
                try {
                    if (method.name == "onBillingSetupFinished") {
                        // This is null when args is null or empty, and it is still passed on as
                        // the target of the getResponseCode call.
                        val billingResult = args?.getOrNull(0)
                        // If v.h or v.j returns null, the callback is dropped without touching the
                        // flag.
                        val clazz =
                            v.h("com.android.billingclient.api.BillingResult")
                                ?: return null
                        val getResponseCodeMethod = v.j(
                            clazz,
                            "getResponseCode",
                        ) ?: return null
                        val responseCode =
                            v.m(getResponseCodeMethod, clazz, billingResult)
                        if (responseCode == 0) {
                            val serviceConnected: AtomicBoolean? =
                                if (!com.facebook.internal.instrument.crashshield.a.a_4.contains(l::class.java)) {
                                    try {
                                        l.m
                                    } catch (e: Throwable) {
                                        com.facebook.internal.instrument.crashshield.a.a(l::class.java, e)
                                        null
                                    }
                                } else {
                                    null
                                }
                            // If l is listed in crashshield.a.a_4 or reading l.m failed, the !!
                            // throws and the outer catch takes it, so b does not run.
                            serviceConnected!!.set(true)
                            (b as Runnable).run()
                        }
                    } else if (method.name.startsWith("onBillingServiceDisconnected")) {
                        val serviceConnected: AtomicBoolean? =
                            if (!com.facebook.internal.instrument.crashshield.a.a_4.contains(l::class.java)) {
                                try {
                                    l.m
                                } catch (e: Throwable) {
                                    com.facebook.internal.instrument.crashshield.a.a(l::class.java, e)
                                    null
                                }
                            } else {
                                null
                            }
                        // Same null path as above: here the flag simply stays as it was.
                        serviceConnected!!.set(false)
                    }
                } catch (e: Throwable) {
                    com.facebook.internal.instrument.crashshield.a.a(this, e)
                }
            }
        }

        return null
    }
}
