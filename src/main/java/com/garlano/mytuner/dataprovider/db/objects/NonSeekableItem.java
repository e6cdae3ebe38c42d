package com.garlano.mytuner.dataprovider.db.objects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlano.mytuner.dataprovider.db.greendao.GDAOCity;
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadio;
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioCity;
import com.garlano.mytuner.dataprovider.db.greendao.GDAOStream;

import java.util.List;

/**
 * A radio station: a live stream that can't be sought. Wraps its radio row and, when it was
 * listed for a city, the frequency it has there.
 */
public class NonSeekableItem implements MediaItem2 {
    private final GDAORadio radio;
    @Nullable
    private final String frequency;

    public NonSeekableItem(@NonNull GDAORadio radio, @Nullable String frequency) {
        this.radio = radio;
        this.frequency = frequency;
    }

    public GDAORadio getRadio() {
        return radio;
    }

    @Override
    public long getId() {
        return radio.getId();
    }

    @Override
    public long getObjectId() {
        return getId();
    }

    @Override
    public int getSelectedEntityType() {
        return TYPE_RADIO;
    }

    public String getName() {
        return radio.getName();
    }

    @Override
    public String getTitle() {
        return radio.getName();
    }

    /** The frequency it was listed with, else that of its first city. */
    @Nullable
    @Override
    public String getSubTitle() {
        return getSubTitle(null);
    }

    /**
     * The frequency it was listed with; else the frequency in the city nearest the given place, or
     * in its first city when no place is given.
     */
    @Nullable
    @Override
    public String getSubTitle(@Nullable GeoCoordinates coordinates) {
        if (frequency != null) {
            return frequency;
        }
        String best = null;
        double bestDistance = Double.MAX_VALUE;
        for (GDAORadioCity radioCity : radio.getCities()) {
            GDAOCity city = radioCity.getCityObject();
            if (city == null) {
                continue;
            }
            if (coordinates == null) {
                return radioCity.getFrequency();
            }
            double dLat = coordinates.getLatitude() - city.getLatitude();
            double dLon = (coordinates.getLongitude() - city.getLongitude()) * Math.cos(Math.toRadians(coordinates.getLatitude()));
            double distance = dLat * dLat + dLon * dLon;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = radioCity.getFrequency();
            }
        }
        return best;
    }

    @Nullable
    public String getFrequency() {
        return frequency;
    }

    @Override
    public String getImageURL() {
        return radio.getImage_url();
    }

    @Override
    public String getMediaID() {
        // The session's id of this radio, the form MediaIdParser reads back.
        return new com.garlano.ituner.media.service2.session.mapping.RadioId(getId()).toIdString();
    }

    public long getCountryId() {
        return radio.getCountry() != null ? radio.getCountry() : 0L;
    }

    public String getRegionalSlug() {
        return radio.getRegional_slug();
    }

    public boolean getHasMetadata() {
        return Boolean.TRUE.equals(radio.getHas_metadata());
    }

    public boolean getIgnoreMetadata() {
        return Boolean.TRUE.equals(radio.getIgnore_metadata());
    }

    public boolean getHidden() {
        return Boolean.TRUE.equals(radio.getHidden());
    }

    public String getGeolocationCodes() {
        return radio.getGeolocation_codes();
    }

    public String getStatus() {
        return radio.getStatus();
    }

    /** The radio's streams, best rank first. */
    public List<GDAOStream> getStreams() {
        return radio.getStreams();
    }

    /** Id of the best-ranked stream, or 0 when the radio has none. */
    @Override
    public long getStreamId() {
        List<GDAOStream> streams = getStreams();
        return streams.isEmpty() ? 0L : streams.get(0).getId();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NonSeekableItem && ((NonSeekableItem) o).getId() == getId();
    }

    @Override
    public int hashCode() {
        return Long.hashCode(getId());
    }
}
