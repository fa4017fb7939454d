/*
 * Describes one colour choice for an item and keeps the ImageView that shows it, so the data and
 * its view travel together; code sets every field directly.
 */
package com.dalbenia.incarnationsmontessori.model;

import android.widget.ImageView;

/**
 * Represents a colour option within a group
 */
public final class ColourOption {
    public int id;
    public int itemId;
    public String colourName;
    public String hexCode;
    public double price;
    public String description;
    public String image;
    public String size;
    public String code;
    public String name;
    /**
     * Starts false; nothing in this class clears the flag on other options in the same group.
     */
    public boolean selected;

    // UI state
    public ImageView colourImageView;
}
