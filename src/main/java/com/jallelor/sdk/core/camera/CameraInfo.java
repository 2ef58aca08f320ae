/*
 * Holds one camera's fixed properties, read once from its CameraCharacteristics in the
 * constructor: id, lens facing, sensor orientation, active array, the SurfaceTexture output sizes,
 * a chosen preview size and an fps range. Each public getter packs this instance into an array and
 * calls the static dispatch with two selectors whose sum picks a private reader, so every read
 * goes through that one switch. Most readers also step the two static counters, which are shared
 * by all instances.
 */
package com.jallelor.sdk.core.camera;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Range;
import android.util.Size;

import java.util.ArrayList;
import java.util.List;

public final class CameraInfo implements CameraParams2 {

    // Counters stepped by the accessors; an unexpected parity aborts the call.
    private static int guardState = 1;
    private static int dispatchState;

    private final String cameraId;
    /**
     * Returned by getStatus through readDeviceConfig.
     */
    private final LensFacing deviceConfig;
    private final Range<Integer> fpsRange;

    /**
     * Stored as given and returned by getExposure, whose selectors sum to 5 and reach
     * readFocalLength.
     */
    private final Float focalLength;

    /**
     * Never null after construction, since the constructor throws when the characteristics lack
     * it; getFrameRate and getSensorOrientation both return it.
     */
    private Integer sensorOrientation;
    /**
     * Taken as the characteristics return it, so it can be null; getActiveArray hands back this
     * same Rect, not a copy.
     */
    private final Rect activeArray;

    /**
     * Picked once from outputSizes; getPreviewSize and getPreviewSizeCopy each return a new Size
     * with the same width and height.
     */
    private final Size previewSize;

    /**
     * Fresh Size copies of the stream map's SurfaceTexture sizes, in the order the map returns
     * them.
     */
    protected final List<Size> outputSizes;

    public CameraInfo(String cameraId,
               LensFacing deviceConfig,
               CameraCharacteristics characteristics,
               Float focalLength,
               SizeSelector sizeSelector) {
        this.cameraId = cameraId;
        this.deviceConfig = deviceConfig;
        this.focalLength = focalLength;
        StreamConfigurationMap streamMap = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        // The orientation check runs before the stream map check, so a camera missing both fails
        // with the rotation message.
        if (sensorOrientation == null) {
            throw new CameraException(CameraException.ErrorCode.CAMERA_ERROR, "Camera rotation unavailable");

        }
        activeArray = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        if (streamMap == null) {
            throw new CameraException(CameraException.ErrorCode.CAMERA_ERROR, "StreamConfiguration unavailable");
        } else {
            List<Size> outputSizes = new ArrayList<>();
            Size[] defaultSizes = streamMap.getOutputSizes(SurfaceTexture.class);

            for (Size size : defaultSizes) {
                outputSizes.add(new Size(size.getWidth(), size.getHeight()));
            }

            this.outputSizes = outputSizes;
        }
        final CameraApi api = CameraApi.CAMERA1;
        // The selector sees the complete list and must return a non-null Size, because both
        // preview getters read its width and height.
        previewSize = sizeSelector.selectSize(outputSizes);
        // The fps range comes from the CameraFpsRanges dispatch given the characteristics; the
        // cast expects it to return a Range.
        fpsRange = (Range) CameraFpsRanges.dispatch(new Object[]{characteristics}, 1217276677, -1217276675, (int) System.currentTimeMillis());
    }

    /**
     * Selector sum 3, from getPreviewSizeCopy; builds a new Size from previewSize, writes
     * guardState from dispatchState, and throw null raises a NullPointerException when the stepped
     * value is even.
     */
    private static Object clonePreviewSize(Object[] objArr) {
        CameraInfo cameraInfo = (CameraInfo) objArr[0];
        Size size2 = new Size(cameraInfo.previewSize.getWidth(), cameraInfo.previewSize.getHeight());
        int i = dispatchState;
        int i2 = i & 0x2d;
        int i3 = (i | 0x2d) & ~i2;
        int i4 = -(-(i2 << 1));
        int i5 = ((i3 | i4) << 1) - (i3 ^ i4);
        guardState = i5 % 128;
        if (i5 % 2 == 0) {
            throw null;
        }
        return size2;
    }

