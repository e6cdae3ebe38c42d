package com.garlano.mytuner.dataprovider.db.greendao;

// Entity and DAO of the greenDAO schema, written by hand on greenDAO 3.3 (the generator output is not in the tree).
public class GDAORadioGenre {
    private Long radio;
    private Long genre;

    public GDAORadioGenre() {}

    public GDAORadioGenre(Long radio, Long genre) {
        this.radio = radio;
        this.genre = genre;
    }

    public Long getRadio() { return radio; }

    public void setRadio(Long radio) { this.radio = radio; }

    public Long getGenre() { return genre; }

    public void setGenre(Long genre) { this.genre = genre; }
}
