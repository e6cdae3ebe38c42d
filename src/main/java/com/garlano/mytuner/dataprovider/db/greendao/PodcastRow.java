package com.garlano.mytuner.dataprovider.db.greendao;

// Entity and DAO of the greenDAO schema, written by hand on greenDAO 3.3 (the generator output is not in the tree).
public class PodcastRow implements IdKeyedDao.Entity {
    private Long id;
    private String name;
    private String artist;
    private String description;
    private String image_url;

    public PodcastRow() {}

    public PodcastRow(Long id, String name, String artist, String description, String image_url) {
        this.id = id;
        this.name = name;
        this.artist = artist;
        this.description = description;
        this.image_url = image_url;
    }

    public Long getId() { return id; }

    public void setId(Long id) { this.id = id; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getArtist() { return artist; }

    public void setArtist(String artist) { this.artist = artist; }

    public String getDescription() { return description; }

    public void setDescription(String description) { this.description = description; }

    public String getImage_url() { return image_url; }

    public void setImage_url(String image_url) { this.image_url = image_url; }
}
