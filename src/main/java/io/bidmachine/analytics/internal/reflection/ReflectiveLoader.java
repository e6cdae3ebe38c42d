/*
 * Loads a class by a name decoded through ValueConverter, constructs it with w.c1 applied to the
 * given list, and calls a no-argument method on it whose result becomes the handle. openStream
 * then asks that handle for an InputStream. release later calls a cleanup method on the same
 * handle, so release has an effect only after an openStream whose create step succeeded. Failures
 * are captured in p_2 holders rather than thrown.
 */
package io.bidmachine.analytics.internal.reflection;

import io.bidmachine.analytics.internal.proto.ValueConverter;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.List;

import kotlin.collections.w;
import kotlin.p_2;

public final class ReflectiveLoader {
    // Object created reflectively by openStream, or a failure holder.
    private Object handle = new p_2(new NullPointerException());
    private final String className = "";
    private final String createMethodName = "";
    private final String streamMethodName = "";
    private final String releaseMethodName = "";

    public final InputStream openStream(List<String> list) {
        Object result;
        try {
            // Any failure in class loading, construction or the create call is caught and stored
            // as a p_2 holder instead of propagating.
            Class<?> loaderClass = Class.forName(ValueConverter.decode(className));
            Object loader = loaderClass.getConstructor(List.class).newInstance(w.c1(list));
            result = loaderClass.getMethod(ValueConverter.decode(createMethodName), null).invoke(loader, null);
        } catch (Throwable th) {
            result = new p_2(th);
        }
        // The handle is replaced even on failure, so a later release sees the p_2 and does
        // nothing.
        this.handle = result;
        if (!(result instanceof p_2)) {
            try {
                Method method;
                Object obj;
                // A null handle gives a null stream without any invocation.
                if (result == null || (method = result.getClass().getMethod(ValueConverter.decode(streamMethodName), null)) == null) {
                    obj = null;
                } else {
                    obj = method.invoke(result, null);
                }
                // A result that is not an InputStream makes this cast throw, and the catch turns
                // that into a null return.
                result = (InputStream) obj;
            } catch (Throwable th2) {
                result = new p_2(th2);
            }
        }
        // Callers get null for every failure, and the cause held inside p_2 is not exposed.
        return (InputStream) (result instanceof p_2 ? null : result);
    }

    public final void release() {
        Object current = this.handle;
        if (!(current instanceof p_2) && current != null) {
            // Errors raised by the cleanup method are swallowed, so release never throws.
            try {
                Method method = current.getClass().getMethod(ValueConverter.decode(releaseMethodName), null);
                if (method != null) {
                    method.invoke(current, null);
                }
            } catch (Throwable unused) {
            }
        }
    }
}
