/*
 * Predicate whose behaviour is chosen by kind. Kind 0 delegates to WifiRepository.testFilter with
 * the argument cast to k. Any other kind checks that the tested object is an instance of the
 * argument Class.
 */
package com.pelmelix.m2sdk.business.repositories;

import java.util.function.Predicate;

import kotlin.jvm.functions.k;

import org.jsoup.nodes.p_2;

public final class FilterPredicate implements Predicate {
    public final int kind;
    public final Object argument;

    public FilterPredicate(Object obj, int i) {
        this.kind = i;
        this.argument = obj;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                return WifiRepository.testFilter(obj, (k) this.argument);
            default:
                // The cast to p_2 runs first, so a non-p_2 input throws ClassCastException instead
                // of returning false; null passes the cast and yields false.
                return ((Class) this.argument).isInstance((p_2) obj);
        }
    }
}
