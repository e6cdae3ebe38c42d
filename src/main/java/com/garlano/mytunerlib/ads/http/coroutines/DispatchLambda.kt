/*
 * Packs many unrelated zero-argument actions into one Function0: kind picks a branch of invoke,
 * and first and second carry that branch's two inputs, cast to the types the branch expects. Most
 * branches remove a registration (network callbacks, a BLE scan, a broadcast receiver, location
 * and telephony listeners) or pass one telephony value to a listener, and return Unit. The others
 * return a value: the decryptConfig result, a Boolean, the getClickSignals result, a parsed j13,
 * an sb0, the result of p_2.E0 or an array of child descriptors. If kind does not match the
 * argument types, the error shows only at call time as a ClassCastException.
 */
package com.garlano.mytunerlib.ads.http.coroutines

import ads_mobile_sdk.a2
import ads_mobile_sdk.ej1
import ads_mobile_sdk.eq
import ads_mobile_sdk.fo
import ads_mobile_sdk.fw0
import ads_mobile_sdk.gj1
import ads_mobile_sdk.h13
import ads_mobile_sdk.hh3
import ads_mobile_sdk.i2
import ads_mobile_sdk.j13
import ads_mobile_sdk.mv0
import ads_mobile_sdk.nm2
import ads_mobile_sdk.ou0
import ads_mobile_sdk.q6
import ads_mobile_sdk.qr0
import ads_mobile_sdk.rg3
import ads_mobile_sdk.sa
import ads_mobile_sdk.sb0
import ads_mobile_sdk.tu0
import ads_mobile_sdk.uw0
import ads_mobile_sdk.w6
import ads_mobile_sdk.xv
import ads_mobile_sdk.yg

import android.app.Application
import android.bluetooth.le.BluetoothLeScanner
import android.content.Context
import android.location.LocationManager
import android.net.ConnectivityManager
import android.telephony.CellLocation
import android.telephony.ServiceState
import android.telephony.SignalStrength
import android.telephony.TelephonyDisplayInfo
import android.telephony.TelephonyManager
import android.view.View

import com.garlano.coreprovider.ads.interstitials.ReceiverHost
import com.garlano.mytunerlib.data.Record
import com.garlano.mytunerlib.coroutines2.BleScanCallback
import com.garlano.mytunerlib.data.devices.bluetooth.callbacks.BluetoothStateReceiver
import com.garlano.mytunerlib.location.LocationService
import com.garlano.mytunerlib.location.providers.LocationProviders
import com.garlano.mytunerlib.monitoring.signals.tracking.NetworkTracker
import com.garlano.mytunerlib.monitoring.signals.tracking.phone.PhoneStateObserver
import com.garlano.mytunerlib.observers.state.ListenerRegistry
import com.garlano.mytunerlib.sdk.core.jobs.background.monitor.MonitorDependencies
import com.garlano.mytunerlib.system.location.updates.LocationUpdateListener
import com.garlano.mytunerlib.telephony.TelephonyService
import com.garlano.mytunerlib.telephony.listeners.StateListener
import com.garlano.mytunerlib.telephony.listeners.callbacks.TelephonyStateCallback

import com.google.android.gms.location.LocationCallback
import com.google.android.libraries.ads.mobile.sdk.signal.SignalRequest
import com.google.crypto.tink.internal.q0
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.ironsource.adqualitysdk.sdk.adapters.ic
import com.cyleren.g8
import com.cyleren.sdk.data.telephony.TelephonyPhoneStateListener

import de.pellatec.truth.c1
import de.pellatec.truth.g0

import java.lang.ref.WeakReference
import java.util.Arrays
import java.util.Timer
import java.util.concurrent.CancellationException

import javax.xml.namespace.QName

import kotlin.collections.d0
import kotlin.jvm.internal.Lambda
import kotlin.text.p_2

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.i0
import kotlinx.serialization.descriptors.SerialDescriptor

import nl.adaptivity.xmlutil.serialization.XmlDecoderBase
import nl.adaptivity.xmlutil.serialization.structure.x
import nl.adaptivity.xmlutil.t

