/*
 * Creates a new Session on each create() call from the module's storage provider, settings and
 * executor.
 */
package com.tappx.internal;

public final class SessionFactory implements Lazy.Factory {
    public final SessionModule parent;

    public SessionFactory(SessionModule module) {
        this.parent = module;
    }

    @Override
    public final Object create() {
        SessionModule module = this.parent;
        // The storage is fetched from the provider on every call, and each session gets its own
        // new TimeSinceLastViewedLoadContinuation.
        return new Session((SessionStorage) SessionModule.storageProvider(module).get(), new TimeSinceLastViewedLoadContinuation(), module.settings(), SessionModule.executor(module));
    }
}
