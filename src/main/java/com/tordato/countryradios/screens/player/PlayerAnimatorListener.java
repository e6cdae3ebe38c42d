/*
 * Animation update listener whose kind picks one of two effects. Kind 0 feeds an animated color
 * into a GradientDrawable target and an optional second gradient. Any other kind feeds an animated
 * elevation into a MaterialShapeDrawable and into the status bar foreground of an AppBarLayout
 * target. The animator must produce Integer values for kind 0 and Float values otherwise, and
 * target and drawable must have the matching types, or the casts throw.
 */
package com.tordato.countryradios.screens.player;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.shape.MaterialShapeDrawable;

public final class PlayerAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;
    public final Drawable drawable;

    public PlayerAnimatorListener(Object target, Drawable drawable, int kind) {
        this.kind = kind;
        this.target = target;
        this.drawable = drawable;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch(this.kind) {
            case 0: {
                int color = ((Integer)animator.getAnimatedValue()).intValue();
                ((GradientDrawable)this.target).setColor(color);
                GradientDrawable gradient = (GradientDrawable)this.drawable;
                // With color 0xFF3366CC the gradient runs from 0x003366CC to 0xFF3366CC; a null
                // drawable leaves only the solid fill updated.
                if(gradient != null) {
                    // fade from a transparent to an opaque version of the color
                    gradient.setColors(new int[]{color & 0xFFFFFF, color | 0xFF000000});
                }
                return;
            }
            default: {
                float elevation = ((Float)animator.getAnimatedValue()).floatValue();
                ((MaterialShapeDrawable)this.drawable).setElevation(elevation);
                Drawable statusBarForeground = ((AppBarLayout)this.target).getStatusBarForeground();
                // The status bar foreground gets the same elevation only when it is a
                // MaterialShapeDrawable, so it stays level with the bar.
                if(statusBarForeground instanceof MaterialShapeDrawable) {
                    ((MaterialShapeDrawable)statusBarForeground).setElevation(elevation);
                }
                return;
            }
        }
    }
}
