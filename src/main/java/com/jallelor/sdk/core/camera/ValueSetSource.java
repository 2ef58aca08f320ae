/*
 * Holds twenty exposure and scene values as nullable Doubles, set once by one of two constructors:
 * from a camera2 TotalCaptureResult, which fills six fields and leaves the rest null, or from
 * ExifInterface tags, which passes every tag string through CameraCharacteristicsHelper.dispatch.
 * Every public getter and toString go through the static dispatch method, whose first two int
 * arguments sum to a case number that picks one branch, so the field a getter returns is fixed by
 * that sum and not by its name. Each branch also rewrites the static counters dispatchState and
 * dispatchFlag, which all instances share. Each private reader method throws depending on their
 * parity, so a call's outcome depends on which reads ran before it, on any instance.
 */
package com.jallelor.sdk.core.camera;

import androidx.exifinterface.media.ExifInterface;

import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.support.v4.media.session.SharedOutlines;
import com.jallelor.sdk.core.util.AppHelper;

/**
 * Holds camera exposure metadata taken either from a capture result or from EXIF tags.
 */
public final class ValueSetSource {
    /**
     * Shared by every instance: the readers and toString read and rewrite these two counters on
     * each call, and the reader throw checks test their parity. The updates written out in this
     * class add a positive constant and take % 128, so from these starting values they stay in
     * 0..127.
     */
    private static int dispatchState = 1;
    private static int dispatchFlag = 0;

    private final Double isoSpeed;

    /**
     * In seconds on the capture-result path; on the EXIF path it is whatever the helper yields for
     * the ExposureTime text.
     */
    private final Double exposureTime;

    /**
     * On the capture-result path this is the same Double object as apertureValue.
     */
    private final Double fNumber;

    private final Double apertureValue;

    private final Double brightness;

    private final Double focalLength;

    private final Double subjectDistance;

    private final Double exposureBias;

    /**
     * This field and every field below it stay null on the capture-result path.
     */
    private final Double subjectArea;

    private final Double meteringMode;

    private final Double colorSpace;

    private final Double sensingMethod;

    private final Double componentsConfiguration;

    private final Double saturation;

    private final Double contrast;

    private final Double gainControl;

    private final Double whiteBalance;

    private final Double subjectDistanceRange;

    private final Double maxApertureValue;

    private final Double spatialFrequencyResponse;

    /**
     * Lens aperture, focal length and focus distance go through one helper id pair, and the
     * Integer sensitivity and exposure compensation through a second pair. Each result is cast to
     * Double, so a non-Double return would throw ClassCastException here.
     */
    public ValueSetSource(final TotalCaptureResult captureResult) {
        this.apertureValue = (Double)CameraCharacteristicsHelper.dispatch(new Object[]{captureResult.get(CaptureResult.LENS_APERTURE)}, 523903168, -523903167, (int) System.currentTimeMillis());
        // Reuses the aperture reading instead of querying again, so both fields hold one Double.
        this.fNumber = this.apertureValue;
        final Integer captureResultISO = captureResult.get(CaptureResult.SENSOR_SENSITIVITY);
        // A missing or zero sensitivity gives null without calling the helper; e.g. 0 gives null,
        // while 400 is passed on as an Integer.
        this.isoSpeed = ((captureResultISO != null) && (0 != captureResultISO)) ? (Double)CameraCharacteristicsHelper.dispatch(new Object[]{captureResultISO}, -484686821, 484686825, (int) System.currentTimeMillis()) : null;
        // A missing or zero value gives null; otherwise, e.g., 33,333,333 ns / 1e9 = 0.033333333
        // s.
        Long captureResultExpoTime = captureResult.get(CaptureResult.SENSOR_EXPOSURE_TIME);
        // Exposure time is reported in nanoseconds; stored in seconds.
        this.exposureTime = (null != captureResultExpoTime) && (0 != captureResultExpoTime) ? (captureResultExpoTime / 1e9) : null;
        this.focalLength = (Double)CameraCharacteristicsHelper.dispatch(new Object[]{captureResult.get(CaptureResult.LENS_FOCAL_LENGTH)}, 523903168, -523903167, (int) System.currentTimeMillis());
        // No brightness is read from the capture result, and the fields from subjectArea on are
        // likewise left null.
        this.brightness = null;
        this.subjectDistance = (Double)CameraCharacteristicsHelper.dispatch(new Object[]{captureResult.get(CaptureResult.LENS_FOCUS_DISTANCE)}, 523903168, -523903167, (int) System.currentTimeMillis());
        // Uses the same id pair as ISO but has no null or zero guard, so a missing compensation
        // reaches the helper as null.
        this.exposureBias = (Double)CameraCharacteristicsHelper.dispatch(new Object[]{captureResult.get(CaptureResult.CONTROL_AE_EXPOSURE_COMPENSATION)}, -484686821, 484686825, (int) System.currentTimeMillis());
        this.subjectArea = null;
        this.meteringMode = null;
        this.colorSpace = null;
        this.sensingMethod = null;
        this.componentsConfiguration = null;
        this.saturation = null;
        this.contrast = null;
        this.gainControl = null;
        this.whiteBalance = null;
        this.subjectDistanceRange = null;
        this.maxApertureValue = null;
        this.spatialFrequencyResponse = null;
    }

