package com.garlano.mytuner.dataprovider.db.greendao;

// Entity and DAO of the greenDAO schema, written by hand on greenDAO 3.3 (the generator output is not in the tree).
public class GDAORadioPlay implements IdKeyedDao.Entity {
    private Long id;
    private Long radioId;
    private Long streamId;
    private Boolean success;
    private String startDate;
    private String endDate;
    private String connectingDate;
    private String errorDescription;
    private Boolean hasMetadata;
    private String source;

    public GDAORadioPlay() {}

    public GDAORadioPlay(Long id, Long radioId, Long streamId, Boolean success, String startDate, String endDate, String connectingDate, String errorDescription, Boolean hasMetadata, String source) {
        this.id = id;
        this.radioId = radioId;
        this.streamId = streamId;
        this.success = success;
        this.startDate = startDate;
        this.endDate = endDate;
        this.connectingDate = connectingDate;
        this.errorDescription = errorDescription;
        this.hasMetadata = hasMetadata;
        this.source = source;
    }

    public Long getId() { return id; }

    public void setId(Long id) { this.id = id; }

    public Long getRadioId() { return radioId; }

    public void setRadioId(Long radioId) { this.radioId = radioId; }

    public Long getStreamId() { return streamId; }

    public void setStreamId(Long streamId) { this.streamId = streamId; }

    public Boolean getSuccess() { return success; }

    public void setSuccess(Boolean success) { this.success = success; }

    public String getStartDate() { return startDate; }

    public void setStartDate(String startDate) { this.startDate = startDate; }

    public String getEndDate() { return endDate; }

    public void setEndDate(String endDate) { this.endDate = endDate; }

    public String getConnectingDate() { return connectingDate; }

    public void setConnectingDate(String connectingDate) { this.connectingDate = connectingDate; }

    public String getErrorDescription() { return errorDescription; }

    public void setErrorDescription(String errorDescription) { this.errorDescription = errorDescription; }

    public Boolean getHasMetadata() { return hasMetadata; }

    public void setHasMetadata(Boolean hasMetadata) { this.hasMetadata = hasMetadata; }

    public String getSource() { return source; }

    public void setSource(String source) { this.source = source; }
}
