package com.garlano.mytuner.dataprovider.db.greendao;

// Entity and DAO of the greenDAO schema, written by hand on greenDAO 3.3 (the generator output is not in the tree).
public class VolumeChangeEntity implements IdKeyedDao.Entity {
    private Long id;
    private String timestamp;
    private Float previousVolume;
    private Float newVolume;

    public VolumeChangeEntity() {}

    public VolumeChangeEntity(Long id, String timestamp, Float previousVolume, Float newVolume) {
        this.id = id;
        this.timestamp = timestamp;
        this.previousVolume = previousVolume;
        this.newVolume = newVolume;
    }

    public Long getId() { return id; }

    public void setId(Long id) { this.id = id; }

    public String getTimestamp() { return timestamp; }

    public void setTimestamp(String timestamp) { this.timestamp = timestamp; }

    public Float getPreviousVolume() { return previousVolume; }

    public void setPreviousVolume(Float previousVolume) { this.previousVolume = previousVolume; }

    public Float getNewVolume() { return newVolume; }

    public void setNewVolume(Float newVolume) { this.newVolume = newVolume; }
}
