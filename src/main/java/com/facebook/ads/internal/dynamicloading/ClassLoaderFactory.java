/*
 * Static helpers that build class loaders for dex code: one loads from a path and looks in its own
 * dex before the parent, the other loads dex held in byte buffers in memory.
 */
package com.facebook.ads.internal.dynamicloading;

import dalvik.system.DelegateLastClassLoader;
import dalvik.system.InMemoryDexClassLoader;

import java.nio.ByteBuffer;

public abstract class ClassLoaderFactory {

    public static DelegateLastClassLoader createDelegateLastClassLoader(
            String dexPath, ClassLoader parent) {
        return new DelegateLastClassLoader(dexPath, parent);
    }

    public static InMemoryDexClassLoader createInMemoryClassLoader(
            ByteBuffer[] dexBuffers, ClassLoader parent) {
        return new InMemoryDexClassLoader(dexBuffers, parent);
    }


    /**
     * Has no body, so calling it has no effect.
     */
    public static void prepare() {
        // intentionally empty
    }
}
