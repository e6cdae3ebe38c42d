/*
 * Predicate that routes to one of three static checks chosen by the constructor's kind: 0 tests a
 * map entry, 1 tests a string, and any other value passes a string to HttpDataSource.a. The
 * argument is cast, so a wrong type throws ClassCastException.
 */
package io.bidmachine.media3.datasource;

import com.google.common.base.Predicate;

import java.util.Map;

public final class c implements Predicate {
    public final int a;

    public c(int kind) {
        this.a = kind;
    }

    @Override // com.google.common.base.Predicate
    public final boolean apply(Object obj) {
        switch (this.a) {
            case 0:
                return DefaultHttpDataSource.NullFilteringHeadersMap.c((Map.Entry) obj);
            case 1:
                return DefaultHttpDataSource.NullFilteringHeadersMap.b((String) obj);
            default:
                return HttpDataSource.a((String) obj);
        }
    }
}