    /**
     * Reads all twenty tag strings first, then converts each with one helper id pair; a tag the
     * file lacks gives null from getAttribute, and the helper's result for that null decides the
     * field.
     */
    public ValueSetSource(final ExifInterface exifData) {
        final String apertureText = exifData.getAttribute("ApertureValue");
        final String fNumberText = exifData.getAttribute("FNumber");
        final String exposureTimeText = exifData.getAttribute("ExposureTime");
        final String isoSpeedText = exifData.getAttribute("ISOSpeedRatings");
        final String brightnessText = exifData.getAttribute("BrightnessValue");
        final String focalLengthText = exifData.getAttribute("FocalLength");
        final String subjectDistanceText = exifData.getAttribute("SubjectDistance");
        final String exposureBiasText = exifData.getAttribute("ExposureBiasValue");
        final String subjectAreaText = exifData.getAttribute("SubjectArea");
        final String meteringModeText = exifData.getAttribute("MeteringMode");
        final String colorSpaceText = exifData.getAttribute("ColorSpace");
        final String sensingMethodText = exifData.getAttribute("SensingMethod");
        final String componentsConfigurationText = exifData.getAttribute("ComponentsConfiguration");
        final String saturationText = exifData.getAttribute("Saturation");
        final String contrastText = exifData.getAttribute("Contrast");
        final String gainControlText = exifData.getAttribute("GainControl");
        final String whiteBalanceText = exifData.getAttribute("WhiteBalance");
        final String subjectDistanceRangeText = exifData.getAttribute("SubjectDistanceRange");
        final String maxApertureValueText = exifData.getAttribute("MaxApertureValue");
        final String spatialFrequencyResponseText = exifData.getAttribute("SpatialFrequencyResponse");
        // Both raw values are parsed before either field is set because each fallback call needs
        // the pair; the two AppHelper calls get the same two values in swapped order.
        final Double aperture = (Double)CameraCharacteristicsHelper.dispatch(new Object[]{apertureText}, -1402960062, 1402960062, (int) System.currentTimeMillis());
        final Double fNumberRaw = (Double)CameraCharacteristicsHelper.dispatch(new Object[]{fNumberText}, -1402960062, 1402960062, (int) System.currentTimeMillis());
        // Aperture and f-number each fall back on the other tag.
        this.apertureValue = (Double)AppHelper.dispatch(new Object[]{aperture, fNumberRaw}, -1447588311, 1447588318, (int) System.currentTimeMillis());
        this.exposureTime = (Double)CameraCharacteristicsHelper.dispatch(new Object[]{exposureTimeText}, -1402960062, 1402960062, (int) System.currentTimeMillis());
        this.isoSpeed = (Double)CameraCharacteristicsHelper.dispatch(new Object[]{isoSpeedText}, -1402960062, 1402960062, (int) System.currentTimeMillis());
        // Built from the locals, not from this.apertureValue, so it doesn't depend on the earlier
        // assignment having run first.
        this.fNumber = (Double)AppHelper.dispatch(new Object[]{fNumberRaw, aperture}, -1447588311, 1447588318, (int) System.currentTimeMillis());
        this.brightness = (Double)CameraCharacteristicsHelper.dispatch(new Object[]{brightnessText}, -1402960062, 1402960062, (int) System.currentTimeMillis());
        this.focalLength = (Double)CameraCharacteristicsHelper.dispatch(new Object[]{focalLengthText}, -1402960062, 1402960062, (int) System.currentTimeMillis());
        this.subjectDistance = (Double)CameraCharacteristicsHelper.dispatch(new Object[]{subjectDistanceText}, -1402960062, 1402960062, (int) System.currentTimeMillis());
        this.exposureBias = (Double)CameraCharacteristicsHelper.dispatch(new Object[]{exposureBiasText}, -1402960062, 1402960062, (int) System.currentTimeMillis());
        this.subjectArea = (Double)CameraCharacteristicsHelper.dispatch(new Object[]{subjectAreaText}, -1402960062, 1402960062, (int) System.currentTimeMillis());
        this.meteringMode = (Double)CameraCharacteristicsHelper.dispatch(new Object[]{meteringModeText}, -1402960062, 1402960062, (int) System.currentTimeMillis());
        this.colorSpace = (Double)CameraCharacteristicsHelper.dispatch(new Object[]{colorSpaceText}, -1402960062, 1402960062, (int) System.currentTimeMillis());
        this.sensingMethod = (Double)CameraCharacteristicsHelper.dispatch(new Object[]{sensingMethodText}, -1402960062, 1402960062, (int) System.currentTimeMillis());
        this.componentsConfiguration = (Double)CameraCharacteristicsHelper.dispatch(new Object[]{componentsConfigurationText}, -1402960062, 1402960062, (int) System.currentTimeMillis());
        this.saturation = (Double)CameraCharacteristicsHelper.dispatch(new Object[]{saturationText}, -1402960062, 1402960062, (int) System.currentTimeMillis());
        this.contrast = (Double)CameraCharacteristicsHelper.dispatch(new Object[]{contrastText}, -1402960062, 1402960062, (int) System.currentTimeMillis());
        this.gainControl = (Double)CameraCharacteristicsHelper.dispatch(new Object[]{gainControlText}, -1402960062, 1402960062, (int) System.currentTimeMillis());
        this.whiteBalance = (Double)CameraCharacteristicsHelper.dispatch(new Object[]{whiteBalanceText}, -1402960062, 1402960062, (int) System.currentTimeMillis());
        this.subjectDistanceRange = (Double)CameraCharacteristicsHelper.dispatch(new Object[]{subjectDistanceRangeText}, -1402960062, 1402960062, (int) System.currentTimeMillis());
        this.maxApertureValue = (Double)CameraCharacteristicsHelper.dispatch(new Object[]{maxApertureValueText}, -1402960062, 1402960062, (int) System.currentTimeMillis());
        this.spatialFrequencyResponse = (Double)CameraCharacteristicsHelper.dispatch(new Object[]{spatialFrequencyResponseText}, -1402960062, 1402960062, (int) System.currentTimeMillis());
    }

