package com.garlano.mytuner.dataprovider.db.greendao;

// Entity and DAO of the greenDAO schema, written by hand on greenDAO 3.3 (the generator output is not in the tree).
public class GDAOSongPlay implements IdKeyedDao.Entity {
    private Long id;
    private Long radioId;
    private Long songId;
    private String startDate;
    private String endDate;
    private Boolean wasZapping;
    private String metadata;
    private Boolean increasedVolume;

    public GDAOSongPlay() {}

    public GDAOSongPlay(Long id, Long radioId, Long songId, String startDate, String endDate, Boolean wasZapping, String metadata, Boolean increasedVolume) {
        this.id = id;
        this.radioId = radioId;
        this.songId = songId;
        this.startDate = startDate;
        this.endDate = endDate;
        this.wasZapping = wasZapping;
        this.metadata = metadata;
        this.increasedVolume = increasedVolume;
    }

    public Long getId() { return id; }

    public void setId(Long id) { this.id = id; }

    public Long getRadioId() { return radioId; }

    public void setRadioId(Long radioId) { this.radioId = radioId; }

    public Long getSongId() { return songId; }

    public void setSongId(Long songId) { this.songId = songId; }

    public String getStartDate() { return startDate; }

    public void setStartDate(String startDate) { this.startDate = startDate; }

    public String getEndDate() { return endDate; }

    public void setEndDate(String endDate) { this.endDate = endDate; }

    public Boolean getWasZapping() { return wasZapping; }

    public void setWasZapping(Boolean wasZapping) { this.wasZapping = wasZapping; }

    public String getMetadata() { return metadata; }

    public void setMetadata(String metadata) { this.metadata = metadata; }

    public Boolean getIncreasedVolume() { return increasedVolume; }

    public void setIncreasedVolume(Boolean increasedVolume) { this.increasedVolume = increasedVolume; }
}
