/*
 * Capture settings for a still picture: a fixed JPEG content type plus two waits, one before and
 * one after the picture is taken.
 */
package com.dorlemex.priveto.input;

import androidx.annotation.Keep;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

@Deprecated
@Keep
public class ImageCapture extends CaptureSettings implements Serializable {

    @Override
    public String getContentType() {
        return "image/jpeg";
    }

    @SerializedName("afterPictureMillis")
    private final long afterPictureMillis;

    @SerializedName("beforePictureMillis")
    private final long beforePictureMillis;

    public ImageCapture() {
        // The no-argument form waits 2000 after the picture and 0 before it.
        this.afterPictureMillis = 2000;
        this.beforePictureMillis = 0;
    }

    /**
     * Neither value is range-checked, so zero or negative waits are stored as given.
     */
    public ImageCapture(long afterPictureMillis, long beforePictureMillis) {
        this.afterPictureMillis = afterPictureMillis;
        this.beforePictureMillis = beforePictureMillis;
    }

    public long getAfterPictureMillis() {
        return this.afterPictureMillis;
    }

    public long getBeforePictureMillis() {
        return this.beforePictureMillis;
    }
}
