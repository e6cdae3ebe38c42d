/*
 * Task type that only forwards its object and int to the base class.
 */
package com.cyleren.sdk.data.task;

import com.airbnb.lottie.model.animatable.h;

public final class ResultTask extends h {
    public ResultTask(Object obj, int i) {
        super(obj, i);
    }
}
