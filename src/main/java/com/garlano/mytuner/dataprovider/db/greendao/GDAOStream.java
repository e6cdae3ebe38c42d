package com.garlano.mytuner.dataprovider.db.greendao;

// Entity and DAO of the greenDAO schema, written by hand on greenDAO 3.3 (the generator output is not in the tree).
public class GDAOStream implements IdKeyedDao.Entity {
    private Long id;
    private Long radio;
    private Integer quality;
    private String url;
    private Integer rank;

    public GDAOStream() {}

    public GDAOStream(Long id, Long radio, Integer quality, String url, Integer rank) {
        this.id = id;
        this.radio = radio;
        this.quality = quality;
        this.url = url;
        this.rank = rank;
    }

    public Long getId() { return id; }

    public void setId(Long id) { this.id = id; }

    public Long getRadio() { return radio; }

    public void setRadio(Long radio) { this.radio = radio; }

    public Integer getQuality() { return quality; }

    public void setQuality(Integer quality) { this.quality = quality; }

    public String getUrl() { return url; }

    public void setUrl(String url) { this.url = url; }

    public Integer getRank() { return rank; }

    public void setRank(Integer rank) { this.rank = rank; }
}
