/*
 * A container view that publishes whether it is being shown and measures whether its ad view meets
 * a viewability threshold. Attach, detach, visibility, window-focus and hierarchy-listener
 * callbacks each re-evaluate a Shown or Hidden state and push it into the state flow exposed as
 * beingShownFlow. currentState finds the ad view, compares its on-screen rectangle with a
 * threshold area, then walks up the hierarchy looking for siblings that cover too much. The
 * rectangles and the obstruction info are fields reused on each call rather than allocated, and
 * the obstruction info describes the last covering view found.
 */
package com.weldedor.android.xmediator.core.internal;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.drabenex.xmediator.core.utils.XMediatorToggles;
import com.drabenex.xmediator.core.utils.logging.Category;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import kotlin.NoWhenBranchMatchedException;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ViewabilityTracker extends FrameLayout implements VisibilitySource {
    /**
     * Set by the attach and detach callbacks; it is one of the three conditions for Shown.
     */
    public boolean attached;
    @NotNull
    public final MutableStateFlow beingShownState = StateFlowKt.MutableStateFlow(evaluateVisibility((String) null));
    /**
     * Assumed true until a focus change arrives, and updated only while the window-focus toggle is
     * on.
     */
    public boolean windowFocused = true;
    @NotNull
    public final StateFlow beingShownFlow = kotlinx.coroutines.flow.FlowKt.asStateFlow(beingShownState);
    /**
     * Filled with the ad view's global visible rectangle in currentState; isObstructed reads it,
     * so it must be filled first.
     */
    @NotNull
    public final Rect visibleRect = new Rect();
    /**
     * Scratch rectangle for each sibling's global visible area during the obstruction walk.
     */
    @NotNull
    public final Rect tmpRect = new Rect();
    /**
     * Receives the overlap between a sibling and visibleRect.
     */
    @NotNull
    public final Rect intersectRect = new Rect();
    /**
     * Overwritten whenever isObstructed finds a covering view and never cleared, so it can
     * describe an earlier call.
     */
    @NotNull
    public final ObstructingViewInfo obstructingViewInfo = new ObstructingViewInfo();

    public ViewabilityTracker(Context context) {
        super(context, null, 0);
    }

    public static final String focusLog(boolean hasFocus) {
        return "###onWindowFocusChanged hasFocus=" + hasFocus;
    }

    public static final String attachedLog() {
        return "###onAttachedToWindow";
    }

    public static final String detachedLog() {
        return "###onDetachedFromWindow";
    }

    public static final String visibilityLog() {
        return "###onVisibilityChanged";
    }

    public static final String hierarchyLog() {
        return "###setOnHierarchyChangeListener";
    }

    /**
     * Records the covering view's class, its parent's class and its content description; the last
     * two become null when absent.
     */
    private final void setObstructingViewInfo(View view) {
        ObstructingViewInfo info = this.obstructingViewInfo;
        info.setClassName(view.getClass().getName());
        ViewParent parent = view.getParent();
        info.setParentClassname(parent != null ? parent.getClass().getName() : null);
        CharSequence contentDescription = view.getContentDescription();
        info.setContentDescription(contentDescription != null ? contentDescription.toString() : null);
    }

    @Override
    @NotNull
    public StateFlow getBeingShownFlow() {
        return this.beingShownFlow;
    }

    @NotNull
    public final ObstructingViewInfo getObstructingViewInfo() {
        return this.obstructingViewInfo;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        Category.Companion companion = Category.Companion;
        XMediatorLogger.INSTANCE.info_brL6HTI(ViewabilityLogCategory.CATEGORY, ViewabilityTracker::attachedLog);
        // The flag is changed before evaluation so the published state reflects the attach;
        // onDetachedFromWindow follows the same order.
        this.attached = true;
        VisibilityState state = this.evaluateVisibility("onAttachedToWindow");
        this.beingShownState.setValue(state);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Category.Companion companion = Category.Companion;
        XMediatorLogger.INSTANCE.info_brL6HTI(ViewabilityLogCategory.CATEGORY, ViewabilityTracker::detachedLog);
        this.attached = false;
        VisibilityState state = this.evaluateVisibility("onDetachedFromWindow");
        this.beingShownState.setValue(state);
    }

    @Override
    public final void onVisibilityChanged(@NotNull View changedView, int visibility) {
        changedView.getClass();
        super.onVisibilityChanged(changedView, visibility);
        Category.Companion companion = Category.Companion;
        XMediatorLogger.INSTANCE.info_brL6HTI(ViewabilityLogCategory.CATEGORY, ViewabilityTracker::visibilityLog);
        VisibilityState state = this.evaluateVisibility("onVisibilityChanged");
        this.beingShownState.setValue(state);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // With the toggle off, focus changes are ignored and windowFocused keeps its last value,
        // true by default.
        if (!XMediatorToggles.INSTANCE.getViewabilityWindowFocusEnabled$com_weldedor_android_xmediator_core()) {
            return;
        }
        Category.Companion companion = Category.Companion;
        XMediatorLogger.INSTANCE.info_brL6HTI(ViewabilityLogCategory.CATEGORY, () -> focusLog(hasWindowFocus));
        this.windowFocused = hasWindowFocus;
        VisibilityState state = this.evaluateVisibility("onWindowFocusChanged");
        this.beingShownState.setValue(state);
    }

    @Override
    public void setOnHierarchyChangeListener(@Nullable ViewGroup.OnHierarchyChangeListener listener) {
        super.setOnHierarchyChangeListener(listener);
        Category.Companion companion = Category.Companion;
        XMediatorLogger.INSTANCE.info_brL6HTI(ViewabilityLogCategory.CATEGORY, ViewabilityTracker::hierarchyLog);
        // The new state does not depend on the listener passed in; this is just another trigger
        // for re-evaluation.
        VisibilityState state = this.evaluateVisibility("setOnHierarchyChangeListener");
        this.beingShownState.setValue(state);
    }

    /**
     * Returns Hidden when the container is not shown or no parented, visible ad view is found. It
     * returns Visible when the ad view is off screen, short of the threshold or covered, and
     * Viewable otherwise.
     */
    @Override
    @NotNull
    public final ImpressionState currentState(@NotNull Threshold threshold) {
        View view = null;
        // A null source re-evaluates without logging.
        if (evaluateVisibility((String) null) == VisibilityState.Hidden) {
            return ImpressionState.Hidden;
        }
        // The ad view is expected as the first child of this container's first child.
        View childAt = getChildAt(0);
        ViewGroup group;
        if (childAt instanceof ViewGroup) {
            group = (ViewGroup) childAt;
        } else {
            group = null;
        }
        if (group != null) {
            view = group.getChildAt(0);
        }
        // A view without a parent counts as not shown.
        if (view != null && view.getVisibility() == View.VISIBLE && view.getParent() != null) {
            // With obstruction checks disabled, any visible ad view that has a parent counts as
            // Viewable without any area check.
            if (XMediatorToggles.INSTANCE.getViewabilityObstructionDisabled$com_weldedor_android_xmediator_core()) {
                return ImpressionState.Viewable;
            }
            // Besides filling visibleRect, getGlobalVisibleRect returns false when no part of the
            // view is on screen; that case is reported as Visible, not Hidden.
            if (!view.getGlobalVisibleRect(this.visibleRect)) {
                return ImpressionState.Visible;
            }
            long requiredArea;
            if (threshold instanceof Threshold.Ratio) {
                // Example: a 320 by 50 view with ratio 0.5 needs round(16000 × 0.5) = 8000 square
                // pixels; the long product keeps large views from overflowing int.
                requiredArea = kotlin.math.MathKt.roundToLong((long) view.getWidth() * view.getHeight() * ((Threshold.Ratio) threshold).ratio);
            } else {
                if (!(threshold instanceof Threshold.Points)) {
                    // Only Ratio and Points thresholds are handled; any other subtype throws.
                    throw new NoWhenBranchMatchedException();
                }
                requiredArea = ((Threshold.Points) threshold).getPoints();
            }
            Rect visible = this.visibleRect;
            // Example: a visible rectangle of 320 by 20 gives 6400, which is below the 8000
            // required, so the result is Visible.
            if ((long) visible.width() * visible.height() < requiredArea) {
                return ImpressionState.Visible;
            }
            // Obstruction is checked against the same required area, using the visibleRect just
            // filled.
            if (isObstructed(view, requiredArea)) {
                return ImpressionState.Visible;
            }
            return ImpressionState.Viewable;
        }
        return ImpressionState.Hidden;
    }

    /**
     * Shown only when the view is attached, isShown is true and the window has focus. A non-null
     * source also logs the inputs, and the callers, not this method, push the result into the
     * flow.
     */
    public final VisibilityState evaluateVisibility(String source) {
        boolean attached = this.attached;
        boolean shown = isShown();
        boolean windowFocused = this.windowFocused;
        VisibilityState state = attached && shown && windowFocused ? VisibilityState.Shown : VisibilityState.Hidden;
        if (source != null) {
            Category.Companion companion = Category.Companion;
            XMediatorLogger.INSTANCE.debug_brL6HTI(ViewabilityLogCategory.CATEGORY,
                    () -> stateLog(source, state, attached, shown, windowFocused));
        }
        return state;
    }

    /**
     * Builds, for example, "View visibility called from onAttachedToWindow is Shown (isAttached:
     * true, shown: true, hasWindowFocus: true)".
     */
    public static final String stateLog(String source, VisibilityState state, boolean attached, boolean shown, boolean windowFocused) {
        StringBuilder builder = new StringBuilder("View visibility called from ");
        builder.append(source);
        builder.append(" is ");
        builder.append(state);
        builder.append(" (isAttached: ");
        builder.append(attached).append(", shown: ").append(shown).append(", hasWindowFocus: ");
        return builder.append(windowFocused).append(')').toString();
    }

    // Walks up the hierarchy and checks whether siblings drawn above the view leave less than the required area visible.
    public final boolean isObstructed(View view, long requiredArea) {
        ViewParent parent = view.getParent();
        View parentView;
        if (parent instanceof View) {
            parentView = (View) parent;
        } else {
            parentView = null;
        }
        // The walk stops and returns false at the first ancestor that is not a ViewGroup.
        if (parentView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parentView;
            // Only children after the view are checked; in default drawing order they are drawn on
            // top of it.
            int index = group.indexOfChild(view) + 1;
            int childCount = group.getChildCount();
            for (; index < childCount; index++) {
                View childAt = group.getChildAt(index);
                int covering;
                if (childAt.getGlobalVisibleRect(tmpRect)) {
                    XMediatorToggles toggles = XMediatorToggles.INSTANCE;
                    boolean opaque;
                    // Restrictive mode counts a sibling as covering only if it is shown, has alpha
                    // above 0 and has a background whose alpha is above 0.
                    if (toggles.getViewabilityTransparencyRestrictiveEnabled$com_weldedor_android_xmediator_core()) {
                        if (!childAt.isShown() || !(childAt.getAlpha() > 0.0F) || childAt.getBackground() == null
                                || childAt.getBackground().getAlpha() <= 0) {
                            opaque = false;
                        } else {
                            opaque = true;
                        }
                    } else if (toggles.getViewabilityTransparencyDisabled$com_weldedor_android_xmediator_core()) {
                        // With transparency checks disabled, any shown sibling covers, whatever
                        // its opacity.
                        opaque = childAt.isShown();
                    } else if (!childAt.isShown() || !childAt.isOpaque()) {
                        opaque = false;
                    } else {
                        opaque = true;
                    }
                    if (opaque) {
                        covering = 1;
                    } else {
                        covering = 0;
                    }
                } else {
                    covering = 0;
                }
                // setIntersect writes the overlap into intersectRect and returns false when the
                // rectangles do not meet, so siblings that do not overlap are skipped.
                if (covering != 0 && this.intersectRect.setIntersect(this.visibleRect, tmpRect)) {
                    Rect visible = this.visibleRect;
                    long visibleArea = (long) visible.width() * visible.height();
                    Rect intersect = this.intersectRect;
                    // Each covering sibling is measured alone against the full visible area, not
                    // added to other siblings. Example: visible 16000 with a 10000 overlap leaves
                    // 6000, below the 8000 required, so the view is obstructed.
                    if (visibleArea - (long) intersect.width() * intersect.height() < requiredArea) {
                        setObstructingViewInfo(childAt);
                        return true;
                    }
                }
            }
            // After this level's siblings, the parent is checked the same way against its own
            // later siblings, still comparing with the ad view's visibleRect.
            return isObstructed(parentView, requiredArea);
        }
        return false;
    }
}
