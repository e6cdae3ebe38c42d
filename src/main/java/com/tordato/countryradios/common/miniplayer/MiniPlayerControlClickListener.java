/*
 * Routes taps on the mini player's controls to the presenter that the view holds, and picks the
 * behavior from the action code given at construction. Codes 0 and 1 open the full player. Code 2
 * toggles play and pause through the media controller. Code 3 flips the favorite state through
 * either the session rating or the stored user content. Code 4 offers the premium dialog to users
 * without the in-app purchase, and any other code opens an equalizer preset chooser for users who
 * have it.
 */
package com.tordato.countryradios.common.miniplayer;

import android.content.Context;
import android.media.audiofx.Equalizer;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.RatingCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.garlano.coreprovider.ads.notgdpr.DialogClickListener;
import com.garlano.mytuner.dataprovider.helpers.BroadcastHelper;
import com.garlano.ituner.media.service2.connection.MediaConnection;
import com.garlano.ituner.media.service2.session.MediaSessionMapper;
import com.garlano.ituner.media.service2.session.mapping.SessionMapping;
import com.garlano.ituner.repositories.MediaItemMapper;
import com.garlano.ituner.usecases.usercontent.UserContentManager;
import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem;
import com.garlano.mytuner.dataprovider.db.objects.MediaItem3;
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataHelper;
import com.tordato.countryradios.screens.buypremium.BuyPremiumDialogFragment;
import com.tordato.radios.sg.R;
import com.google.common.util.concurrent.t;

import kotlin.Pair;


public final class MiniPlayerControlClickListener implements View.OnClickListener {

    /**
     * Selects the onClick branch; any value other than 0 to 4, negative ones included, reaches the
     * equalizer branch.
     */
    private final int action;
    /**
     * Read on every click for its actionsListener rather than caching the presenter, so a listener
     * installed after this object was built still takes effect.
     */
    private final MiniPlayer2026View view;

