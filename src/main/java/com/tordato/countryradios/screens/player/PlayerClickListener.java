/*
 * Click handler for the sliding player screen whose kind selects the action. Kind 0 closes the
 * player, 1 opens the episode transcript in MainActivity, 2 copies the current song and starts a
 * web search, 3 toggles playback, 4 shares what is playing, 5 toggles favorite, and any other kind
 * opens settings. Most actions read the current track from the activity's MediaControllerCompat,
 * which may be null. Cases 3 and 5 fall back to the configLiveData item when the session offers
 * nothing. Cases 2, 4 and 5 do nothing when they find no track or item to act on.
 */
package com.tordato.countryradios.screens.player;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.RatingCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;

import androidx.core.os.BundleKt;

import com.garlano.android.ToastAndPingTask;
import com.garlano.ituner.managers.analytics.AnalyticsManager;
import com.garlano.ituner.managers.analytics.events.ClickedTranscriptPreview;
import com.garlano.ituner.media.service2.session.MediaSessionMapper;
import com.garlano.ituner.media.service2.session.TrackInfo;
import com.garlano.ituner.media.service2.session.mapping.MediaServicePlayable;
import com.garlano.ituner.media.service2.session.mapping.PodcastEpisodeId;
import com.garlano.ituner.media.service2.session.mapping.SessionMapping;
import com.garlano.ituner.repositories.ItemRepository;
import com.garlano.ituner.repositories.MediaItemMapper;
import com.garlano.ituner.repositories.PodcastRepository;
import com.garlano.ituner.usecases.usercontent.UserContentManager;
import com.garlano.mytuner.dataprovider.db.objects.MediaItem3;
import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem;
import com.garlano.mytuner.dataprovider.db.objects.Podcast;
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataHelper;
import com.tordato.countryradios.screens.main.MainActivity;
import com.tordato.countryradios.screens.preferences.SettingsDialogActivity;
import com.tordato.radios.sg.R;
import com.google.common.util.concurrent.t;

import kotlin.text.StringsKt;

public final class PlayerClickListener implements View.OnClickListener {
    public final int kind;
    public final SlidingPlayerActivity activity;

