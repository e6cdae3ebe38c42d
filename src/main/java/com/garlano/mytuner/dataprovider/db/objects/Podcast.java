package com.garlano.mytuner.dataprovider.db.objects;

import androidx.annotation.Nullable;

import com.garlano.mytuner.dataprovider.db.greendao.PodcastRow;

/** A podcast: its id, name, description, artist and artwork. */
public class Podcast implements Playable, java.io.Serializable {
    private final long id;
    @Nullable
    private final String name;
    @Nullable
    private final String description;
    @Nullable
    private final String artist;
    @Nullable
    private final String artworkUrl;

    public Podcast(long id, @Nullable String name, @Nullable String description, @Nullable String artist, @Nullable String artworkUrl) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.artist = artist;
        this.artworkUrl = artworkUrl;
    }

    /** From a stored podcast row; the description, when given, replaces the stored one. */
    public Podcast(PodcastRow row, @Nullable String description) {
        this(row.getId(), row.getName(), description != null ? description : row.getDescription(), row.getArtist(), row.getImage_url());
    }

    public long getId() {
        return id;
    }

    @Override
    public long getObjectId() {
        return id;
    }

    @Override
    public int getSelectedEntityType() {
        return TYPE_PODCAST;
    }

    @Nullable
    public String getName() {
        return name;
    }

    @Nullable
    @Override
    public String getTitle() {
        return name;
    }

    @Nullable
    public String getDescription() {
        return description;
    }

    @Nullable
    public String getArtist() {
        return artist;
    }

    @Nullable
    @Override
    public String getSubTitle() {
        return artist;
    }

    @Nullable
    public String getArtworkUrl() {
        return artworkUrl;
    }

    @Nullable
    @Override
    public String getImageURL() {
        return artworkUrl;
    }

    @Override
    public String getMediaID() {
        return "podcast_" + id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Podcast && ((Podcast) o).id == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