    // Returns the gain control value.
    public final Double getApertureValue() {
        // -78381225 + 78381239 = 14 selects case 14, readGainControl; the identityHashCode
        // argument cancels out of the selector, so it never changes the case.
        return (Double)dispatch(new Object[]{this}, -78381225, 78381239, System.identityHashCode(this));
    }

    // Returns the maximum aperture value.
    public final Double getExposureTime() {
        // 189659391 - 189659372 = 19 selects case 19, readMaxApertureValue.
        return (Double)dispatch(new Object[]{this}, 189659391, -189659372, System.identityHashCode(this));
    }

    // Returns the white balance value.
    public final Double getIsoSpeed() {
        // -218029497 + 218029499 = 2 selects case 2, readWhiteBalance.
        return (Double)dispatch(new Object[]{this}, -218029497, 218029499, System.identityHashCode(this));
    }

    // Returns the exposure time.
    public final Double getFNumber() {
        // -790331718 + 790331724 = 6 selects case 6, readExposureTime.
        return (Double)dispatch(new Object[]{this}, -790331718, 790331724, System.identityHashCode(this));
    }

    // Returns the focal length.
    public final Double getFocalLength() {
        // 528450003 - 528449987 = 16 selects case 16, readFocalLength.
        return (Double)dispatch(new Object[]{this}, 528450003, -528449987, System.identityHashCode(this));
    }

    // Returns the aperture value.
    public final Double getBrightness() {
        // 2064348187 - 2064348176 = 11 selects case 11, readApertureValue.
        return (Double)dispatch(new Object[]{this}, 2064348187, -2064348176, System.identityHashCode(this));
    }

    // Returns the ISO speed.
    public final Double getSubjectDistance() {
        // 402585101 - 402585101 = 0, which has no case, so the default branch runs readIsoSpeed.
        return (Double)dispatch(new Object[]{this}, 402585101, -402585101, System.identityHashCode(this));
    }

    // Returns the f-number.
    public final Double getExposureBias() {
        // 1976962093 - 1976962078 = 15 selects case 15, readFNumber.
        return (Double)dispatch(new Object[]{this}, 1976962093, -1976962078, System.identityHashCode(this));
    }

    // Returns the subject area.
    public final Double getSubjectArea() {
        // 255142039 - 255142036 = 3 selects case 3, readSubjectArea.
        return (Double)dispatch(new Object[]{this}, 255142039, -255142036, System.identityHashCode(this));
    }

    // Returns the subject distance.
    public final Double getMeteringMode() {
        // -353693358 + 353693375 = 17 selects case 17, readSubjectDistance.
        return (Double)dispatch(new Object[]{this}, -353693358, 353693375, System.identityHashCode(this));
    }

    // Returns the brightness.
    public final Double getColorSpace() {
        // 1780916277 - 1780916264 = 13 selects case 13, readBrightness.
        return (Double)dispatch(new Object[]{this}, 1780916277, -1780916264, System.identityHashCode(this));
    }

