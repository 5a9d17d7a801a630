package com.java.letao.beans;

import android.graphics.Bitmap;

/**
 * 图片碎片: one piece of a picture cut into a grid (not from JSON).
 */
public class ImagePiece {
    private Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
