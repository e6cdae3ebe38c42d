package com.garlano.mytuner.dataprovider.api;

import java.util.ArrayList;
import java.util.List;

/** One row of the radio database update reply, as parsed before it is written. */
public class RadioData {
    private long id;
    private String name;
    private int ord;
    private long countryId;
    private String imageUrl;
    private boolean hasMetadata;
    private boolean hidden;
    private boolean enabled;
    private boolean ignoreMetadata;
    private String regionalSlug;
    private String geolocationCodes;
    private String status;
    public final List<RadioCityData> cities = new ArrayList<>();
    public final List<Long> genres = new ArrayList<>();
    public final List<StreamData> streams = new ArrayList<>();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrd() {
        return ord;
    }

    public void setOrd(int ord) {
        this.ord = ord;
    }

    public long getCountryId() {
        return countryId;
    }

    public void setCountryId(long countryId) {
        this.countryId = countryId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean getHasMetadata() {
        return hasMetadata;
    }

    public void setHasMetadata(boolean hasMetadata) {
        this.hasMetadata = hasMetadata;
    }

    public boolean getHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getIgnoreMetadata() {
        return ignoreMetadata;
    }

    public void setIgnoreMetadata(boolean ignoreMetadata) {
        this.ignoreMetadata = ignoreMetadata;
    }

    public String getRegionalSlug() {
        return regionalSlug;
    }

    public void setRegionalSlug(String regionalSlug) {
        this.regionalSlug = regionalSlug;
    }

    public String getGeolocationCodes() {
        return geolocationCodes;
    }

    public void setGeolocationCodes(String geolocationCodes) {
        this.geolocationCodes = geolocationCodes;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
