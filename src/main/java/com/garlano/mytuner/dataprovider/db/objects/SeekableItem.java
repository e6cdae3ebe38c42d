package com.garlano.mytuner.dataprovider.db.objects;

import androidx.annotation.Nullable;

import com.garlano.mytuner.dataprovider.api.APIResponse;

/** A podcast episode: a file that can be sought, with its podcast's artwork. */
public class SeekableItem implements MediaItem2 {
    private final APIResponse.APIPodcastEpisode episode;
    private final long podcastId;
    private final String artworkUrl;

    public SeekableItem(APIResponse.APIPodcastEpisode episode, long podcastId, String artworkUrl) {
        this.episode = episode;
        this.podcastId = podcastId;
        this.artworkUrl = artworkUrl;
    }

    public long getId() {
        return episode.id;
    }

    /** An episode is its own stream. */
    @Override
    public long getStreamId() {
        return getId();
    }

    /** An episode's subtitle is the same wherever the listener is. */
    @Override
    public String getSubTitle(@Nullable GeoCoordinates coordinates) {
        return getSubTitle();
    }

    public long getPodcastId() {
        return podcastId;
    }

    @Override
    public long getObjectId() {
        return episode.id;
    }

    @Override
    public int getSelectedEntityType() {
        return TYPE_EPISODE;
    }

    @Override
    public String getMediaID() {
        // The session's id of this episode, the form MediaIdParser reads back.
        return new com.garlano.ituner.media.service2.session.mapping.PodcastEpisodeId(episode.id, podcastId).toIdString();
    }

    @Nullable
    @Override
    public String getTitle() {
        return episode.title;
    }

    @Nullable
    @Override
    public String getSubTitle() {
        return episode.publishDate;
    }

    @Nullable
    public String getDescription() {
        return episode.description;
    }

    @Override
    public String getImageURL() {
        return artworkUrl;
    }

    @Nullable
    public String getUrl() {
        return episode.url;
    }

    /** Length in seconds; null when the backend gives none. */
    public Long getDuration() {
        return episode.duration;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SeekableItem && ((SeekableItem) o).getId() == getId();
    }

    @Override
    public int hashCode() {
        return Long.hashCode(getId());
    }
}
