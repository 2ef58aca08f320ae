/*
 * Gives the plane strides and bytes of an android.media.Image by plane kind. The constructor
 * caches each plane and its buffer once, using the kind's ordinal as the plane index. The readers
 * then work from those caches.
 */
package com.jallelor.sdk.core.camera;

import android.media.Image;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

final class ImagePlaneAccessor implements PlaneSource {
    private final Map<PlaneSource.PlaneKind, Image.Plane> planes = new HashMap();
    private final Map<PlaneSource.PlaneKind, ByteBuffer> buffers = new HashMap();
    private final Image image;

    public ImagePlaneAccessor(Image image2) {
        this.image = image2;
        // The image needs at least as many planes as PlaneKind has constants, or this indexing
        // throws ArrayIndexOutOfBoundsException.
        for (PlaneSource.PlaneKind type : PlaneSource.PlaneKind.values()) {
            this.planes.put(type, this.image.getPlanes()[type.ordinal()]);
            this.buffers.put(type, this.image.getPlanes()[type.ordinal()].getBuffer());
        }
    }

    // Reports the height of the wrapped image.
    @Override // com.jallelor.sdk.core.camera.PlaneSource
    public int getPlaneCount() {
        return this.image.getHeight();
    }

    @Override // com.jallelor.sdk.core.camera.PlaneSource
    public int getWidth() {
        return this.image.getWidth();
    }

    @Override // com.jallelor.sdk.core.camera.PlaneSource
    public int getRowStride2(PlaneSource.PlaneKind type) {
        return this.planes.get(type).getRowStride();
    }

    @Override // com.jallelor.sdk.core.camera.PlaneSource
    public int getPixelStride2(PlaneSource.PlaneKind type) {
        return this.planes.get(type).getPixelStride();
    }

    @Override // com.jallelor.sdk.core.camera.PlaneSource
    public byte getByte(PlaneSource.PlaneKind type, int i) {
        // This read uses an absolute index from the buffer start, so the position that readBytes
        // leaves does not affect it.
        return this.buffers.get(type).get(i);
    }

    @Override // com.jallelor.sdk.core.camera.PlaneSource
    public void readBytes(PlaneSource.PlaneKind type, int sourcePos, byte[] array, int destinationPos, int length) {
        ByteBuffer buffer = this.buffers.get(type);
        ((Buffer) buffer).position(sourcePos);
        // Throws BufferUnderflowException, copying nothing, if fewer than length bytes remain
        // after sourcePos.
        buffer.get(array, destinationPos, length);
    }
}
