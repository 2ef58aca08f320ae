/*
 * Contract for a frame scorer: process takes a bitmap with its detected Face and returns a
 * SessionState, while getters expose the current bitmap, score and name.
 */
package com.jallelor.sdk.core.capture2;

import android.graphics.Bitmap;

import com.jallelor.sdk.core.analysis.SessionState;
import com.jallelor.sdk.core.camera.ExifData;
import com.jallelor.sdk.core.face2.Face;

public interface FrameSource {
    void setExifData(ExifData exifData);

    SessionState process(Bitmap bitmap, Face result);

    Bitmap getBitmap();

    double getScore();

    String getName();

    void setFlashEnabled(boolean enabled);

    void setBrightness(float brightness);

    interface FrameListener {
        void onStart();

        void onStop();
    }
}
