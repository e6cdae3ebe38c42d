package com.garlano.mytuner.dataprovider.db.greendao;

// Entity and DAO of the greenDAO schema, written by hand on greenDAO 3.3 (the generator output is not in the tree).
public class GDAOState implements IdKeyedDao.Entity {
    private Long id;
    private String name;
    private Long country;

    public GDAOState() {}

    public GDAOState(Long id, String name, Long country) {
        this.id = id;
        this.name = name;
        this.country = country;
    }

    public Long getId() { return id; }

    public void setId(Long id) { this.id = id; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public Long getCountry() { return country; }

    public void setCountry(Long country) { this.country = country; }
}
