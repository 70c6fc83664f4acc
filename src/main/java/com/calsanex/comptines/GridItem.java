/*
 * Pairs a cover bitmap with a title for one grid cell; PhotoGridAdapter reads both when drawing
 * that cell.
 */
package com.calsanex.comptines;

import android.graphics.Bitmap;

public class GridItem {

    Bitmap cover;
    String title;

    public GridItem(Bitmap cover, String title) {
        super();
        this.cover = cover;
        this.title = title;
    }

    public Bitmap getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }
}
