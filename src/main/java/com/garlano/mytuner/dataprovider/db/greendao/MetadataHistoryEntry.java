package com.garlano.mytuner.dataprovider.db.greendao;

// Entity and DAO of the greenDAO schema, written by hand on greenDAO 3.3 (the generator output is not in the tree).
public class MetadataHistoryEntry implements IdKeyedDao.Entity {
    private Long id;
    private Long radioId;
    private Long metadataId;
    private String metadata;
    private Boolean isSpam;
    private Boolean reported;
    private String startDate;
    private String endDate;

    public MetadataHistoryEntry() {}

    public MetadataHistoryEntry(Long id, Long radioId, Long metadataId, String metadata, Boolean isSpam, Boolean reported, String startDate, String endDate) {
        this.id = id;
        this.radioId = radioId;
        this.metadataId = metadataId;
        this.metadata = metadata;
        this.isSpam = isSpam;
        this.reported = reported;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public Long getId() { return id; }

    public void setId(Long id) { this.id = id; }

    public Long getRadioId() { return radioId; }

    public void setRadioId(Long radioId) { this.radioId = radioId; }

    public Long getMetadataId() { return metadataId; }

    public void setMetadataId(Long metadataId) { this.metadataId = metadataId; }

    public String getMetadata() { return metadata; }

    public void setMetadata(String metadata) { this.metadata = metadata; }

    public Boolean isSpam() { return isSpam; }

    public void setSpam(Boolean isSpam) { this.isSpam = isSpam; }

    public Boolean getReported() { return reported; }

    public void setReported(Boolean reported) { this.reported = reported; }

    public String getStartDate() { return startDate; }

    public void setStartDate(String startDate) { this.startDate = startDate; }

    public String getEndDate() { return endDate; }

    public void setEndDate(String endDate) { this.endDate = endDate; }
}
