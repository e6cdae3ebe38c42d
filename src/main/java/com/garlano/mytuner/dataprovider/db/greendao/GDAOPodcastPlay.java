package com.garlano.mytuner.dataprovider.db.greendao;

// Entity and DAO of the greenDAO schema, written by hand on greenDAO 3.3 (the generator output is not in the tree).
public class GDAOPodcastPlay implements IdKeyedDao.Entity {
    private Long id;
    private Long podcastId;
    private String episodeId;
    private String startDate;
    private String connectingDate;
    private Long timePlayed;
    private Boolean success;

    public GDAOPodcastPlay() {}

    public GDAOPodcastPlay(Long id, Long podcastId, String episodeId, String startDate, String connectingDate, Long timePlayed, Boolean success) {
        this.id = id;
        this.podcastId = podcastId;
        this.episodeId = episodeId;
        this.startDate = startDate;
        this.connectingDate = connectingDate;
        this.timePlayed = timePlayed;
        this.success = success;
    }

    public Long getId() { return id; }

    public void setId(Long id) { this.id = id; }

    public Long getPodcastId() { return podcastId; }

    public void setPodcastId(Long podcastId) { this.podcastId = podcastId; }

    public String getEpisodeId() { return episodeId; }

    public void setEpisodeId(String episodeId) { this.episodeId = episodeId; }

    public String getStartDate() { return startDate; }

    public void setStartDate(String startDate) { this.startDate = startDate; }

    public String getConnectingDate() { return connectingDate; }

    public void setConnectingDate(String connectingDate) { this.connectingDate = connectingDate; }

    public Long getTimePlayed() { return timePlayed; }

    public void setTimePlayed(Long timePlayed) { this.timePlayed = timePlayed; }

    public Boolean getSuccess() { return success; }

    public void setSuccess(Boolean success) { this.success = success; }
}
