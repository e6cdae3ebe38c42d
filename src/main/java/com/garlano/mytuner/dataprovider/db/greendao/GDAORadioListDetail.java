package com.garlano.mytuner.dataprovider.db.greendao;

// Entity and DAO of the greenDAO schema, written by hand on greenDAO 3.3 (the generator output is not in the tree).
public class GDAORadioListDetail {
    private Long radio_list;
    private Long radio;
    private Integer rank;

    public GDAORadioListDetail() {}

    public GDAORadioListDetail(Long radio_list, Long radio, Integer rank) {
        this.radio_list = radio_list;
        this.radio = radio;
        this.rank = rank;
    }

    public Long getRadio_list() { return radio_list; }

    public void setRadio_list(Long radio_list) { this.radio_list = radio_list; }

    public Long getRadio() { return radio; }

    public void setRadio(Long radio) { this.radio = radio; }

    public Integer getRank() { return rank; }

    public void setRank(Integer rank) { this.rank = rank; }
}
