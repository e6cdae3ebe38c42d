package com.garlano.mytuner.dataprovider.db.greendao;

// Entity and DAO of the greenDAO schema, written by hand on greenDAO 3.3 (the generator output is not in the tree).
public class GDAOSessionEvent implements IdKeyedDao.Entity {
    private Long id;
    private String sessionId;
    private Boolean isStart;
    private String date;

    public GDAOSessionEvent() {}

    public GDAOSessionEvent(Long id, String sessionId, Boolean isStart, String date) {
        this.id = id;
        this.sessionId = sessionId;
        this.isStart = isStart;
        this.date = date;
    }

    public Long getId() { return id; }

    public void setId(Long id) { this.id = id; }

    public String getSessionId() { return sessionId; }

    public void setSessionId(String sessionId) { this.sessionId = sessionId; }

    public Boolean isStart() { return isStart; }

    public void setStart(Boolean isStart) { this.isStart = isStart; }

    public String getDate() { return date; }

    public void setDate(String date) { this.date = date; }
}
