/*
 * Records start and end snapshots of network traffic counters from a TrafficStatsReader, or,
 * through the second constructor, assembles a graph of objects from imported classes into the same
 * fields. recordStart and recordEnd each read twelve counters, every mix of WIFI or CELL, TX or RX
 * and BYTES, DROPPED or PACKETS, plus SystemClock.elapsedRealtime. They write into two disjoint
 * groups of fields, and diff subtracts a matching pair while passing nulls through. All fields are
 * typed Object, so what a field holds depends on which constructor built the instance and which
 * method ran last, not on its name.
 */
package com.cyleren;

import ads_mobile_sdk.am;
import ads_mobile_sdk.az1;
import ads_mobile_sdk.b23;
import ads_mobile_sdk.br2;
import ads_mobile_sdk.bt;
import ads_mobile_sdk.cw;
import ads_mobile_sdk.d61;
import ads_mobile_sdk.ed1;
import ads_mobile_sdk.eq;
import ads_mobile_sdk.g90;
import ads_mobile_sdk.gq1;
import ads_mobile_sdk.mo;
import ads_mobile_sdk.nj0;
import ads_mobile_sdk.ob1;
import ads_mobile_sdk.un;
import ads_mobile_sdk.vp1;

import android.content.Context;
import android.os.SystemClock;

import java.util.List;
import java.util.concurrent.ExecutorService;

public final class TrafficCounters {
    /**
     * Untyped so the same slots can hold boxed counter values or built objects; every use in the
     * second constructor casts back.
     */
    public Object contextProvider;
    public Object ioDispatcher;
    public Object executorProvider;
    public Object sessionProvider;
    public Object networkProvider;
    public Object configProvider;
    public Object clockProvider;
    public Object tagProvider;
    public Object lifecycleProvider;
    public Object clientProvider;
    public Object cacheProvider;
    public Object loaderProvider;
    public Object listLoader;
    public Object priorityProvider;
    public Object handlerProvider;
    public Object eventProvider;
    public Object registryProvider;
    public Object dispatchProvider;
    public Object pipelineProvider;
    public Object tokenProvider;
    public Object signalProvider;
    public Object counterProvider;
    public Object timerProvider;
    public Object stateProvider;
    public Object errorProvider;
    public Object retryProvider;
    
    /**
     * A TrafficStatsReader under the first constructor but this instance itself under the second,
     * so recordStart and recordEnd, which cast it to TrafficStatsReader, need an instance from the
     * first.
     */
    public final Object owner;

    public TrafficCounters(TrafficStatsReader owner) {
        this.owner = owner;
    }

    /**
     * Returns null if either side is null, otherwise unboxes and subtracts: diff(1500L, 1200L)
     * gives 300. For a positive delta pass the end value first, e.g. the WIFI TX bytes delta is
     * contextProvider's value minus networkProvider's.
     */
    public static Long diff(Long firstValue, Long secondValue) {
        return !(firstValue != null && secondValue != null) ? null : firstValue - secondValue;
    }

    /**
     * Reads the four byte counters, then the start time into clientProvider, then dropped and
     * packet counters; recordEnd reads the same counters in the same order, so the nth read here
     * pairs with the nth read there.
     */
    public void recordStart() {
        TrafficStatsReader reader = (TrafficStatsReader) this.owner;
        this.networkProvider = reader.counter(NetworkType.WIFI, Direction.TX, CounterType.BYTES);
        this.configProvider = reader.counter(NetworkType.WIFI, Direction.RX, CounterType.BYTES);
        this.clockProvider = reader.counter(NetworkType.CELL, Direction.TX, CounterType.BYTES);
        this.tagProvider = reader.counter(NetworkType.CELL, Direction.RX, CounterType.BYTES);
        // Elapsed realtime keeps counting through deep sleep, so the gap between clientProvider
        // and lifecycleProvider is the full duration of the measured interval.
        this.clientProvider = SystemClock.elapsedRealtime();
        this.cacheProvider = reader.counter(NetworkType.WIFI, Direction.TX, CounterType.DROPPED);
        this.loaderProvider = reader.counter(NetworkType.WIFI, Direction.TX, CounterType.PACKETS);
        this.listLoader = reader.counter(NetworkType.CELL, Direction.TX, CounterType.DROPPED);
        this.priorityProvider = reader.counter(NetworkType.CELL, Direction.TX, CounterType.PACKETS);
        this.handlerProvider = reader.counter(NetworkType.WIFI, Direction.RX, CounterType.DROPPED);
        this.eventProvider = reader.counter(NetworkType.WIFI, Direction.RX, CounterType.PACKETS);
        this.registryProvider = reader.counter(NetworkType.CELL, Direction.RX, CounterType.DROPPED);
        this.dispatchProvider = reader.counter(NetworkType.CELL, Direction.RX, CounterType.PACKETS);
    }

