/*
 * On each lifecycle event, launches a ConsentSetupLambda coroutine with the app context in the
 * global scope, using variant 2 on start and 3 on stop.
 */
package com.garlano.ituner;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

public final class AppSessionObserver implements DefaultLifecycleObserver {
    public final AppContext app;

    public AppSessionObserver(AppContext app) {
        this.app = app;
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        // GlobalScope ties the job to no lifecycle and the Job is discarded, so it can outlive the
        // owner and is never cancelled here.
        BuildersKt.launch(GlobalScope.INSTANCE, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new ConsentSetupLambda(app, null, 2));
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        BuildersKt.launch(GlobalScope.INSTANCE, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new ConsentSetupLambda(app, null, 3));
    }


}
