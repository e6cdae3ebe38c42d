/*
 * Flow that runs each collection of its source through a LocationFetchCollector built from the
 * downstream collector and the mapper.
 */
package de.pellatec.truth;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class TransformingFlow implements Flow {
    public final LocationFetchTransform mapper;
    public final coil.compose.p_2 source;

    public TransformingFlow(coil.compose.p_2 source, LocationFetchTransform mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object collect = this.source.collect(new LocationFetchCollector(collector, this.mapper), continuation);
        // A suspension marker is passed up so the caller suspends; any other completion value is
        // replaced by Unit.
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }
}
