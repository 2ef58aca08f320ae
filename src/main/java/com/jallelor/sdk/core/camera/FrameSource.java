/*
 * Declares access to frames by index, as Bitmap or bytes, plus timestamps.
 */
package com.jallelor.sdk.core.camera;

import android.graphics.Bitmap;

public interface FrameSource {
    Bitmap getFrame(int i);

    byte[] getFrameBytes(int i);

    long getTimestamp();

    Bitmap getPreviewFrame();

}
