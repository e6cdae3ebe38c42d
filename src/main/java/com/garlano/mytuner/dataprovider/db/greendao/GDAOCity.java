package com.garlano.mytuner.dataprovider.db.greendao;

// Entity and DAO of the greenDAO schema, written by hand on greenDAO 3.3 (the generator output is not in the tree).
public class GDAOCity implements IdKeyedDao.Entity {
    private Long id;
    private String name;
    private Long state;
    private Long country;
    private Float latitude;
    private Float longitude;
    private transient DaoSession daoSession;

    public GDAOCity() {}

    public GDAOCity(Long id, String name, Long state, Long country, Float latitude, Float longitude) {
        this.id = id;
        this.name = name;
        this.state = state;
        this.country = country;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public Long getId() { return id; }

    public void setId(Long id) { this.id = id; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public Long getState() { return state; }

    public void setState(Long state) { this.state = state; }

    public Long getCountry() { return country; }

    public void setCountry(Long country) { this.country = country; }

    public Float getLatitude() { return latitude; }

    public void setLatitude(Float latitude) { this.latitude = latitude; }

    public Float getLongitude() { return longitude; }

    public void setLongitude(Float longitude) { this.longitude = longitude; }

    public void __setDaoSession(DaoSession daoSession) { this.daoSession = daoSession; }

    /** Loads the referenced row; null without a session or row. */
    public GDAOCountry getCountryObject() {
        if (daoSession == null || country == null) return null;
        return daoSession.getGDAOCountryDao().load(country);
    }

    /** Loads the referenced row; null without a session or row. */
    public GDAOState getStateObject() {
        if (daoSession == null || state == null) return null;
        return daoSession.getGDAOStateDao().load(state);
    }
}
