package com.garlano.mytuner.dataprovider.db.greendao;

// Entity and DAO of the greenDAO schema, written by hand on greenDAO 3.3 (the generator output is not in the tree).
public class GDAORadio implements IdKeyedDao.Entity {
    private Long id;
    private String name;
    private Integer ord;
    private Long country;
    private String image_url;
    private Boolean has_metadata;
    private Boolean hidden;
    private Boolean ignore_metadata;
    private String geolocation_codes;
    private String regional_slug;
    private String status;
    private transient DaoSession daoSession;

    public GDAORadio() {}

    public GDAORadio(Long id, String name, Integer ord, Long country, String image_url, Boolean has_metadata, Boolean hidden, Boolean ignore_metadata, String geolocation_codes, String regional_slug, String status) {
        this.id = id;
        this.name = name;
        this.ord = ord;
        this.country = country;
        this.image_url = image_url;
        this.has_metadata = has_metadata;
        this.hidden = hidden;
        this.ignore_metadata = ignore_metadata;
        this.geolocation_codes = geolocation_codes;
        this.regional_slug = regional_slug;
        this.status = status;
    }

    public Long getId() { return id; }

    public void setId(Long id) { this.id = id; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public Integer getOrd() { return ord; }

    public void setOrd(Integer ord) { this.ord = ord; }

    public Long getCountry() { return country; }

    public void setCountry(Long country) { this.country = country; }

    public String getImage_url() { return image_url; }

    public void setImage_url(String image_url) { this.image_url = image_url; }

    public Boolean getHas_metadata() { return has_metadata; }

    public void setHas_metadata(Boolean has_metadata) { this.has_metadata = has_metadata; }

    public Boolean getHidden() { return hidden; }

    public void setHidden(Boolean hidden) { this.hidden = hidden; }

    public Boolean getIgnore_metadata() { return ignore_metadata; }

    public void setIgnore_metadata(Boolean ignore_metadata) { this.ignore_metadata = ignore_metadata; }

    public String getGeolocation_codes() { return geolocation_codes; }

    public void setGeolocation_codes(String geolocation_codes) { this.geolocation_codes = geolocation_codes; }

    public String getRegional_slug() { return regional_slug; }

    public void setRegional_slug(String regional_slug) { this.regional_slug = regional_slug; }

    public String getStatus() { return status; }

    public void setStatus(String status) { this.status = status; }

    public void __setDaoSession(DaoSession daoSession) { this.daoSession = daoSession; }

    /** Loads the referenced row; null without a session or row. */
    public GDAOCountry getCountryObject() {
        if (daoSession == null || country == null) return null;
        return daoSession.getGDAOCountryDao().load(country);
    }

    /** The GDAOStream rows whose radio is this row, by rank. Empty without a session. */
    public java.util.List<GDAOStream> getStreams() {
        if (daoSession == null) return java.util.Collections.emptyList();
        return daoSession.getGDAOStreamDao().queryBuilder().where(GDAOStreamDao.Properties.Radio.eq(getId())).orderAsc(GDAOStreamDao.Properties.Rank).list();
    }

    /** The GDAORadioCity rows whose radio is this row, by rank. Empty without a session. */
    public java.util.List<GDAORadioCity> getCities() {
        if (daoSession == null) return java.util.Collections.emptyList();
        return daoSession.getGDAORadioCityDao().queryBuilder().where(GDAORadioCityDao.Properties.Radio.eq(getId())).list();
    }
}