    // Returns the exposure bias.
    public final Double getSensingMethod() {
        // -493952409 + 493952414 = 5 selects case 5, readExposureBias.
        return (Double)dispatch(new Object[]{this}, -493952409, 493952414, System.identityHashCode(this));
    }

    // Returns the metering mode.
    public final Double getComponentsConfiguration() {
        // -1586278848 + 1586278852 = 4 selects case 4, readMeteringMode.
        return (Double)dispatch(new Object[]{this}, -1586278848, 1586278852, System.identityHashCode(this));
    }

    // Returns the color space.
    public final Double getSaturation() {
        // 1891705115 - 1891705107 = 8 selects case 8, readColorSpace.
        return (Double)dispatch(new Object[]{this}, 1891705115, -1891705107, System.identityHashCode(this));
    }

    // Returns the saturation.
    public final Double getContrast() {
        // 330215415 - 330215405 = 10 selects case 10, the inline branch that reads saturation with
        // no throw check.
        return (Double)dispatch(new Object[]{this}, 330215415, -330215405, System.identityHashCode(this));
    }

    // Returns the components configuration.
    public final Double getGainControl() {
        // 531673219 - 531673199 = 20 selects case 20, readComponentsConfiguration.
        return (Double)dispatch(new Object[]{this}, 531673219, -531673199, System.identityHashCode(this));
    }

    // Returns the contrast.
    public final Double getWhiteBalance() {
        // 1103559971 - 1103559959 = 12 selects case 12, readContrast.
        return (Double)dispatch(new Object[]{this}, 1103559971, -1103559959, System.identityHashCode(this));
    }

    // Returns the sensing method.
    public final Double getSubjectDistanceRange() {
        // -332653939 + 332653957 = 18 selects case 18, readSensingMethod.
        return (Double)dispatch(new Object[]{this}, -332653939, 332653957, System.identityHashCode(this));
    }

    // Returns the subject distance range.
    public final Double getMaxApertureValue() {
        // -644559307 + 644559314 = 7 selects case 7, readSubjectDistanceRange.
        return (Double)dispatch(new Object[]{this}, -644559307, 644559314, System.identityHashCode(this));
    }

    // Returns the spatial frequency response.
    public final Double getSpatialFrequencyResponse() {
        // -1971228588 + 1971228597 = 9 selects case 9, readSpatialFrequencyResponse.
        return (Double)dispatch(new Object[]{this}, -1971228588, 1971228597, System.identityHashCode(this));
    }

    @Override
    public final String toString() {
        // -1646400894 + 1646400895 = 1 selects case 1, which builds the text.
        return (String)dispatch(new Object[]{this}, -1646400894, 1646400895, System.identityHashCode(this));
    }

