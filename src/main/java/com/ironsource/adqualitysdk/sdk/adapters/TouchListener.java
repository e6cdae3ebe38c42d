/*
 * Adapts touch callbacks to a TouchDispatcher. Each onTouch combines the stored args with this
 * listener, the source, the view and the event through ArgsFactory.buildArgs, dispatches them with
 * host and invoker, and returns the result as a boolean. All four fields must be set before the
 * first touch.
 */
package com.ironsource.adqualitysdk.sdk.adapters;

import android.view.MotionEvent;
import android.view.View;

import java.util.List;

public final class TouchListener implements TouchHandler {
    public TouchDispatcher dispatcher;
    public Session host;
    public Target invoker;
    public List args;

    @Override
    public final boolean onTouch(TouchEventSource touchEventSource, View view, MotionEvent motionEvent) {
        return this.dispatcher.dispatch(this.host, this.invoker, ArgsFactory.buildArgs(this.args, new Object[]{this, touchEventSource, view, motionEvent})).asBoolean();
    }
}
