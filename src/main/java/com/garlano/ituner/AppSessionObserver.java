package com.garlano.ituner;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlinx.coroutines.d1;
import kotlinx.coroutines.f0;

public final class AppSessionObserver implements DefaultLifecycleObserver {
    public final AppContext app;

    public AppSessionObserver(AppContext app) {
        this.app = app;
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        // Start and stop each launch a ConsentSetupLambda, with selector 2 on start and 3 on stop,
        // and neither waits for it to finish.
        f0.F(d1.a, null, null, new ConsentSetupLambda(app, null, 2), 3);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        f0.F(d1.a, null, null, new ConsentSetupLambda(app, null, 3), 3);
    }


}