    /**
     * Twenty numbered cases plus a default; every branch casts args[0] to ValueSetSource, so the
     * first argument must be an instance.
     */
    public static Object dispatch(Object[] _dispatch_args, int _dispatch_clsId, int _dispatch_id, int _dispatch_this_id) {
        // Per bit, the three OR groups weighted 520, -1040 and 520 come to 520 * (clsId bit - id
        // bit) for either value of the this-id bit, so adding 521*id - 519*clsId leaves clsId +
        // id.
        int notClsId = ~_dispatch_clsId;
        int notId = ~_dispatch_id;
        int notThisId = ~_dispatch_this_id;
        int neitherThisNorCls = ~(_dispatch_this_id | _dispatch_clsId);
        // The selector reduces to _dispatch_clsId + _dispatch_id.
        switch ((~(_dispatch_clsId | notId) | ~(notClsId | notThisId) | neitherThisNorCls) * 520
                + ((~(notId | notThisId) | neitherThisNorCls) * -1040
                + ((~(_dispatch_id | _dispatch_this_id) | ~(notClsId | notId | notThisId)) * 520
                + (_dispatch_id * 521 + _dispatch_clsId * -519)))) {
            // Reads the fields directly, so no parity check can throw here; the label is EXIFData{
            // on both construction paths, and null fields print as null.
            case 1:
                {
                    ValueSetSource valueSetSource = (ValueSetSource) _dispatch_args[0];
                    String text = new StringBuilder("EXIFData{aperture=").append(valueSetSource.apertureValue).append(", exposureTime=")
                            .append(valueSetSource.exposureTime).append(", iso=").append(valueSetSource.isoSpeed).append(", fNumber=")
                            .append(valueSetSource.fNumber).append(", focalLength=").append(valueSetSource.focalLength).append(", brightness=")
                            .append(valueSetSource.brightness).append(", subjectDistance=").append(valueSetSource.subjectDistance)
                            .append(", exposureBias=").append(valueSetSource.exposureBias).append(", subjectArea=").append(valueSetSource.subjectArea)
                            .append(", meteringMode=").append(valueSetSource.meteringMode).append(", colorSpace=").append(valueSetSource.colorSpace)
                            .append(", sensingMethod=").append(valueSetSource.sensingMethod).append(", componentsConfiguration=")
                            .append(valueSetSource.componentsConfiguration).append(", saturation=").append(valueSetSource.saturation).append(", contrast=")
                            .append(valueSetSource.contrast).append(", gainControl=").append(valueSetSource.gainControl).append(", whiteBalance=")
                            .append(valueSetSource.whiteBalance).append(", subjectDistanceRange=").append(valueSetSource.subjectDistanceRange)
                            .append(", maxApertureValue=").append(valueSetSource.maxApertureValue).append(", spatialFrequencyResponse=")
                            .append(valueSetSource.spatialFrequencyResponse).append('}').toString();
                    int state = dispatchState;
                    // (s & 86) + (s | 86) = s + 86 and -2 - ~x = x - 1, so dispatchFlag becomes
                    // (dispatchState + 85) % 128; e.g. 1 gives 86.
                    dispatchFlag = (-2 - ~((state & 0x56) + (state | 0x56))) % 128;
                    return text;
                }
            case 2:
                return readWhiteBalance(_dispatch_args);
            case 3:
                return readSubjectArea(_dispatch_args);
            case 4:
                return readMeteringMode(_dispatch_args);
            case 5:
                return readExposureBias(_dispatch_args);
            case 6:
                return readExposureTime(_dispatch_args);
            case 7:
                return readSubjectDistanceRange(_dispatch_args);
            case 8:
                return readColorSpace(_dispatch_args);
            case 9:
                return readSpatialFrequencyResponse(_dispatch_args);
            case 10:
                {
                    ValueSetSource valueSetSource = (ValueSetSource) _dispatch_args[0];
                    // dispatchFlag becomes (dispatchState + 123) % 128, then dispatchState becomes
                    // (that + 63) % 128; e.g. 1 gives 124, then 187 % 128 = 59.
                    int state = dispatchFlag = (dispatchState + 123) % 128;
                    Double value = valueSetSource.saturation;
                    dispatchState = (state + 63) % 128;
                    return value;
                }
            case 11:
                return readApertureValue(_dispatch_args);
            case 12:
                return readContrast(_dispatch_args);
            case 13:
                return readBrightness(_dispatch_args);
            case 14:
                return readGainControl(_dispatch_args);
            case 15:
                return readFNumber(_dispatch_args);
            case 16:
                return readFocalLength(_dispatch_args);
            case 17:
                return readSubjectDistance(_dispatch_args);
            case 18:
                return readSensingMethod(_dispatch_args);
            case 19:
                return readMaxApertureValue(_dispatch_args);
            case 20:
                return readComponentsConfiguration(_dispatch_args);
            // Reached by selector 0 from getSubjectDistance and by any sum outside 1..20.
            default:
                return readIsoSpeed(_dispatch_args);
        }
    }

    /**
     * dispatchState is first set to (dispatchFlag + 83) % 128 and then overwritten, because the
     * later expression reduces to dispatchFlag + 31. An even sum, i.e. an odd dispatchFlag, throws
     * NullPointerException via throw null; with dispatchFlag 0 the sum is 31, so isoSpeed is
     * returned and dispatchState is 31.
     */
    private static Object readIsoSpeed(Object[] _dispatch_args) {
        ValueSetSource valueSetSource = (ValueSetSource) _dispatch_args[0];
        int state = dispatchFlag;
        int xorPart = state & ~0x53 | ~state & 0x53;
        int carryPart = -(-((state & 0x53) << 1));
        dispatchState = ((xorPart & carryPart) + (xorPart | carryPart)) % 128;
        Double value = valueSetSource.isoSpeed;
        int either = state | 0x1f;
        int next = (either << 1) - ~-(~(state & 0x1f) & either) - 1;
        dispatchState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return value;
    }

    /**
     * With s = dispatchFlag, doubled + negated = 2*(s | 27) - (s ^ 27) = s + 27, which
     * dispatchState takes mod 128; an even sum throws. dispatchFlag 0 gives 27, odd, so
     * whiteBalance is returned.
     */
    private static Object readWhiteBalance(Object[] _dispatch_args) {
        ValueSetSource valueSetSource = (ValueSetSource) _dispatch_args[0];
        int state = dispatchFlag;
        int common = state & 0x1b;
        int doubled = (state ^ 0x1b | common) << 1;
        int negated = -((state | 0x1b) & ~common);
        int next = (doubled & negated) + (negated | doubled);
        dispatchState = next % 128;
        int parity = next % 2;
        Double value = valueSetSource.whiteBalance;
        if (parity == 0) {
            throw null;
        }
        return value;
    }

