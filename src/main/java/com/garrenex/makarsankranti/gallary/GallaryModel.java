/*
 * Carries the id, raw bytes and favourite flag of one row as DataBaseHelper.getImageItem reads
 * them. It has no setters, and getImage returns the same array it was given.
 */
package com.garrenex.makarsankranti.gallary;

/**
 * Plain holder for one image row. isFavourite carries the IS_FAVOURTIE column value as read.
 */
public class GallaryModel {

    private int imageId;
    private byte[] image;
    private int isFavourite;

    public GallaryModel(int imageId, byte[] image, int isFavourite) {
        this.imageId = imageId;
        this.image = image;
        this.isFavourite = isFavourite;
    }

    public int getImageId() {
        return imageId;
    }

    public byte[] getImage() {
        return image;
    }

    public int getIsFavourite() {
        return isFavourite;
    }
}