    public PlayerClickListener(SlidingPlayerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        switch(this.kind) {
            case 0: {
                this.activity.finish();
                return;
            }
            case 1: {
                // The episode and podcast ids are read from the activity at click time, and the
                // player finishes right after starting MainActivity, so Back does not return to
                // it.
                this.activity.lazyPodcastData.getValue().logEvent(ClickedTranscriptPreview.INSTANCE);
                Intent intent = new Intent(this.activity, MainActivity.class);
                intent.putExtra("extra_episode_id", this.activity.currentMediaId);
                intent.putExtra("extra_podcast_id", this.activity.currentSubId);
                intent.putExtra("extra_show_transcript", true);
                intent.addFlags(0x24000000);
                this.activity.startActivity(intent);
                this.activity.finish();
                return;
            }
            case 2: {
                MediaControllerCompat controller = this.activity.getMediaControllerCompat();
                // With no controller, toMediaItem gets null; a null playable leaves songInfo null,
                // and the click then does nothing.
                MediaServicePlayable playableItem = MediaSessionMapper.toMediaItem((controller == null ? null : controller.getMetadata()));
                String songInfo = null;
                if(playableItem != null) {
                    TrackInfo trackInfo = playableItem.getMetadata();
                    if(trackInfo != null) {
                        String title = trackInfo.title;
                        String artist = trackInfo.artist;
                        String text;
                        // Artist and title are joined only when both are non-empty, so artist "A"
                        // and title "B" give "A — B"; otherwise the track's display title is used.
                        if(artist != null && artist.length() != 0 && title != null && title.length() != 0) {
                            text = artist + " \u2014 " + title;
                        }
                        else {
                            text = trackInfo.getDisplayTitle();
                        }
                        // A null or blank text leaves songInfo null, and the method returns before
                        // touching the clipboard.
                        if(text != null && !StringsKt.isBlank(text)) {
                            songInfo = text;
                        }
                    }
                }
                if(songInfo == null) {
                    return;
                }
                SlidingPlayerActivity activity = this.activity;
                ((ClipboardManager)activity.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("song", songInfo));
                // Android 13+ shows its own confirmation when the clipboard changes
                if(Build.VERSION.SDK_INT < 33) {
                    String copiedMessage = activity.getString(R.string.TRANS_PLAYER_COPIED_SONG_INFO);
                    // An empty translated message skips the toast, while the copy still happens.
                    if(copiedMessage.length() > 0) {
                        new Handler(Looper.getMainLooper()).post(new ToastAndPingTask(activity, copiedMessage, 1));
                    }
                }
                // Uri.encode percent-encodes the whole query, so "buy A — B" arrives with its
                // spaces and dash escaped instead of breaking the URL.
                String searchUrl = "https://www.google.com/search?q=" + Uri.encode("buy " + songInfo);
                // Failure to open the search, for example when no app handles the view intent, is
                // ignored; the clipboard copy has already been made.
                try {
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(searchUrl)));
                }
                catch(Throwable ignored) {
                }
                return;
            }
            case 3: {
                MediaControllerCompat controller = this.activity.getMediaControllerCompat();
                if(controller == null) {
                    return;
                }
                // started becomes true only when play or playFromMediaId is issued, so it stays
                // false after a pause or when nothing is available to play.
                boolean started = false;
                PlaybackStateCompat playbackState = controller.getPlaybackState();
                boolean active = false;
                if(playbackState != null) {
                    // connecting, buffering or playing
                    int state = playbackState.getState();
                    active = state == 8 || state == 6 || state == 3;
                }
                // Pausing takes priority; an inactive session that still has metadata resumes its
                // current item, and the config item is started fresh only when there is no
                // metadata at all.
                if(active) {
                    controller.getTransportControls().pause();
                }
                else if(controller.getMetadata() != null) {
                    controller.getTransportControls().play();
                    started = true;
                }
                else {
                    NonSeekableItem item = this.activity.configLiveData.getValue();
                    if(item != null) {
                        // The request carries MINI_PLAYER under the tordato.STATISTICS key.
                        Bundle extras = BundleKt.bundleOf(new kotlin.Pair("tordato.STATISTICS", "MINI_PLAYER"));
                        controller.getTransportControls().playFromMediaId(item.getMediaID(), extras);
                        started = true;
                    }
                }
                t.g(started, true, true);
                return;
            }
            case 4: {
                MediaControllerCompat controller = this.activity.getMediaControllerCompat();
                MediaServicePlayable playableItem = MediaSessionMapper.toMediaItem((controller == null ? null : controller.getMetadata()));
                if(playableItem != null) {
                    SessionMapping mediaId = playableItem.getMediaId();
                    String name = null;
                    // For a podcast episode, the podcast's own name is looked up by podcastId and
                    // shared instead of the episode title; any other item shares its own title.
                    if(mediaId instanceof PodcastEpisodeId) {
                        Podcast podcast = PodcastRepository.instance.getPodcast(((PodcastEpisodeId)mediaId).podcastId);
                        if(podcast != null) {
                            String podcastTitle = podcast.getName();
                            if(podcastTitle != null) {
                                name = podcastTitle.toString();
                            }
                        }
                    }
                    else {
                        name = playableItem.getTitle();
                    }
                    // No name, for example when the podcast is not in the repository, means
                    // nothing is shared.
                    if(name == null) {
                        return;
                    }
                    SlidingPlayerActivity activity = this.activity;
                    String appName = activity.getString(R.string.app_header_name);
                    String sourceTracking = t.b_3;
                    // The share template is filled with the item name, the app name and t.b_3, in
                    // that order, and the app name also becomes the subject.
                    String shareText = activity.getString(R.string.TRANS_SHARE_TEXT_SOURCE_COUNTRY_RADIOS, name, appName, sourceTracking);
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SEND");
                    intent.putExtra("android.intent.extra.SUBJECT", appName);
                    intent.putExtra("android.intent.extra.TEXT", shareText);
                    intent.setType("text/plain");
                    activity.startActivity(intent);
                    return;
                }
                return;
            }
            case 5: {
                kotlin.Lazy userContentLazy = this.activity.lazyCatalogData;
                MediaControllerCompat controller = this.activity.getMediaControllerCompat();
                SessionMapping sessionMapping = MediaSessionMapper.toMediaId((controller == null ? null : controller.getMetadata()));
                MediaControllerCompat transportController = this.activity.getMediaControllerCompat();
                MediaControllerCompat.TransportControls controls = transportController == null ? null : transportController.getTransportControls();
                // Without a session id or transport controls, the favorite is toggled locally on
                // the config item through UserContentManager; otherwise the new state is sent to
                // the media session as a heart rating.
                if(sessionMapping == null || controls == null) {
                    NonSeekableItem item = this.activity.configLiveData.getValue();
                    if(item == null) {
                        return;
                    }
                    UserContentManager userContentManager = (UserContentManager)userContentLazy.getValue();
                    // An item that filterSavable does not return counts as not saved, so the
                    // toggle marks it saved.
                    MediaItem3 savable = userContentManager.filterSavable(item);
                    boolean isSaved = false;
                    if(savable != null) {
                        isSaved = UserDataHelper.isSaved(com.garlano.ituner.AppContext.instance.daoSession(), savable);
                    }
                    boolean saved = !isSaved;
                    ((UserContentManager)userContentLazy.getValue()).setSaved(item, saved);
                    // The icon shows the new value at once instead of waiting for stored data to
                    // change.
                    this.activity.updateFavoriteIcon(saved);
                    return;
                }
                this.activity.stationRepositoryLazy.getValue().getClass();
                // The new state is the opposite of what MediaItemMapper reports for the current
                // session id.
                boolean favorite = !MediaItemMapper.isFavorite(sessionMapping);
                controls.setRating(RatingCompat.newHeartRating(favorite));
                this.activity.updateFavoriteIcon(favorite);
                return;
            }
            // Every kind outside 0 to 5 opens the settings dialog activity.
            default: {
                SlidingPlayerActivity activity = this.activity;
                SettingsDialogActivity.Companion.getClass();
                activity.startActivity(new Intent(activity, SettingsDialogActivity.class));
            }
        }
    }
}