    /**
     * Calling it again only overwrites the end group; the start group stays, so one recordStart
     * can be compared with several ends.
     */
    public void recordEnd() {
        TrafficStatsReader reader = (TrafficStatsReader) this.owner;
        this.contextProvider = reader.counter(NetworkType.WIFI, Direction.TX, CounterType.BYTES);
        this.ioDispatcher = reader.counter(NetworkType.WIFI, Direction.RX, CounterType.BYTES);
        this.executorProvider = reader.counter(NetworkType.CELL, Direction.TX, CounterType.BYTES);
        this.sessionProvider = reader.counter(NetworkType.CELL, Direction.RX, CounterType.BYTES);
        this.lifecycleProvider = SystemClock.elapsedRealtime();
        this.pipelineProvider = reader.counter(NetworkType.WIFI, Direction.TX, CounterType.DROPPED);
        this.tokenProvider = reader.counter(NetworkType.WIFI, Direction.TX, CounterType.PACKETS);
        this.signalProvider = reader.counter(NetworkType.CELL, Direction.TX, CounterType.DROPPED);
        this.counterProvider = reader.counter(NetworkType.CELL, Direction.TX, CounterType.PACKETS);
        this.timerProvider = reader.counter(NetworkType.WIFI, Direction.RX, CounterType.DROPPED);
        this.stateProvider = reader.counter(NetworkType.WIFI, Direction.RX, CounterType.PACKETS);
        this.errorProvider = reader.counter(NetworkType.CELL, Direction.RX, CounterType.DROPPED);
        this.retryProvider = reader.counter(NetworkType.CELL, Direction.RX, CounterType.PACKETS);
    }