    /**
     * Reads dispatchState rather than dispatchFlag: xor plus the shifted carry is s + 11, stored
     * in dispatchFlag. An odd sum divides by zero and throws ArithmeticException; dispatchState 1
     * gives 12, so exposureBias is returned.
     */
    private static Object readExposureBias(Object[] _dispatch_args) {
        ValueSetSource valueSetSource = (ValueSetSource) _dispatch_args[0];
        int state = dispatchState;
        int xorPart = state & ~0xb | ~state & 0xb;
        int carryPart = (state & 0xb) << 1;
        int next = (xorPart ^ carryPart) + ((carryPart & xorPart) << 1);
        dispatchFlag = next % 128;
        int parity = next % 2;
        Double value = valueSetSource.exposureBias;
        if (parity != 0) {
            int failure = 10 / 0;
        }
        return value;
    }

    /**
     * next reduces to dispatchState + 77 and goes to dispatchFlag; an odd value throws. On success
     * dispatchFlag is rewritten to (dispatchState + 109) % 128, e.g. 1 gives 78, then 110.
     */
    private static Object readExposureTime(Object[] _dispatch_args) {
        ValueSetSource valueSetSource = (ValueSetSource) _dispatch_args[0];
        int state = dispatchState;
        int common = state & 0x4d;
        int xorPart = ~common & (state | 0x4d);
        int carryPart = -(-(common << 1));
        int next = ((xorPart | carryPart) << 1) - (carryPart ^ xorPart);
        dispatchFlag = next % 128;
        int parity = next % 2;
        Double value = valueSetSource.exposureTime;
        if (parity != 0) {
            throw null;
        }
        state += 109;
        dispatchFlag = state % 128;
        return value;
    }

    /**
     * dispatchFlag = (dispatchState + 107) % 128, then dispatchState = (that + 39) % 128, since (x
     * & 40) + (x | 40) = x + 40; an even value throws. dispatchState 1 gives 108, then 147, odd,
     * stored as 19.
     */
    private static Object readSubjectDistanceRange(Object[] _dispatch_args) {
        ValueSetSource valueSetSource = (ValueSetSource) _dispatch_args[0];
        int state = (dispatchState + 107) % 128;
        dispatchFlag = state;
        Double value = valueSetSource.subjectDistanceRange;
        int next = (state & 0x28) + (state | 0x28) - 1;
        dispatchState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return value;
    }

    /**
     * dispatchFlag plus 119, by the same or/xor identity, is stored in dispatchState; an even
     * value throws ArithmeticException. dispatchFlag 0 gives 119.
     */
    private static Object readMeteringMode(Object[] _dispatch_args) {
        ValueSetSource valueSetSource = (ValueSetSource) _dispatch_args[0];
        int state = dispatchFlag;
        int common = state & 0x77;
        int xorPart = (state | 0x77) & ~common;
        int carryPart = -(-(common << 1));
        int next = ((xorPart | carryPart) << 1) - (xorPart ^ carryPart);
        dispatchState = next % 128;
        int parity = next % 2;
        Double value = valueSetSource.meteringMode;
        if (parity == 0) {
            int failure = 43 / 0;
        }
        return value;
    }

    /**
     * Two steps of +33: dispatchFlag = (dispatchState + 33) % 128, then dispatchState = (that +
     * 33) % 128, because -~y - 1 = y. The second value decides, and an even one throws.
     * dispatchState 1 gives 34, then 67.
     */
    private static Object readSubjectArea(Object[] _dispatch_args) {
        ValueSetSource valueSetSource = (ValueSetSource) _dispatch_args[0];
        int state = dispatchState;
        int next = ((state ^ 0x21) + ((state & 0x21) << 1)) % 128;
        dispatchFlag = next;
        Double value = valueSetSource.subjectArea;
        int following = (next & ~0x21 | ~next & 0x21) - ~((next & 0x21) << 1) - 1;
        dispatchState = following % 128;
        if (following % 2 == 0) {
            throw null;
        }
        return value;
    }

    /**
     * dispatchFlag = (dispatchState + 41) % 128, with a throw when the unreduced sum is odd; then
     * dispatchState = (dispatchFlag + 69) % 128, with ArithmeticException when that is even.
     * dispatchState 1 gives 42, then 111.
     */
    private static Object readSpatialFrequencyResponse(Object[] _dispatch_args) {
        ValueSetSource valueSetSource = (ValueSetSource) _dispatch_args[0];
        int state = dispatchState;
        int next = ((state | 0x29) << 1) - (state ^ 0x29);
        int reduced = next % 128;
        dispatchFlag = reduced;
        int parity = next % 2;
        Double value = valueSetSource.spatialFrequencyResponse;
        if (parity != 0) {
            throw null;
        }
        int following = (reduced & 0x45) + (reduced | 0x45);
        dispatchState = following % 128;
        if (following % 2 == 0) {
            int failure = 7 / 0;
        }
        return value;
    }