    /**
     * Selector sum 2, from getStatus; parity is checked twice. An odd i4 passes the first check,
     * and i6 then equals i4 plus 121, so i4 of 3 gives i6 of 124, which is even and passes the
     * second.
     */
    private static Object readDeviceConfig(Object[] objArr) {
        CameraInfo cameraInfo = (CameraInfo) objArr[0];
        int i = dispatchState;
        int i2 = i & 0x7b;
        int i3 = ((i | 0x7b) & ~i2) - ~-(-(i2 << 1)) - 1;
        int i4 = i3 % 128;
        guardState = i4;
        int i5 = i3 % 2;
        LensFacing lensFacing = cameraInfo.deviceConfig;
        if (i5 == 0) {
            throw null;
        }
        i4 += 122;
        int i6 = -2 - ~i4;
        dispatchState = i6 % 128;
        if (i6 % 2 != 0) {
            throw null;
        }
        return lensFacing;
    }

    /**
     * Selector sum 1, from getFpsRange; returns the stored Range itself after the same parity
     * check on the value written to guardState.
     */
    private static Object readFpsRange(Object[] objArr) {
        CameraInfo cameraInfo = (CameraInfo) objArr[0];
        int i = dispatchState;
        int i2 = (i ^ 0x41 | i & 0x41) << 1;
        int i3 = -(~i & 0x41 | i & ~0x41);
        int i4 = (i2 & i3) + (i3 | i2);
        guardState = i4 % 128;
        int i5 = i4 % 2;
        Range<Integer> range = cameraInfo.fpsRange;
        if (i5 == 0) {
            throw null;
        }
        return range;
    }

    /**
     * Selector sum 7, from getCameraId; guardState becomes dispatchState plus 55 modulo 128, so 0
     * gives 55, and the parity check runs on dispatchState's new value afterwards.
     */
    private static Object readCameraId(Object[] objArr) {
        CameraInfo cameraInfo = (CameraInfo) objArr[0];
        int i = (dispatchState + 55) % 128;
        guardState = i;
        String str = cameraInfo.cameraId;
        int i2 = (i ^ 3 | i & 3) << 1;
        int i3 = -(~i & 3 | i & ~3);
        int i4 = (i2 ^ i3) + ((i3 & i2) << 1);
        dispatchState = i4 % 128;
        if (i4 % 2 != 0) {
            throw null;
        }
        return str;
    }

    /**
     * Selector sum 5, from getExposure; an odd stepped value ends the call with an
     * ArithmeticException from the division by zero instead of a NullPointerException.
     */
    private static Object readFocalLength(Object[] objArr) {
        CameraInfo cameraInfo = (CameraInfo) objArr[0];
        int i = guardState;
        dispatchState = ((i & ~0x1f | ~i & 0x1f) + ((i & 0x1f) << 1)) % 128;
        Float value = cameraInfo.focalLength;
        int i2 = i & 0x79;
        int i3 = i2 + (i ^ 0x79 | i2);
        dispatchState = i3 % 128;
        if (i3 % 2 != 0) {
            int i4 = 47 / 0;
        }
        return value;
    }

    /**
     * Selector sum 4, reached from both getFrameRate and getSensorOrientation; dispatchState is
     * written twice, and only the second value decides whether the division by zero fires.
     */
    private static Object readSensorOrientation(Object[] objArr) {
        CameraInfo cameraInfo = (CameraInfo) objArr[0];
        int i = guardState;
        int i2 = i & ~5 | ~i & 5;
        int i3 = (i & 5) << 1;
        dispatchState = (((i2 | i3) << 1) - (i2 ^ i3)) % 128;
        Integer orientation = cameraInfo.sensorOrientation;
        int i4 = (i & ~0x27 | ~i & 0x27) - ~((i & 0x27) << 1) - 1;
        dispatchState = i4 % 128;
        if (i4 % 2 != 0) {
            int i5 = 98 / 0;
        }
        return orientation;
    }

