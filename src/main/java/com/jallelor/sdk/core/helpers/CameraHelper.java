package com.jallelor.sdk.core.helpers;

import android.util.Size;

import com.jallelor.sdk.core.camera.SizeSelector;

import java.util.List;

/**
 * Picks the camera's preview size: the largest offered size within 1280 x 720 pixels, or the
 * smallest offered size when every size is larger; null when nothing is offered.
 */
public final class CameraHelper implements SizeSelector {
    private static final int MAX_PIXELS = 1280 * 720;

    @Override
    public Size selectSize(List<Size> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        Size best = null;
        Size smallest = null;
        for (Size size : list) {
            int pixels = size.getWidth() * size.getHeight();
            if (smallest == null || pixels < smallest.getWidth() * smallest.getHeight()) {
                smallest = size;
            }
            if (pixels <= MAX_PIXELS && (best == null || pixels > best.getWidth() * best.getHeight())) {
                best = size;
            }
        }
        return best != null ? best : smallest;
    }
}