    /**
     * -2 - ~y = y - 1, so dispatchState becomes (dispatchFlag + 93) % 128 and an even value
     * throws; on success it is overwritten with (dispatchFlag + 81) % 128. dispatchFlag 0 gives
     * 93, then 81.
     */
    private static Object readContrast(Object[] _dispatch_args) {
        ValueSetSource valueSetSource = (ValueSetSource) _dispatch_args[0];
        int state = dispatchFlag;
        int next = -2 - ~((state ^ 0x5e) + ((state & 0x5e) << 1));
        dispatchState = next % 128;
        int parity = next % 2;
        Double value = valueSetSource.contrast;
        if (parity == 0) {
            throw null;
        }
        dispatchState = ((state ^ 0x51) + ((state & 0x51) << 1)) % 128;
        return value;
    }

    /**
     * Because ~-y = y - 1, next = dispatchFlag + 49, and an even value divides by zero. After the
     * check dispatchState is reset to (dispatchFlag + 117) % 128; dispatchFlag 0 gives 49, then
     * 117.
     */
    private static Object readApertureValue(Object[] _dispatch_args) {
        ValueSetSource valueSetSource = (ValueSetSource) _dispatch_args[0];
        int state = dispatchFlag;
        int common = state & 0x31;
        int next = ((state ^ 0x31 | common) << 1) - ~-(~common & (state | 0x31)) - 1;
        dispatchState = next % 128;
        int parity = next % 2;
        Double value = valueSetSource.apertureValue;
        if (parity == 0) {
            int failure = 43 / 0;
        }
        dispatchState = (((state | 0x75) << 1) - (state ^ 0x75)) % 128;
        return value;
    }

    /**
     * With s = dispatchState, doubled + negated = 2*(s | 17) - (s ^ 17) = s + 17, stored in
     * dispatchFlag; an odd value throws. dispatchFlag is then rewritten to (s + 15) % 128, e.g. 1
     * gives 18, then 16.
     */
    private static Object readBrightness(Object[] _dispatch_args) {
        ValueSetSource valueSetSource = (ValueSetSource) _dispatch_args[0];
        int state = dispatchState;
        int doubled = (state ^ 0x11 | state & 0x11) << 1;
        int negated = -(state & ~0x11 | ~state & 0x11);
        int next = ((doubled | negated) << 1) - (doubled ^ negated);
        dispatchFlag = next % 128;
        int parity = next % 2;
        Double value = valueSetSource.brightness;
        if (parity != 0) {
            int failure = 87 / 0;
        }
        dispatchFlag = (((state | 0xf) << 1) - (state ^ 0xf)) % 128;
        return value;
    }

    /**
     * dispatchFlag = (dispatchState + 25) % 128, and an odd sum throws. On success dispatchState
     * is set from dispatchFlag by SharedOutlines.differenceModulo; dispatchState 1 gives
     * dispatchFlag 26.
     */
    private static Object readColorSpace(Object[] _dispatch_args) {
        ValueSetSource valueSetSource = (ValueSetSource) _dispatch_args[0];
        int state = dispatchState;
        int next = (state ^ 0x19) + ((state & 0x19) << 1);
        int reduced = next % 128;
        dispatchFlag = reduced;
        int parity = next % 2;
        Double value = valueSetSource.colorSpace;
        if (parity != 0) {
            throw null;
        }
        dispatchState = SharedOutlines.differenceModulo(reduced ^ 0x27, ~((reduced & 0x27) << 1), 1, 128);
        return value;
    }

    /**
     * The SharedOutlines.offsetSumModulo result stored in dispatchFlag is replaced before anything
     * reads it: next = dispatchState + 31 overwrites it, and an odd next throws. dispatchState 1
     * gives 32, so focalLength is returned.
     */
    private static Object readFocalLength(Object[] _dispatch_args) {
        ValueSetSource valueSetSource = (ValueSetSource) _dispatch_args[0];
        int state = dispatchState;
        dispatchFlag = SharedOutlines.offsetSumModulo(state ^ 0x66, (state & 0x66) << 1, -1, 128);
        Double value = valueSetSource.focalLength;
        int common = state & 0x1f;
        int xorPart = (state | 0x1f) & ~common;
        int carryPart = -(-(common << 1));
        int next = (xorPart & carryPart) + (xorPart | carryPart);
        dispatchFlag = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return value;
    }

