/*
 * Holds one slider image address. getImage returns the imageUrl field as stored, which is null
 * until set.
 */
package com.dalterix.model;

/**
 * One image of the home page slider.
 */
public class ProductItem {

    private String imageUrl;

    public String getImage() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
