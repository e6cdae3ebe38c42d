/*
 * Filters touches by kind. Kind 0 passes a touch to a gesture detector only when it lands inside
 * the view's visible area on screen. Any other kind hands the touch and the stored objects to a
 * delegate and returns its answer. The state and helper fields are untyped and cast per kind, so
 * the constructor arguments must match the chosen kind.
 */
package com.tordato.countryradios.screens.common.tooltips;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.moloco.sdk.internal.publisher.n;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.A;

import kotlinx.coroutines.flow.r1;

public final class TooltipTouchListener implements View.OnTouchListener {
    public final int kind;
    public final View view;
    public final Object state;
    public final Object helper;

    public TooltipTouchListener(View view, Object state, Object helper, int i) {
        this.kind = i;
        this.view = view;
        this.state = state;
        this.helper = helper;
    }

    @Override
    public final boolean onTouch(View touchedView, MotionEvent event) {
        switch (this.kind) {
            case 0:
                // Only touches inside the view's visible area reach the gesture detector.
                Rect rect = (Rect) this.state;
                GestureDetector gestureDetector = (GestureDetector) this.helper;
                // The Rect in state is refilled on every touch, so it follows the view as it
                // moves. Raw coordinates share the screen frame with the global rect: for a rect
                // from 100,200 to 300,260, a touch at 150,230 reaches the detector and returns
                // true.
                this.view.getGlobalVisibleRect(rect);
                boolean result;
                if (rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    gestureDetector.onTouchEvent(event);
                    result = true;
                } else {
                    result = false;
                }
                return result;
            default:
                return n.a((n) this.view, (A) this.state, (r1) this.helper, touchedView, event);
        }
    }
}
