/*
 * Five distinct static instances with no fields of their own, so code can tell them apart only by
 * identity.
 */
package de.pellatec.truth;

public final class PlaybackVariant extends com.bumptech.glide.c {
    public static final PlaybackVariant primary = new PlaybackVariant();
    public static final PlaybackVariant secondary = new PlaybackVariant();
    public static final PlaybackVariant tertiary = new PlaybackVariant();
    public static final PlaybackVariant quaternary = new PlaybackVariant();
    public static final PlaybackVariant quinary = new PlaybackVariant();
}