    /**
     * Static entry point for every getter; objArr[0] must be a CameraInfo. getSensorOrientation
     * passes 0 and 4, the expression evaluates to 4, and readSensorOrientation runs.
     */
    public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
        int i4 = ~i3;
        int i5 = ~i2;
        // The branch is the sum of the first two selectors.
        switch ((~(i | i2 | i3) | (~(i4 | i5) | ~(~i | i5))) * 757
                + (~(i5 | i | i3) * 1514 + ((i | i4) * -757 + (i2 * -756 + i * 758)))) {
            case 1:
                return readFpsRange(objArr);
            case 2:
                return readDeviceConfig(objArr);
            case 3:
                return clonePreviewSize(objArr);
            case 4:
                return readSensorOrientation(objArr);
            case 5:
                return readFocalLength(objArr);
            // Selector sum 6, from getActiveArray; this branch has no parity check and returns the
            // stored Rect as is.
            case 6: {
                CameraInfo cameraInfo = (CameraInfo) objArr[0];
                int i6 = guardState;
                int i7 = i6 & 0x65;
                int i8 = -(-(i6 ^ 0x65 | i7));
                int i9 = (((i7 | i8) << 1) - (i8 ^ i7)) % 128;
                dispatchState = i9;
                Rect rect = cameraInfo.activeArray;
                guardState = ((i9 ^ 0x71) + ((i9 & 0x71) << 1)) % 128;
                return rect;
            }
            case 7:
                return readCameraId(objArr);
            // Any other sum lands here, including the 0 from getPreviewSize; it returns a fresh
            // copy of previewSize with no parity check.
            default: {
                CameraInfo cameraInfo2 = (CameraInfo) objArr[0];
                Size size = new Size(cameraInfo2.previewSize.getWidth(), cameraInfo2.previewSize.getHeight());
                int i6 = guardState;
                int i7 = i6 & 0x11;
                int i8 = -(-(i6 | 0x11));
                dispatchState = ((i7 & i8) + (i8 | i7)) % 128;
                return size;
            }
        }
    }


    public Size getPreviewSize() {
        // The selectors -70513230 and 70513230 sum to 0, so this takes the default branch.
        return (Size) dispatch(new Object[]{this}, -70513230, 70513230, System.identityHashCode(this));
    }

    public Size getPreviewSizeCopy() {
        return (Size) dispatch(new Object[]{this}, -2107634271, 2107634274, System.identityHashCode(this));
    }

    public Range<Integer> getFpsRange() {
        return (Range) dispatch(new Object[]{this}, 1134758345, -1134758344, System.identityHashCode(this));
    }

    public Rect getActiveArray() {
        return (Rect) dispatch(new Object[]{this}, 1479358567, -1479358561, System.identityHashCode(this));
    }

    @Override
    public LensFacing getStatus() {
        return (LensFacing) dispatch(new Object[]{this}, -2064419045, 2064419047, System.identityHashCode(this));
    }

    @Override
    public Float getExposure() {
        return (Float) dispatch(new Object[]{this}, 19346247, -19346242, System.identityHashCode(this));
    }

    @Override
    public Integer getFrameRate() {
        return (Integer) dispatch(new Object[]{this}, 1298787459, -1298787455, System.identityHashCode(this));
    }

    public String getCameraId() {
        return (String) dispatch(new Object[]{this}, -1778422179, 1778422186, System.identityHashCode(this));
    }

    @Override
    public int getSensorOrientation() {
        // Unboxes the returned Integer, which cannot be null because the constructor rejects a
        // missing orientation.
        return (Integer) dispatch(new Object[]{this}, 0, 4, 0);
    }
}
