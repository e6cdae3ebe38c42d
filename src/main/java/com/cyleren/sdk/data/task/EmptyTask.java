/*
 * Handler that only casts its payload to ResultTask, so any other payload type throws
 * ClassCastException, and does nothing more.
 */
package com.cyleren.sdk.data.task;

import com.airbnb.lottie.model.animatable.h;

public final class EmptyTask extends h {
    public EmptyTask(Object obj, int i) {
        super(obj, i);
    }

    @Override
    public final void x(h payload) {
        ResultTask resultTask = (ResultTask) payload;
    }
}
