/*
 * Inflates the mini player layout as the only child of this FrameLayout, then looks up its
 * required child views by id, one at a time in a fixed order, and fails construction with a
 * NullPointerException naming the first id that is absent. The fields are assigned only after
 * every lookup succeeds. Some found views, such as the guidelines, error views and text
 * containers, serve only as presence checks and are not kept. Three others are reachable only
 * through march2024Binding, while the buttons, titles, icon and group are exposed directly and
 * through matching getters. Being final, none of these references change after construction.
 */
package com.tordato.countryradios.common.miniplayer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;
import com.garlano.android.AndroidExtensionsKt;
import com.tordato.radios.sg.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.skydoves.balloon.databinding.BalloonLayoutBodyBinding;

import kotlin.text.CharsKt;

public final class MiniPlayerABtestView extends FrameLayout {
    /**
     * Bundles the layout root with found views, including the two animations and the error group,
     * which have no field of their own here; it is built from the same instances the other fields
     * hold, so both routes reach the same views.
     */
    public final BalloonLayoutBodyBinding march2024Binding;
    /**
     * The inflated layout root, which is the child of this view, not this view itself; getRoot
     * returns it.
     */
    public final ConstraintLayout root;
    /**
     * Group found under has_playable_group; as a ConstraintLayout Group, its visibility applies to
     * every view the layout assigns to it.
     */
    public final Group hasPlayableGroup;
    /**
     * Stored as a ShapeableImageView, while getPlayableIcon hands it out as a plain ImageView.
     */
    public final ShapeableImageView playableIcon;
    /**
     * The four buttons map one to one to ib_icon_more, ib_icon_play, ib_icon_fav and ib_icon_pro,
     * but fav is looked up first, so a layout missing several of them reports ib_icon_fav.
     */
    public final ImageButton ibIconMore;
    public final ImageButton ibIconPlay;
    public final ImageButton ibIconFav;
    public final ImageButton ibIconPro;
    /**
     * tvTitle and tvSubtitle come from tv_title and tv_subtitle; the subtitle is looked up before
     * the title, so a layout missing both reports tv_subtitle.
     */
    public final TextView tvTitle;
    public final TextView tvSubtitle;

