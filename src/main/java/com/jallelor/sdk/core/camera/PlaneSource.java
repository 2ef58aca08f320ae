package com.jallelor.sdk.core.camera;

/** The Y, U and V planes of a camera frame, read by byte. */
public interface PlaneSource {
    /** The planes in the order a YUV_420_888 image holds them. */
    enum PlaneKind {
        Y,
        U,
        V
    }

    /** The frame's height in rows. */
    int getPlaneCount();

    int getWidth();

    int getRowStride2(PlaneKind type);

    int getPixelStride2(PlaneKind type);

    byte getByte(PlaneKind type, int i);

    void readBytes(PlaneKind type, int sourcePos, byte[] array, int destinationPos, int length);
}
