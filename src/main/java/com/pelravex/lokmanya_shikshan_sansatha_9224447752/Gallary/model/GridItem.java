package com.pelravex.lokmanya_shikshan_sansatha_9224447752.Gallary.model;

/**
 * One grid cell of the gallery: an album (cover image URL and album URL) or a single image URL.
 */
public class GridItem {
    /**
     * An album cell sets album and albumName; an image cell sets image. Unset fields stay null.
     */
    private String album;
    private String albumName;
    private String image;

    public GridItem() {
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
