package com.ironsource.adqualitysdk.sdk.adapters;

import android.view.View;

public final class ViewEventForwarder implements ViewCallback {
    public final ViewCallback delegate;

    public ViewEventForwarder(ViewCallback delegate) {
        this.delegate = delegate;
    }

    // Hands the event to the dispatcher instead of calling the delegate directly.
    @Override
    public final void onBind(ViewEvent viewEvent, View view) {
        DispatchTask task = new DispatchTask(14);
        task.receiver = this;
        task.firstArgument = viewEvent;
        task.secondArgument = view;
        EventBus.post(task);
    }
}
