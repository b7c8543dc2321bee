package com.melrivan.ruin.breastcancer.bean;

import android.graphics.Bitmap;

/**
 * A picked image or video; the file paths "addImage" and "addVideo" mark the add buttons.
 */
public class Pic {
    private String filePath;
    private Bitmap bitmap;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