    /**
     * All wiring happens in this constructor, with no separate bind step, so a layout lacking any
     * looked-up id makes construction throw and no view is produced. The four-argument super call
     * passes no attributes, no default style attribute and no default style resource.
     */
    public MiniPlayerABtestView(Context context) {
        super(context, null, 0, 0);

        // Inflating with this view as parent but attachToRoot false gives the child layout params
        // generated by this FrameLayout without adding it; the addView call that follows then
        // attaches it exactly once.
        View view = AndroidExtensionsKt.getInflater(getContext()).inflate(R.layout.cr_fragment_miniplayer_v2, this, false);
        addView(view);
        // Id of the view being looked up, reported if it is missing
        int missingId = R.id.anim_is_playing_success;
        // Each step stores the next id in missingId before its lookup, so a null result falls out
        // of all the nested ifs to the throw with that id still set. For example, if ib_icon_fav
        // is absent, the lookups from anim_is_playing_success through has_playable_group succeed,
        // missingId becomes R.id.ib_icon_fav, favButton is null, and the message names that id;
        // later ids are never checked.
        LottieAnimationView animIsPlayingSuccess = (LottieAnimationView) CharsKt.findChildViewById(view, R.id.anim_is_playing_success);
        if (animIsPlayingSuccess != null) {
            missingId = R.id.anim_play_started_once;
            LottieAnimationView animPlayStartedOnce = (LottieAnimationView) CharsKt.findChildViewById(view, R.id.anim_play_started_once);
            if (animPlayStartedOnce != null) {
                missingId = R.id.fl_playable_icon_container;
                // The container is looked up only to require its presence; it is not kept.
                CardView playableIconContainer = (CardView) CharsKt.findChildViewById(view, R.id.fl_playable_icon_container);
                if (playableIconContainer != null) {
                    missingId = R.id.group_player_error;
                    Group groupPlayerError = (Group) CharsKt.findChildViewById(view, R.id.group_player_error);
                    if (groupPlayerError != null) {
                        missingId = R.id.has_playable_group;
                        Group playableGroup = (Group) CharsKt.findChildViewById(view, R.id.has_playable_group);
                        if (playableGroup != null) {
                            missingId = R.id.ib_icon_fav;
                            ImageButton favButton = (ImageButton) CharsKt.findChildViewById(view, R.id.ib_icon_fav);
                            if (favButton != null) {
                                missingId = R.id.ib_icon_more;
                                ImageButton moreButton = (ImageButton) CharsKt.findChildViewById(view, R.id.ib_icon_more);
                                if (moreButton != null) {
                                    missingId = R.id.ib_icon_play;
                                    ImageButton playButton = (ImageButton) CharsKt.findChildViewById(view, R.id.ib_icon_play);
                                    if (playButton != null) {
                                        missingId = R.id.ib_icon_pro;
                                        ImageButton proButton = (ImageButton) CharsKt.findChildViewById(view, R.id.ib_icon_pro);
                                        if (proButton != null) {
                                            missingId = R.id.iv_playable_icon;
                                            ShapeableImageView playableIconView = (ShapeableImageView) CharsKt.findChildViewById(view, R.id.iv_playable_icon);
                                            if (playableIconView != null) {
                                                missingId = R.id.parent_bottom;
                                                // The five guidelines, like the error views and text
                                                // containers below, are checked for presence and
                                                // then dropped.
                                                Guideline parentBottom = (Guideline) CharsKt.findChildViewById(view, R.id.parent_bottom);
                                                if (parentBottom != null) {
                                                    missingId = R.id.parent_end;
                                                    Guideline parentEnd = (Guideline) CharsKt.findChildViewById(view, R.id.parent_end);
                                                    if (parentEnd != null) {
                                                        missingId = R.id.parent_mid_yy;
                                                        Guideline parentMidYy = (Guideline) CharsKt.findChildViewById(view, R.id.parent_mid_yy);
                                                        if (parentMidYy != null) {
                                                            missingId = R.id.parent_start;
                                                            Guideline parentStart = (Guideline) CharsKt.findChildViewById(view, R.id.parent_start);
                                                            if (parentStart != null) {
                                                                missingId = R.id.parent_top;
                                                                Guideline parentTop = (Guideline) CharsKt.findChildViewById(view, R.id.parent_top);
                                                                if (parentTop != null) {
                                                                    missingId = R.id.player_error_background;
                                                                    ImageView playerErrorBackground = (ImageView) CharsKt.findChildViewById(view, R.id.player_error_background);
                                                                    if (playerErrorBackground != null) {
                                                                        missingId = R.id.player_error_description;
                                                                        TextView playerErrorDescription = (TextView) CharsKt.findChildViewById(view, R.id.player_error_description);
                                                                        if (playerErrorDescription != null) {
                                                                            missingId = R.id.player_error_icon;
                                                                            ImageView playerErrorIcon = (ImageView) CharsKt.findChildViewById(view, R.id.player_error_icon);
                                                                            if (playerErrorIcon != null) {
                                                                                missingId = R.id.player_error_text_background;
                                                                                ImageView playerErrorTextBackground = (ImageView) CharsKt.findChildViewById(view, R.id.player_error_text_background);
                                                                                if (playerErrorTextBackground != null) {
                                                                                    missingId = R.id.text_container;
                                                                                    LinearLayout textContainer = (LinearLayout) CharsKt.findChildViewById(view, R.id.text_container);
                                                                                    if (textContainer != null) {
                                                                                        missingId = R.id.text_container_background;
                                                                                        ImageView textContainerBackground = (ImageView) CharsKt.findChildViewById(view, R.id.text_container_background);
                                                                                        if (textContainerBackground != null) {
                                                                                            missingId = R.id.tv_subtitle;
                                                                                            TextView subtitleView = (TextView) CharsKt.findChildViewById(view, R.id.tv_subtitle);
                                                                                            if (subtitleView != null) {
                                                                                                missingId = R.id.tv_title;
                                                                                                TextView titleView = (TextView) CharsKt.findChildViewById(view, R.id.tv_title);
                                                                                                if (titleView != null) {
                                                                                                    // The root is cast only once every child is found; a
                                                                                                    // layout whose root is not a ConstraintLayout throws
                                                                                                    // ClassCastException here instead of the
                                                                                                    // missing-view error.
                                                                                                    ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                                                                                    // Argument order must follow the binding
                                                                                                    // constructor's parameter order. The two animations
                                                                                                    // share a type, as do the four buttons, so swapping
                                                                                                    // either would still compile and bind the wrong
                                                                                                    // views.
                                                                                                    this.march2024Binding = new BalloonLayoutBodyBinding(constraintLayout, animIsPlayingSuccess, animPlayStartedOnce, groupPlayerError, playableGroup, favButton, moreButton, playButton, proButton, playableIconView, subtitleView, titleView);
                                                                                                    this.root = constraintLayout;
                                                                                                    this.hasPlayableGroup = playableGroup;
                                                                                                    this.playableIcon = playableIconView;
                                                                                                    this.ibIconMore = moreButton;
                                                                                                    this.ibIconPlay = playButton;
                                                                                                    this.ibIconFav = favButton;
                                                                                                    this.ibIconPro = proButton;
                                                                                                    this.tvTitle = titleView;
                                                                                                    this.tvSubtitle = subtitleView;
                                                                                                    // The only way out of the constructor without
                                                                                                    // throwing; every field is assigned by this point.
                                                                                                    return;
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the id's full package:type/entry name, so the message states which
        // layout entry is missing rather than a bare number.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Returns the same instance as hasPlayableGroup; none of the getters add checks or copies.
     */
    public final Group getHasPlayableGroup() {
        return this.hasPlayableGroup;
    }

    /**
     * Returns the ShapeableImageView under its ImageView supertype, so callers that need the shape
     * APIs must use the playableIcon field instead.
     */
    public final ImageView getPlayableIcon() {
        return this.playableIcon;
    }

    public final ImageButton getIbIconMore() {
        return this.ibIconMore;
    }

    public final ImageButton getIbIconPlay() {
        return this.ibIconPlay;
    }

    public final ImageButton getIbIconFav() {
        return this.ibIconFav;
    }

    public final ImageButton getIbIconPro() {
        return this.ibIconPro;
    }

    public final TextView getTvTitle() {
        return this.tvTitle;
    }

    public final TextView getTvSubtitle() {
        return this.tvSubtitle;
    }

    /**
     * Returns the inflated ConstraintLayout, not this FrameLayout that contains it.
     */
    public final ViewGroup getRoot() {
        return this.root;
    }
}
