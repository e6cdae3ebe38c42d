package com.garlano.mytuner.dataprovider.db.greendao;

// Entity and DAO of the greenDAO schema, written by hand on greenDAO 3.3 (the generator output is not in the tree).
public class GDAORadioCity {
    private Long radio;
    private Long city;
    private String frequency;
    private transient DaoSession daoSession;

    public GDAORadioCity() {}

    public GDAORadioCity(Long radio, Long city, String frequency) {
        this.radio = radio;
        this.city = city;
        this.frequency = frequency;
    }

    public Long getRadio() { return radio; }

    public void setRadio(Long radio) { this.radio = radio; }

    public Long getCity() { return city; }

    public void setCity(Long city) { this.city = city; }

    public String getFrequency() { return frequency; }

    public void setFrequency(String frequency) { this.frequency = frequency; }

    public void __setDaoSession(DaoSession daoSession) { this.daoSession = daoSession; }

    /** Loads the referenced row; null without a session or row. */
    public GDAOCity getCityObject() {
        if (daoSession == null || city == null) return null;
        return daoSession.getGDAOCityDao().load(city);
    }
}
