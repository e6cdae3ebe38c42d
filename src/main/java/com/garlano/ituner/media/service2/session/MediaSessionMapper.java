/*
 * Turns media session metadata and library items into playback objects. A media id string is
 * parsed by MediaIdParser into a SessionMapping. toMediaItem reads the remaining metadata keys
 * into a MediaServicePlayable, keeping a TrackInfo only when title, artist and art uri are all
 * present. toDisplayPlayable builds a display row from a MediaItem2, preferring the live track's
 * text and art over the item's own subtitle and image. The methods are static and keep no state.
 */
package com.garlano.ituner.media.service2.session;

import android.support.v4.media.MediaMetadataCompat;

import androidx.annotation.Nullable;

import com.garlano.ituner.location.LocationHelper;
import com.garlano.ituner.location.MytunerLocation;
import com.garlano.ituner.media.service2.session.mapping.MediaIdParser;
import com.garlano.ituner.media.service2.session.mapping.MediaServiceDisplayPlayable;
import com.garlano.ituner.media.service2.session.mapping.MediaServicePlayable;
import com.garlano.ituner.media.service2.session.mapping.SessionMapping;
import com.garlano.mytuner.dataprovider.db.objects.GeoCoordinates;
import com.garlano.mytuner.dataprovider.db.objects.MediaItem2;

/**
 * Converts media session metadata and media items to session mappings and playables.
 */
public abstract class MediaSessionMapper {

    /**
     * Yields null both for null metadata and for a media id that is absent or not in the Radio: or
     * PodcastEpisode: form that MediaIdParser accepts.
     */
    @Nullable
    public static SessionMapping toMediaId(@Nullable MediaMetadataCompat metadata) {
        String mediaId = metadata != null ? metadata.getString("android.media.metadata.MEDIA_ID") : null;
        return MediaIdParser.parse(mediaId);
    }

    /**
     * Returns null when metadata is null or its media id does not parse. A missing playable title,
     * subtitle or icon uri gives "", another missing string key gives null and a missing long key
     * gives 0.
     */
    @Nullable
    public static MediaServicePlayable toMediaItem(@Nullable MediaMetadataCompat metadata) {
        if (metadata == null) {
            return null;
        }
        SessionMapping mediaId = toMediaId(metadata);
        if (mediaId == null) {
            return null;
        }
        String title = metadata.getString("tordato.media.metadata.PLAYABLE_TITLE");
        String subtitle = metadata.getString("tordato.media.metadata.PLAYABLE_SUBTITLE");
        String iconUri = metadata.getString("tordato.media.metadata.PLAYABLE_ICON_URI");
        // Any nonzero stored long counts as seekable; an absent key reads as 0, so not seekable.
        boolean isSeekable = metadata.getLong("tordato.media.metadata.PLAYABLE_IS_SEEKABLE") != 0L;
        long duration = metadata.getLong("android.media.metadata.DURATION");
        String trackTitle = metadata.getString("android.media.metadata.TITLE");
        String trackArtist = metadata.getString("android.media.metadata.ARTIST");
        String trackArtUri = metadata.getString("android.media.metadata.ART_URI");
        // Track info is only present when title, artist and art are all set
        TrackInfo trackInfo = trackTitle != null && trackArtist != null && trackArtUri != null
                ? new TrackInfo(trackArtist, trackTitle, trackArtUri, null)
                : null;
        // The TrackInfo built here never carries an album, since no album key is read.
        return new MediaServicePlayable(mediaId, title != null ? title : "", subtitle != null ? subtitle : "",
                iconUri != null ? iconUri : "", isSeekable, duration, trackInfo);
    }


    /**
     * A non-empty "artist — title" from trackInfo wins as subtitle. Otherwise the item's subtitle
     * is used, resolved for the current location, or for null coordinates when no location is
     * known. item must be non-null; trackInfo may be null.
     */
    @Nullable
    public static MediaServiceDisplayPlayable toDisplayPlayable(MediaItem2 item, TrackInfo trackInfo) {
        GeoCoordinates coordinates = null;
        String subtitle;
        if (trackInfo != null) {
            subtitle = trackInfo.getDisplayTitle();
        } else {
            subtitle = null;
        }
        // Fall back to the item's own subtitle, resolved against the current location
        if (subtitle == null || subtitle.length() == 0) {
            MytunerLocation location = LocationHelper.getLocation();
            if (location != null) {
                double latitude = location.latitude;
                double longitude = location.longitude;
                coordinates = new GeoCoordinates(latitude, longitude);
            }
            subtitle = item.getSubTitle(coordinates);
        }
        String itemMediaId = item.getMediaID();
        // A media id that does not parse leaves the display playable with a null SessionMapping
        // rather than making the method return null.
        SessionMapping mediaId = MediaIdParser.parse(itemMediaId);
        String title = item.getTitle();
        String imageUrl;
        // Only a null track art uri falls back to the item's image; an empty artUri is kept as is.
        if (trackInfo == null || (imageUrl = trackInfo.artUri) == null) {
            imageUrl = item.getImageURL();
        }
        return new MediaServiceDisplayPlayable(mediaId, title, subtitle, imageUrl);
    }
}