    public MiniPlayerControlClickListener(MiniPlayer2026View view, int action) {
        this.action = action;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        // Every branch does nothing while the view has no actions listener, the presenter that
        // MiniPlayerPresenter installs in its constructor.
        switch (action) {
            // Codes 0 and 1 behave identically.
            case 0: {
                MiniPlayerPresenter actionsListener = view.actionsListener;
                if (actionsListener != null) {
                    actionsListener.openPlayer();
                }
                return;
            }
            case 1: {
                MiniPlayerPresenter actionsListener = view.actionsListener;
                if (actionsListener != null) {
                    actionsListener.openPlayer();
                }
                return;
            }
            case 2: {
                MiniPlayerPresenter actionsListener = view.actionsListener;
                if (actionsListener != null) {
                    MiniPlayerPresenter presenter = actionsListener;
                    com.garlano.coreprovider.ads.databinding.MultiLayoutBinding multiLayoutBinding = presenter.view.binding;
                    MediaConnection mediaConnection = presenter.mediaConnection;
                    MediaControllerCompat mediaController = mediaConnection.mediaController;
                    // Passed to t.g after the branch; true only when play or playFromMediaId was
                    // sent, false on pause, on a missing controller, or when there is neither
                    // metadata nor a station.
                    boolean startedPlayback = false;

                    if (mediaController != null) {
                        PlaybackStateCompat playbackState = mediaController.getPlaybackState();
                        // A null playback state counts as not playing, so the tap asks for
                        // playback; only state 3 (STATE_PLAYING) leads to pause.
                        if (playbackState == null || playbackState.getState() != 3) {
                            ((FrameLayout) multiLayoutBinding.group).clearAnimation();
                            // The error group goes away while playback is asked for.
                            ((FrameLayout) multiLayoutBinding.group).setVisibility(View.GONE);
                            // The second Lottie view starts and the view's own animation stops,
                            // the same steps updateView takes for the connecting state.
                            LottieAnimationView lottieAnimationView = (LottieAnimationView) multiLayoutBinding.secondView;
                            lottieAnimationView.playAnimation();
                            presenter.view.stopAnimation();
                            // With session metadata present, plain play resumes whatever the
                            // session holds; otherwise the last played station is started by its
                            // media id, with a MINI_PLAYER statistics extra attached.
                            if (mediaController.getMetadata() != null) {
                                mediaController.getTransportControls().play();
                                startedPlayback = true;
                            } else {
                                NonSeekableItem currentStation = (NonSeekableItem) presenter.currentStation.getValue();
                                // With no metadata and no stored station, nothing is sent to the
                                // session even though the loading animation has already started.
                                if (currentStation != null) {
                                    mediaController.getTransportControls().playFromMediaId(currentStation.getMediaID(), BundleKt.bundleOf(new Pair<>("tordato.STATISTICS", "MINI_PLAYER")));
                                    startedPlayback = true;
                                }
                            }
                        } else {
                            mediaController.getTransportControls().pause();
                        }
                    }
                    t.g(startedPlayback, true, true);
                }
                return;
            }
            case 3: {
                MiniPlayerPresenter actionsListener = view.actionsListener;
                if (actionsListener != null) {
                    MiniPlayerPresenter presenter = actionsListener;
                    MediaConnection mediaConnection = presenter.mediaConnection;
                    MediaControllerCompat mediaController = mediaConnection.mediaController;
                    // Both lookups read the same mediaConnection.mediaController, and each is
                    // null-guarded on its own.
                    MediaControllerCompat.TransportControls transportControls = mediaController == null ? null : mediaController.getTransportControls();
                    MediaControllerCompat metadataController = mediaConnection.mediaController;
                    MediaMetadataCompat metadata = metadataController == null ? null : metadataController.getMetadata();
                    SessionMapping sessionMapping = MediaSessionMapper.toMediaId(metadata);
                    // The local user content store is used when there are no transport controls or
                    // the metadata gives no session mapping; otherwise the session's rating is
                    // used.
                    if (transportControls == null || sessionMapping == null) {
                        NonSeekableItem currentStation = (NonSeekableItem) presenter.currentStation.getValue();
                        if (currentStation != null) {
                            UserContentManager userContentManager = (UserContentManager) presenter.userContentUseCaseLazy.getValue();
                            // filterSavable gives the item to look up in the database, or null,
                            // which counts as not saved, so the tap then saves the station.
                            MediaItem3 userContentItem = userContentManager.filterSavable(currentStation);
                            boolean saved;
                            if (userContentItem == null) {
                                saved = false;
                            } else {
                                saved = UserDataHelper.contains(com.garlano.ituner.AppContext.instance.daoSession(), userContentItem);
                            }
                            // Worked case: a station already in the database gives saved = true
                            // and favorite = false, so setSaved removes it and the star turns off.
                            boolean favorite = !saved;
                            ((UserContentManager) presenter.userContentUseCaseLazy.getValue()).setSaved(currentStation, favorite);
                            presenter.updateFavoriteIcon(favorite);
                        }
                    } else {
                        // Resolving the lazy creates the repository on first use, although
                        // isFavorite itself is called statically with the session mapping.
                        MediaItemMapper mediaItemMapper = (MediaItemMapper) presenter.favoritesRepositoryLazy.getValue();
                        mediaItemMapper.getClass();
                        boolean favorite = !MediaItemMapper.isFavorite(sessionMapping);
                        // The new state goes to the session as a heart rating, and the star is
                        // updated at once from the same value.
                        transportControls.setRating(RatingCompat.newHeartRating(favorite));
                        presenter.updateFavoriteIcon(favorite);
                    }
                }
                return;
            }
            case 4: {
                MiniPlayerPresenter actionsListener = view.actionsListener;
                if (actionsListener != null) {
                    MiniPlayerPresenter presenter = actionsListener;
                    // Each tap by a user without the purchase shows a new BuyPremiumDialogFragment
                    // with no tag; users with the purchase get nothing here.
                    if(!com.garlano.ituner.AppContext.instance.adEventTracker.hasBoughtInApp()) {
                        FragmentActivity activity = presenter.activity;
                        BuyPremiumDialogFragment fragment = new BuyPremiumDialogFragment();
                        fragment.show(activity.getSupportFragmentManager(), null);
                    }
                }
                return;
            }
            default: {
                MiniPlayerPresenter actionsListener = view.actionsListener;
                // Without the in-app purchase this branch does nothing, the mirror image of code
                // 4.
                if (actionsListener != null && com.garlano.ituner.AppContext.instance.adEventTracker.hasBoughtInApp()) {
                    MiniPlayerPresenter presenter = actionsListener;
                    Context context = presenter.activity;
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(context.getString(R.string.TRANS_EQUALIZER));
                    // Row 0 is the off entry and rows 1 to n are the presets in preset index
                    // order, which the +1 and -1 index shifts below rely on.
                    ArrayAdapter arrayAdapter = new ArrayAdapter(context, android.R.layout.select_dialog_singlechoice);
                    arrayAdapter.add(context.getString(R.string.TRANS_EQUALIZER_OFF));
                    // A temporary Equalizer is built only to read the preset count and names, then
                    // disabled and released before the dialog appears.
                    Equalizer equalizer = new Equalizer(0, 1);
                    short numberOfPresets = equalizer.getNumberOfPresets();
                    for (short s = 0; s < numberOfPresets; ++s) {
                        arrayAdapter.add(equalizer.getPresetName(s));
                    }
                    equalizer.setEnabled(false);
                    equalizer.release();
                    builder.setNegativeButton(android.R.string.ok, new DialogClickListener(1));
                    // Worked case: a stored "2" checks row 3, the third preset name; picking row 0
                    // writes "-1" and picking row 1 writes "0".
                    Context applicationContext = context.getApplicationContext();
                    // The stored preset index is -1 for "off", which sits at position 0 of the list.
                    builder.setSingleChoiceItems(arrayAdapter, Short.parseShort(com.tordato.countryradios.utils.PreferenceUtils.getStringPreference(R.string.pref_key_eq, applicationContext, "-1")) + 1, (dialog, which) -> {
                        // Position 0 stores -1 (off), position n preset n - 1; the playback
                        // service applies it on the broadcast.
                        com.tordato.countryradios.utils.PreferenceUtils.setStringPreference(R.string.pref_key_eq, applicationContext, String.valueOf(which - 1));
                        // The broadcast is sent on every selection, even a reselection of the
                        // checked row, and the dialog stays open until OK is pressed.
                        BroadcastHelper.sendBroadcast(applicationContext, "com.garlano.mytuner.events.PREF_EQUALIZER_PRESET_CHANGED");
                    });
                    builder.show();
                }
            }
        }
    }
}
