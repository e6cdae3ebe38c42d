package com.garlano.mytuner.dataprovider.db.greendao;

// Entity and DAO of the greenDAO schema, written by hand on greenDAO 3.3 (the generator output is not in the tree).
public class GDAOUserSelectedEntity {
    private Long rowId;
    private Long id;
    private Integer type;
    private Integer subtype;
    private Long timestamp;
    private Integer rank;

    public GDAOUserSelectedEntity() {}

    public GDAOUserSelectedEntity(Long rowId, Long id, Integer type, Integer subtype, Long timestamp, Integer rank) {
        this.rowId = rowId;
        this.id = id;
        this.type = type;
        this.subtype = subtype;
        this.timestamp = timestamp;
        this.rank = rank;
    }

    public Long getRowId() { return rowId; }

    public void setRowId(Long rowId) { this.rowId = rowId; }

    public Long getId() { return id; }

    public void setId(Long id) { this.id = id; }

    public Integer getType() { return type; }

    public void setType(Integer type) { this.type = type; }

    public Integer getSubtype() { return subtype; }

    public void setSubtype(Integer subtype) { this.subtype = subtype; }

    public Long getTimestamp() { return timestamp; }

    public void setTimestamp(Long timestamp) { this.timestamp = timestamp; }

    public Integer getRank() { return rank; }

    public void setRank(Integer rank) { this.rank = rank; }
}