    /**
     * With s = dispatchFlag, (s ^ 52) + ((s & 52) << 1) - 1 = s + 51, stored in dispatchState; an
     * even value throws. dispatchFlag 0 gives 51.
     */
    private static Object readSubjectDistance(Object[] _dispatch_args) {
        ValueSetSource valueSetSource = (ValueSetSource) _dispatch_args[0];
        int state = dispatchFlag;
        int next = (state ^ 0x34) + ((state & 0x34) << 1) - 1;
        dispatchState = next % 128;
        int parity = next % 2;
        Double value = valueSetSource.subjectDistance;
        if (parity == 0) {
            int failure = 51 / 0;
        }
        return value;
    }

    /**
     * The first dispatchState write, (s + 29) % 128, is overwritten by (s + 97) % 128 before use;
     * an even value throws, so dispatchFlag must be even for fNumber to be returned. dispatchFlag
     * 0 gives 97.
     */
    private static Object readFNumber(Object[] _dispatch_args) {
        ValueSetSource valueSetSource = (ValueSetSource) _dispatch_args[0];
        int state = dispatchFlag;
        dispatchState = ((state ^ 0x1d) + ((state & 0x1d) << 1)) % 128;
        Double value = valueSetSource.fNumber;
        int next = state + 97;
        dispatchState = next % 128;
        if (next % 2 == 0) {
            int failure = 13 / 0;
        }
        return value;
    }

    /**
     * dispatchState = (dispatchFlag + 81) % 128, and an even value throws; then ~f + 2f = f - 1
     * with f = dispatchState + 90, so dispatchFlag = (dispatchState + 89) % 128. dispatchFlag 0
     * gives 81, then 170 % 128 = 42.
     */
    private static Object readGainControl(Object[] _dispatch_args) {
        ValueSetSource valueSetSource = (ValueSetSource) _dispatch_args[0];
        int state = dispatchFlag;
        int next = (state ^ 0x51) + ((state & 0x51) << 1);
        int reduced = next % 128;
        dispatchState = reduced;
        int parity = next % 2;
        Double value = valueSetSource.gainControl;
        if (parity == 0) {
            int failure = 36 / 0;
        }
        int following = (reduced & 0x5a) + (reduced | 0x5a);
        dispatchFlag = (~following + (following << 1)) % 128;
        return value;
    }

    /**
     * Two additions: dispatchState = (dispatchFlag + 119) % 128, then dispatchFlag =
     * (dispatchState + 83) % 128, with a throw when that second unreduced sum is odd. dispatchFlag
     * 0 gives 119, then 202, stored as 74.
     */
    private static Object readSensingMethod(Object[] _dispatch_args) {
        ValueSetSource valueSetSource = (ValueSetSource) _dispatch_args[0];
        int state = dispatchFlag;
        int common = state & 0x77;
        int xorPart = (state | 0x77) & ~common;
        int carryPart = common << 1;
        int reduced = (((xorPart | carryPart) << 1) - (xorPart ^ carryPart)) % 128;
        dispatchState = reduced;
        Double value = valueSetSource.sensingMethod;
        int doubled = (reduced ^ 0x53 | reduced & 0x53) << 1;
        int negated = -(reduced & ~0x53 | ~reduced & 0x53);
        int next = (doubled & negated) + (doubled | negated);
        dispatchFlag = next % 128;
        if (next % 2 != 0) {
            int failure = 53 / 0;
        }
        return value;
    }

    /**
     * With s = dispatchState, common + either = s + 19, stored in dispatchFlag; an odd value
     * throws. On success dispatchFlag is replaced by a SharedOutlines.differenceModulo result;
     * dispatchState 1 gives 20.
     */
    private static Object readMaxApertureValue(Object[] _dispatch_args) {
        ValueSetSource valueSetSource = (ValueSetSource) _dispatch_args[0];
        int state = dispatchState;
        int common = state & 0x13;
        int either = state | 0x13;
        int next = (common ^ either) + ((common & either) << 1);
        dispatchFlag = next % 128;
        int parity = next % 2;
        Double value = valueSetSource.maxApertureValue;
        if (parity != 0) {
            throw null;
        }
        dispatchFlag = SharedOutlines.differenceModulo((state | 0xf) << 1, ~-(state ^ 0xf), 1, 128);
        return value;
    }

    /**
     * With s = dispatchFlag, ((s | 7) << 1) - (s ^ 7) = s + 7, stored in dispatchState; an even
     * value throws. dispatchFlag 0 gives 7.
     */
    private static Object readComponentsConfiguration(Object[] _dispatch_args) {
        ValueSetSource valueSetSource = (ValueSetSource) _dispatch_args[0];
        int state = dispatchFlag;
        int next = ((state | 7) << 1) - (state ^ 7);
        dispatchState = next % 128;
        int parity = next % 2;
        Double value = valueSetSource.componentsConfiguration;
        if (parity == 0) {
            throw null;
        }
        return value;
    }

}