/**
 * kind selects the branch in invoke, and what first and second mean depends on it; every kind
 * outside 0 to 25 falls into the last branch.
 */
class DispatchLambda(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Builds kind 2 with the arguments swapped into place: the string becomes first and the
     * provider second, which is how branch 2 reads them.
     */
    constructor(signalProvider: nm2, value: String) : this(2, value, signalProvider)

    /**
     * index is shared by branch 3, where it counts actions, and branch 25, where it counts
     * elements; each branch returns on its own, so neither sees the other's count.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        var index = 0
        val first = this.first
        val second = this.second
        when (kind) {
            0 -> {
                // If decryptConfig returns null, the result falls back to info of the Record in
                // second, and is null when second is null too.
                val parsed = timber.log.decryptConfig(first as String?)
                return parsed ?: (second as Record?)?.info
            }

            1 -> {
                // Returns true only when the list from a(...) contains the decimal string of the
                // request's a().number; the list cast is unchecked, so a result that is not a List
                // throws here.
                return ((first as qr0).a(
                    com.facebook.appevents.internal.d.D(arrayOf("2", "8")),
                    "gad:scar_gks:enabled_list",
                    fo.`a$17`
                ) as List<*>).contains((second as SignalRequest).a().number.toString())
            }

            2 -> {
                return (second as nm2).getClickSignals(first as String?)
            }

            3 -> {
                val response = first as JsonObject
                val scope = second as i0
                // span comes from hh3.a before parsing starts; on success it is closed, and on
                // failure it is passed with the error to closeQuietly.
                val span: rg3 = hh3.a(fw0.CUI_NAME_ADREQUEST_PARSERESPONSE, d0.a_4, true)
                val parsed: j13 = try {
                    // If "responses" is missing, Gson returns null, and the non-null declaration
                    // fails with a NullPointerException that the catch wraps in tu0. An empty
                    // array is allowed and leaves firstResponse null.
                    val responses: JsonArray = response.getAsJsonArray("responses")
                    val firstResponse: JsonObject? =
                        if (!responses.isEmpty()) responses.get(0).asJsonObject else null
                    val adConfigsArray: JsonArray? = firstResponse?.getAsJsonArray("ad_configs")
                    val adConfigs = ArrayList<a2>()
                    if (adConfigsArray != null) {
                        val iterator = adConfigsArray.iterator()
                        var position = 0
                        // position advances even when yg.c returns null, so each config is built
                        // with its index in the JSON array: for three elements where the second
                        // gives null, the list holds the configs built at positions 0 and 2.
                        while (iterator.hasNext()) {
                            val element: JsonElement = iterator.next()
                            val next = position + 1
                            // Reached only if the counter wraps past Int.MAX_VALUE.
                            if (position < 0) {
                                com.facebook.appevents.internal.d.J()
                                throw NullPointerException()
                            }
                            a2.D0
                            val adConfig = yg.c(element.asJsonObject, position, scope)
                            if (adConfig != null) {
                                adConfigs.add(adConfig)
                            }
                            position = next
                        }
                    }
                    // Runs even when there is no first response, in which case eq.l receives null.
                    val common: xv = eq.l(firstResponse?.getAsJsonObject("common"))
                    val actionsElement: JsonElement? = response.get("actions")
                    // A missing "actions" member gives no actions, but a member that is not an
                    // array makes asJsonArray throw and fails the whole parse.
                    val actionsArray: JsonArray? = actionsElement?.asJsonArray
                    val actions = ArrayList<h13>()
                    if (actionsArray != null) {
                        for (item in actionsArray) {
                            val next = index + 1
                            if (index < 0) {
                                com.facebook.appevents.internal.d.J()
                                throw NullPointerException()
                            }
                            val actionObject = item.asJsonObject
                            var action: h13?
                            try {
                                val name = actionObject.get("name").asString
                                val info: JsonElement? = actionObject.get("info")
                                val infoObject = info?.asJsonObject
                                action = h13(infoObject, name)
                            } catch (e: Exception) {
                                val errors = yg.h(e).s
                                var message = e.message
                                if (message == null) {
                                    message = e.javaClass.name
                                }
                                errors.add(message)
                                action = null
                            }
                            if (action != null) {
                                actions.add(action)
                            }
                            index = next
                        }
                    }
                    // Empty input still succeeds: responses = [] with no "actions" gives empty
                    // config and action lists.
                    j13(adConfigs, common, actions)
                } catch (error: Throwable) {
                    try {
                        // span.b sees every error, but a w6 leaves before span.a is called and is
                        // rethrown unchanged.
                        span.b(error)
                        if (error is w6) {
                            throw error
                        }
                        span.a(error)
                        // TimeoutCancellationException is a subclass of CancellationException, so
                        // it must be tested first; with the order reversed, timeouts would be
                        // wrapped as ou0 instead of uw0.
                        if (error is TimeoutCancellationException) {
                            throw uw0(error)
                        }
                        if (error is CancellationException) {
                            throw ou0(error)
                        }
                        // mv0 passes through unwrapped; every other error becomes tu0.
                        if (error is mv0) {
                            throw error
                        }
                        throw tu0(error)
                    } catch (rethrown: Throwable) {
                        // The inner block always throws, so this catch receives the final error
                        // and rethrows it after the finally passes span and that error to
                        // closeQuietly.
                        try {
                            throw rethrown
                        } finally {
                            io.reactivex.exceptions.a.closeQuietly(span, rethrown)
                        }
                    }
                }
                // Reached only on the success path.
                span.close()
                return parsed
            }

            4 -> {
                val tracker = first as gj1
                val session = second as sa
                // Calls a() on every q6 in tracker.e before scheduling the follow-up task.
                for (item in tracker.e.values as Collection<q6>) {
                    item.a()
                }
                val timer = Timer()
                // Each call starts a new Timer that runs ej1 once after 1000 ms; the timer itself
                // is also passed into the task.
                timer.schedule(ej1(tracker, session, timer), 1000L)
                return Unit
            }

            5 -> {
                (first as q6).a(second as View?)
                return Unit
            }

            // Only a WeakReference to the context reaches sb0, so this reference does not keep the
            // context alive; the application is passed twice.
            6 -> {
                i2.a
                val context = first as Context?
                val reference = WeakReference(context)
                val application = second as Application?
                return sb0(application, application, reference)
            }

            7 -> {
                // If holder.b_3 gives no ConnectivityManager, nothing is unregistered and Unit is
                // still returned.
                val holder = (first as MonitorDependencies).connectivity as org.greenrobot.eventbus.g
                val callback = second as q0
                val manager = holder.b_3 as ConnectivityManager?
                manager?.unregisterNetworkCallback(callback.j())
                return Unit
            }

            8 -> {
                // A null scanner skips the stop call.
                val scanner = first as BluetoothLeScanner?
                scanner?.stopScan(second as BleScanCallback?)
                return Unit
            }

            9 -> {
                val context = (first as ReceiverHost).context as Context
                val receiver = second as BluetoothStateReceiver?
                try {
                    // Only these two exception types are swallowed; any other exception still
                    // propagates to the caller.
                    context.unregisterReceiver(receiver)
                } catch (e: IllegalStateException) {
                    // ignored: the receiver may already be unregistered
                } catch (e: IllegalArgumentException) {
                    // ignored: the receiver may already be unregistered
                }
                return Unit
            }

            10 -> {
                val service: LocationService = (first as LocationProviders).service
                // Same body as branch 22, but reached through LocationProviders instead of c1; a
                // null LocationManager skips the removal.
                val listener = second as LocationUpdateListener?
                val manager: LocationManager? = service.locationManager
                manager?.removeUpdates(listener)
                return Unit
            }

            11 -> {
                (first as LocationProviders).fusedClient.removeLocationUpdates(second as LocationCallback?)
                return Unit
            }

            12 -> {
                // Removing a listener that is not in registry.listeners leaves the collection
                // unchanged.
                val registry = first as ListenerRegistry
                val listener = second as StateListener?
                registry.listeners.remove(listener)
                return Unit
            }

            13 -> {
                ((first as MonitorDependencies).telephony as TelephonyService)
                    .unregisterCallback(second as TelephonyStateCallback?)
                return Unit
            }

            14 -> {
                val service = (first as MonitorDependencies).telephony as TelephonyService
                val observer = second as PhoneStateObserver?
                val manager: TelephonyManager? = service.telephonyManager
                // Event mask 0 is PhoneStateListener.LISTEN_NONE, which stops every callback to
                // this observer.
                manager?.listen(observer, 0)
                return Unit
            }

            15 -> {
                // Same unregistration as branch 7, except that the callback comes from ic.k()
                // instead of q0.j().
                val holder: org.greenrobot.eventbus.g = (first as NetworkTracker).connectivity
                val callback = second as ic
                val manager = holder.b_3 as ConnectivityManager?
                manager?.unregisterNetworkCallback(callback.k())
                return Unit
            }

            // Branches 16 to 20 each pass one telephony value to the listener. Branch 20 uses a
            // non-null cast, so a null second throws there, while the other four accept null.
            16 -> {
                (first as TelephonyPhoneStateListener).b(second as CellLocation?)
                return Unit
            }

            17 -> {
                (first as TelephonyPhoneStateListener).c(second as ServiceState?)
                return Unit
            }

            18 -> {
                (first as TelephonyPhoneStateListener).g(second as List<Nothing>?)
                return Unit
            }

            19 -> {
                (first as TelephonyPhoneStateListener).d(second as SignalStrength?)
                return Unit
            }

            20 -> {
                (first as TelephonyPhoneStateListener).onDisplayInfoChanged(second as TelephonyDisplayInfo)
                return Unit
            }

            21 -> {
                // The callback is read from entry.a and cast to coil.network.g before it is
                // unregistered.
                val host = first as g8
                val entry = second as g0
                val manager = host.b_3 as ConnectivityManager?
                manager?.unregisterNetworkCallback(entry.a as coil.network.g)
                return Unit
            }

            22 -> {
                val service: LocationService = (first as c1).b
                val listener = second as LocationUpdateListener?
                val manager: LocationManager? = service.locationManager
                manager?.removeUpdates(listener)
                return Unit
            }

            23 -> {
                (first as c1).a_4.removeLocationUpdates(second as LocationCallback?)
                return Unit
            }

            24 -> {
                val text = org.slf4j.helpers.h.S((first as XmlDecoderBase.TextualListDecoder).J())
                val delimiters = (second as nl.adaptivity.xmlutil.serialization.structure.o).i
                // A copy of the delimiter array is passed, so the callee cannot change the stored
                // array.
                return p_2.E0(text, Arrays.copyOf(delimiters, delimiters.size), 0, 6)
            }

            25 -> {
                val parent = first as x
                val descriptor: SerialDescriptor = parent.a
                val count = descriptor.elementsCount
                // Builds one x per element of parent's descriptor: a descriptor with 3 elements
                // gives an array of 3, and one with none gives an empty array.
                val children = arrayOfNulls<x>(count)
                while (index < count) {
                    val elementDescriptor = descriptor.getElementDescriptor(index)
                    val namespace: QName? = parent.b.b
                    // When parent.b.b holds a QName, the name comes from v(...) and second is
                    // never read; otherwise second is used. Either way, every child gets the same
                    // name.
                    val name: t = if (namespace != null) {
                        org.chromium.support_lib_boundary.util.b.v(namespace)
                    } else {
                        second as t
                    }
                    children[index] = x(elementDescriptor, name)
                    index++
                }
                return children
            }

            else -> {
                val instance = first as org.koin.core.instance.d
                val context = second as kotlinx.coroutines.selects.d
                // Calls instance.a only while instance.b is null; once it is set, later calls
                // leave the stored value as it is.
                if (instance.b == null) {
                    instance.b = instance.a(context)
                }
                return Unit
            }
        }
    }
}
