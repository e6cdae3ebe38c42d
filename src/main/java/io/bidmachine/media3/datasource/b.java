/*
 * Supplier whose get delegates to DataSourceBitmapLoader.a() on every call.
 */
package io.bidmachine.media3.datasource;

import com.google.common.base.Supplier;

public final class b implements Supplier {
    @Override // com.google.common.base.Supplier
    public final Object get() {
        return DataSourceBitmapLoader.a();
    }
}
