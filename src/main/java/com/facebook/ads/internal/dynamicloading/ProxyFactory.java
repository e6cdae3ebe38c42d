/*
 * Builds dynamic proxies that send every call on a requested interface to the single shared
 * handler.
 */
package com.facebook.ads.internal.dynamicloading;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public final class ProxyFactory {

    public final h handler = new h(this, 0);
    public Method method;

    public ProxyFactory() {
    }

    /**
     * The proxy is defined in the class loader of DynamicLoaderFallback and implements only the
     * given interface, so every interface method call reaches handler; cast only checks the type
     * and throws ClassCastException if it does not match.
     */
    public final Object newProxy(Class variableType) {
        return variableType.cast(Proxy.newProxyInstance(DynamicLoaderFallback.class.getClassLoader(),
                new Class[]{variableType},
                handler));
    }

}
