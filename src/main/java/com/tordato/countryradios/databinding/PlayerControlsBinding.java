/*
 * Holds the player screen's views: transport buttons, artwork, seek and volume bars, text labels
 * and several containers. It also holds a nested RootSwitchBinding for the header and two
 * ViewLayoutBinding instances for ad areas. The single constructor copies each argument into the
 * matching field without lookups or checks. Whatever builds this binding must therefore pass views
 * from the same inflated tree, in the constructor's parameter order. getRoot returns the
 * FrameLayout given as rootView.
 */
package com.tordato.countryradios.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;

import com.garlano.coreprovider.ads.databinding.ViewLayoutBinding;
import com.garlano.ituner.ui.view.SquareImageView;

public final class PlayerControlsBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final ImageButton favoriteButton;
    public final MediaRouteButton mediaRouteButton;
    public final ImageView coverImage;
    public final ImageButton nextButton;
    public final ImageButton playButton;
    public final ImageButton prevButton;
    public final ImageButton volumeButton;
    public final SquareImageView artwork;
    public final SquareImageView topThumbnail;
    public final LinearLayout bottomContainer;
    public final LinearLayout holderLayout;
    public final LinearLayout superLayout;
    /**
     * A nested binding whose own getRoot picks the header's root view from its rootKind.
     */
    public final RootSwitchBinding headerLayout;
    public final RelativeLayout bottomPanel;
    public final RelativeLayout progressLayout;
    public final RelativeLayout topView;
    public final SeekBar seekbarMain;
    public final SeekBar volumeSeekBar;
    public final LinearLayout topcontrols;
    public final LinearLayout adslinear;
    public final View divider;
    public final View spacer;
    public final FrameLayout adContainerFrame;
    public final FrameLayout volumeContainer;
    /**
     * adLayout and nativeAdContainer are nested bindings; their inner views are reached through
     * them, not through fields of this class.
     */
    public final ViewLayoutBinding adLayout;
    public final ViewLayoutBinding nativeAdContainer;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView progressText;
    public final TextView durationText;
    public final TextView statusText;

    /**
     * Takes 32 parameters and assigns each to the field of the same name. Many parameters share a
     * type, such as the five trailing TextViews and the several ImageButtons and LinearLayouts.
     * Swapping two arguments of the same type therefore compiles but binds the wrong view.
     */
    public PlayerControlsBinding(FrameLayout rootView, ImageButton favoriteButton, MediaRouteButton mediaRouteButton,
                                 ImageView coverImage, ImageButton nextButton, ImageButton playButton,
                                 ImageButton prevButton, ImageButton volumeButton, SquareImageView artwork,
                                 SquareImageView topThumbnail, LinearLayout bottomContainer, LinearLayout holderLayout,
                                 LinearLayout superLayout, RootSwitchBinding headerLayout, RelativeLayout bottomPanel,
                                 RelativeLayout progressLayout, RelativeLayout topView, SeekBar seekbarMain,
                                 SeekBar volumeSeekBar, LinearLayout topcontrols, LinearLayout adslinear, View divider,
                                 View spacer, FrameLayout adContainerFrame, FrameLayout volumeContainer,
                                 ViewLayoutBinding adLayout, ViewLayoutBinding nativeAdContainer,
                                 TextView titleText, TextView subtitleText, TextView progressText,
                                 TextView durationText, TextView statusText) {
        this.rootView = rootView;
        this.favoriteButton = favoriteButton;
        this.mediaRouteButton = mediaRouteButton;
        this.coverImage = coverImage;
        this.nextButton = nextButton;
        this.playButton = playButton;
        this.prevButton = prevButton;
        this.volumeButton = volumeButton;
        this.artwork = artwork;
        this.topThumbnail = topThumbnail;
        this.bottomContainer = bottomContainer;
        this.holderLayout = holderLayout;
        this.superLayout = superLayout;
        this.headerLayout = headerLayout;
        this.bottomPanel = bottomPanel;
        this.progressLayout = progressLayout;
        this.topView = topView;
        this.seekbarMain = seekbarMain;
        this.volumeSeekBar = volumeSeekBar;
        this.topcontrols = topcontrols;
        this.adslinear = adslinear;
        this.divider = divider;
        this.spacer = spacer;
        this.adContainerFrame = adContainerFrame;
        this.volumeContainer = volumeContainer;
        this.adLayout = adLayout;
        this.nativeAdContainer = nativeAdContainer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.progressText = progressText;
        this.durationText = durationText;
        this.statusText = statusText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
