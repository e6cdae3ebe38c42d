/*
 * Runs a suspending job chosen by an integer kind. It casts the untyped payload to the type that
 * kind expects and returns that job's result. Kind 1 hands out sequence and attempt counters under
 * the sampler's lock, and kind 6 looks up a cached value for the current time. Any unmatched kind
 * queries a repository, and a payload of the wrong type throws ClassCastException.
 */
package com.garlano.mytunerlib.telephony

import ads_mobile_sdk.gv2
import ads_mobile_sdk.li3
import ads_mobile_sdk.ws
import ads_mobile_sdk.y31

import android.content.Context

import com.garlano.coreprovider.ads.interstitials.InterstitialAdHolder
import com.garlano.ituner.PermissionUtils
import com.garlano.mytunerlib.async.SampleFlowSource
import com.garlano.mytunerlib.ads.loader.CellFlowSource
import com.garlano.mytunerlib.scan.CachedItem
import com.garlano.mytunerlib.startup.DaoHolder
import com.garlano.mytunerlib.suspendable.SuspendableSource
import com.facebook.appevents.ml.i
import com.google.crypto.tink.internal.q0

import io.ktor.client.plugins.api.c

import kotlin.collections.w

import okhttp3.Response

class SuspendTask(val kind: Int, val payload: Any) : suspend () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(): Any? = when (kind) {
        0 -> (payload as TimedFlowSource<Int>).source.load()
        1 -> {
            val sample = payload as li3
            val sampler = sample.o
            val timeout = sample.p
            val adUnitId = sample.f.a.a.adUnitId
            // The lock makes the sequence read-and-increment and both counter updates atomic for
            // concurrent tasks sharing one sampler.
            synchronized(sampler.g) {
                val sequence = sampler.h
                sampler.h += 1
                if (timeout.isEmpty()) {
                    y31(sequence, null, null)
                } else {
                    // The comma-joined string is the counter key, so the first call with a given
                    // key gets globalAttempt 0 and stores 1.
                    val joinedTimeout = w.T0(timeout).joinToString(",")
                    // Counters hand out the value before incrementing
                    val globalAttempt = sampler.i[joinedTimeout] ?: 0
                    sampler.i[joinedTimeout] = globalAttempt + 1
                    if (adUnitId == null) {
                        y31(sequence, globalAttempt, null)
                    } else {
                        // The scoped counter is kept per ad unit, so two units with the same
                        // timeout key each start at 0.
                        val scopedKey = "$adUnitId|$joinedTimeout"
                        val scopedAttempt = sampler.j[scopedKey] ?: 0
                        sampler.j[scopedKey] = scopedAttempt + 1
                        y31(sequence, globalAttempt, scopedAttempt)
                    }
                }
            }
        }

        // A missing body becomes an empty byte array instead of null.
        2 -> gv2((payload as Response).body?.bytes() ?: ByteArray(0))
        3 -> ws.a(payload as ws)
        4 -> (payload as SampleFlowSource).sampler.store.read()
        5 -> (payload as CellFlowSource).settings.fetch()
        6 -> {
            val store = (payload as c).c_3 as q0
            val holder = (store.d as DaoHolder).dao
            val now = System.currentTimeMillis()
            (holder.findAt(now) as CachedItem?)?.value
        }

        7 -> {
            val holder = payload as InterstitialAdHolder
            // Both permissions are required, and lacking either returns an empty list without
            // calling the scan lookup.
            if (PermissionUtils.hasPermission(holder.primary as Context, "android.permission.ACCESS_FINE_LOCATION")
                && PermissionUtils.hasPermission(holder.primary as Context, "android.permission.ACCESS_WIFI_STATE")
            ) {
                // A thrown exception or a null result also becomes an empty list.
                runCatching { i.o(holder.primary as Context)?.scanResults }.getOrNull() ?: emptyList()
            } else {
                emptyList()
            }
        }

        else -> (payload as SuspendableSource).repository.query()
    }
}