    /**
     * Replaces every field with a built object, in dependency order: each later builder casts and
     * reads fields set above it, and reading one before its assignment would pass null.
     */
    public TrafficCounters(mo baseModule, ads_mobile_sdk.o primaryModule, ads_mobile_sdk.o secondaryModule,
            ExecutorService executorService, Context context, ads_mobile_sdk.l7 lifecycle) {
        // owner points at this instance here, not at a reader.
        this.owner = this;
        this.contextProvider = ob1.a(context);
        this.ioDispatcher = new nj0(un.i_3);
        ob1 executorFactory = ob1.a(executorService);
        this.executorProvider = executorFactory;
        ob1 contextFactory = (ob1) this.contextProvider;
        ads_mobile_sdk.y2 ioSource = (ads_mobile_sdk.y2) this.ioDispatcher;
        // contextFactory, ioSource and executorFactory are passed to many builders below, so the
        // same objects are shared among them.
        this.sessionProvider = new nj0(new az1((ads_mobile_sdk.y2) contextFactory, ioSource, executorFactory, 14));
        this.networkProvider = new nj0(new am((ads_mobile_sdk.y2) contextFactory, executorFactory, 7));
        this.configProvider = new nj0(new am((ads_mobile_sdk.y2) contextFactory, executorFactory, 13));
        this.clockProvider = new nj0(new ads_mobile_sdk.fh(new nj0(executorFactory), ioSource, 12));
        this.tagProvider = new nj0(ads_mobile_sdk.yg.h);
        ob1 lifecycleFactory = ob1.a(lifecycle);
        this.lifecycleProvider = lifecycleFactory;
        nj0 clientSrc = new nj0(new az1((ads_mobile_sdk.y2) this.clockProvider, (ads_mobile_sdk.y2) this.tagProvider, lifecycleFactory, 15));
        this.clientProvider = clientSrc;
        nj0 cacheSrc = new nj0(new am((ads_mobile_sdk.y2) executorFactory, lifecycleFactory, 1));
        this.cacheProvider = cacheSrc;
        this.loaderProvider = new nj0(new br2(contextFactory, clientSrc, executorFactory, cacheSrc, lifecycleFactory, 5));

        // Each yg.s argument equals the number of entries added right after it (4 here, 3 and 7
        // below), while its partner list stays empty.
        List provider_list0 = ads_mobile_sdk.yg.s(4);
        List collection_list0 = ads_mobile_sdk.yg.s(0);
        provider_list0.add((ads_mobile_sdk.y2) this.sessionProvider);
        provider_list0.add((ads_mobile_sdk.y2) this.networkProvider);
        provider_list0.add((ads_mobile_sdk.y2) this.configProvider);
        provider_list0.add((ads_mobile_sdk.y2) this.loaderProvider);
        this.listLoader = new b23(provider_list0, collection_list0);

        // Each g90 gets this instance and a distinct index, 0, 1 or 2.
        nj0 baseSrc = new nj0(new ads_mobile_sdk.b7(baseModule, new g90(this, 0), 13));
        nj0 primarySrc = new nj0(new ads_mobile_sdk.b7(primaryModule, new g90(this, 1), 0));
        nj0 secondarySrc = new nj0(new ads_mobile_sdk.b7(secondaryModule, new g90(this, 2), 1));
        ads_mobile_sdk.y2 loaderSrc = (ads_mobile_sdk.y2) this.loaderProvider;
        // prioritySrc has to exist before the handler, registry and dispatch builders, because all
        // three take it.
        nj0 prioritySrc = new nj0(new ads_mobile_sdk.v3((ads_mobile_sdk.y2) this.ioDispatcher, loaderSrc, 3));
        this.priorityProvider = prioritySrc;
        nj0 handlerSrc = new nj0(new ed1(baseSrc, primarySrc, secondarySrc, lifecycleFactory, executorFactory, prioritySrc, 2));
        this.handlerProvider = new nj0(new gq1(lifecycleFactory, handlerSrc, loaderSrc, executorFactory, prioritySrc, 4));
        nj0 eventSrc = new nj0(new cw(executorFactory, 29));
        this.eventProvider = eventSrc;
        this.registryProvider = new nj0(new ads_mobile_sdk.i9(contextFactory, prioritySrc, lifecycleFactory, eventSrc, 5));
        this.dispatchProvider = new nj0(new ads_mobile_sdk.r(contextFactory, prioritySrc, eventSrc, lifecycleFactory, (ads_mobile_sdk.y2) this.clientProvider));

        List provider_list1 = ads_mobile_sdk.yg.s(3);
        List collection_list1 = ads_mobile_sdk.yg.s(0);
        provider_list1.add((ads_mobile_sdk.y2) this.handlerProvider);
        provider_list1.add((ads_mobile_sdk.y2) this.registryProvider);
        provider_list1.add((ads_mobile_sdk.y2) this.dispatchProvider);
        b23 pipelineSet = new b23(provider_list1, collection_list1);

        // Combines the first set held in listLoader with the three-entry pipelineSet, so both sets
        // must be built first.
        this.pipelineProvider = new nj0(new bt((b23) this.listLoader, pipelineSet, (ob1) this.executorProvider, (ads_mobile_sdk.y2) this.priorityProvider));
        this.tokenProvider = new nj0(eq.b_3);
        this.signalProvider = new nj0(new ads_mobile_sdk.b((ads_mobile_sdk.y2) this.ioDispatcher, 5));

        // sessionProvider, networkProvider, configProvider, registryProvider and dispatchProvider
        // also appear in earlier sets, so the same objects are shared across them.
        List provider_list2 = ads_mobile_sdk.yg.s(7);
        List collection_list2 = ads_mobile_sdk.yg.s(0);
        provider_list2.add((ads_mobile_sdk.y2) this.tokenProvider);
        provider_list2.add((ads_mobile_sdk.y2) this.sessionProvider);
        provider_list2.add((ads_mobile_sdk.y2) this.networkProvider);
        provider_list2.add((ads_mobile_sdk.y2) this.signalProvider);
        provider_list2.add((ads_mobile_sdk.y2) this.configProvider);
        provider_list2.add((ads_mobile_sdk.y2) this.registryProvider);
        provider_list2.add((ads_mobile_sdk.y2) this.dispatchProvider);

        b23 counterSet = new b23(provider_list2, collection_list2);
        nj0 counterSrc = new nj0(new d61((ads_mobile_sdk.y2) this.tokenProvider, counterSet, 1));
        this.counterProvider = counterSrc;
        ads_mobile_sdk.y2 priority = (ads_mobile_sdk.y2) this.priorityProvider;
        nj0 timerSrc = new nj0(new ads_mobile_sdk.b(priority, 0));
        this.timerProvider = timerSrc;
        ob1 lifecycleSrc = (ob1) this.lifecycleProvider;
        nj0 stateSrc = new nj0(new vp1(contextFactory, priority, timerSrc, lifecycleSrc));

        // Comes after the other main entries because it reads the pipeline, handler, counter,
        // priority, client and state providers built above.
        this.stateProvider = new nj0(new ads_mobile_sdk.i7((ads_mobile_sdk.y2) this.pipelineProvider, (ads_mobile_sdk.y2) this.handlerProvider, counterSrc, priority, (ads_mobile_sdk.y2) this.clientProvider, stateSrc, lifecycleSrc));
        this.errorProvider = new nj0(new ads_mobile_sdk.e6(contextFactory, 3));
        this.retryProvider = new nj0(new ads_mobile_sdk.e6((ob1) this.executorProvider, 20));
    }
}
