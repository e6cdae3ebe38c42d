/*
 * Pairs a timestamp with a list of results. The constructor sets both fields once and they are
 * never reassigned.
 */
package com.garlano.mytunerlib.coroutines2;

import java.util.List;

public final class ResultBatch {

    public static final io.perfmark.c Companion = new io.perfmark.c();
    public final long timestamp;
    public final List results;

    public ResultBatch(long timestamp, List results) {
        this.timestamp = timestamp;
        this.results = results;
    }
}
