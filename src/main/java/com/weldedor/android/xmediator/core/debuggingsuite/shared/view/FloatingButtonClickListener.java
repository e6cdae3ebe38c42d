/*
 * Handles expand and collapse clicks for a floating button by forwarding four captured objects (an
 * action, the button, a view group and a view), together with the clicked view, to a static
 * handler picked by the selector.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.view;

import android.view.View;
import android.view.ViewGroup;

public final class FloatingButtonClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Selector 0 expands; any other value collapses.
        switch (this.selector) {
            case 0:
                FloatingButton.onExpandClick(this.action, this.button, this.group, this.view, view);
                return;
            default:
                FloatingButton.onCollapseClick(this.action, this.button, this.group, this.view, view);
                return;
        }
    }

    public /* synthetic */ FloatingButtonClickListener(kotlin.jvm.functions.Function0 action, FloatingButton floatingButton, ViewGroup viewGroup, View view, int selector) {
        this.selector = selector;
        this.action = action;
        this.button = floatingButton;
        this.group = viewGroup;
        this.view = view;
    }

    public final /* synthetic */ kotlin.jvm.functions.Function0 action;
    public final /* synthetic */ FloatingButton button;
    public final /* synthetic */ ViewGroup group;
    public final /* synthetic */ int selector;
    /**
     * This view is captured at construction and is separate from the view passed to onClick, which
     * is the one actually clicked.
     */
    public final /* synthetic */ View view;
}
