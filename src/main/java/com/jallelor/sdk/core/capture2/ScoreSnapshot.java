/*
 * Holds one set of capture scores, pose angles, image measures and optional min/max bounds, filled
 * once by the constructor with no checks on ranges or nulls.
 */
package com.jallelor.sdk.core.capture2;

public final class ScoreSnapshot {
    public final double faceScore;
    public final double lightScore;
    public final double sharpnessScore;
    public final double motionScore;
    public final double angleScore;
    public final double distanceScore;
    public final double occlusionScore;
    public final double blurScore;
    public final boolean isValid;
    public final double quality;
    public final boolean isComplete;
    /**
     * Filled from the constructor's completedAt argument.
     */
    public final double timestamp;
    public final boolean hasFace;
    public final double brightness;
    public final boolean isSteady;
    public final double contrast;
    public final double exposure;
    public final double noiseLevel;
    public final boolean isCentered;
    public final double pitch;
    public final double yaw;
    public final double roll;
    public final boolean isFrontal;
    public final boolean hasGlasses;
    public final boolean isLit;
    /**
     * The bounds are boxed so each may be null; the constructor stores whatever it receives, null
     * included, and unboxing a null bound throws NullPointerException.
     */
    public final Double minFaceSize;
    public final Double maxFaceSize;
    public final Double minYaw;
    public final Double maxYaw;
    public final Double minPitch;
    public final Double maxPitch;
    public final Double minRoll;
    public final Double maxRoll;
    /**
     * Filled from the constructor's minLightScore and maxLightScore arguments.
     */
    public final Double minBrightness;
    public final Double maxBrightness;
    public final Double minSharpness;
    public final Double maxSharpness;
    public final Double minBlur;
    public final Double maxBlur;
    /**
     * Not set by the constructor, so it starts false; it and nonLegacyCamera are the only fields
     * callers can change after construction.
     */
    public boolean isFlagged;

    /**
     * Arguments follow a different order from the field declarations: hasFace comes before
     * brightness, and quality, isValid, isComplete and completedAt come after isLit. With this
     * many adjacent double and Double parameters a swapped argument still compiles, so every call
     * site must be checked against this order whenever it changes.
     */
    public ScoreSnapshot(
            double faceScore,
            double lightScore,
            double sharpnessScore,
            double motionScore,
            double angleScore,
            double distanceScore,
            double occlusionScore,
            double blurScore,
            boolean hasFace,
            double brightness,
            boolean isSteady,
            double contrast,
            double exposure,
            double noiseLevel,
            boolean isCentered,
            double pitch,
            double yaw,
            double roll,
            boolean isFrontal,
            boolean hasGlasses,
            boolean isLit,
            double quality,
            boolean isValid,
            boolean isComplete,
            double completedAt,
            Double minFaceSize,
            Double maxFaceSize,
            Double minYaw,
            Double maxYaw,
            Double minPitch,
            Double maxPitch,
            Double minRoll,
            Double maxRoll,
            Double minLightScore,
            Double maxLightScore,
            Double minSharpness,
            Double maxSharpness,
            Double minBlur,
            Double maxBlur
    ) {
        this.faceScore = faceScore;
        this.lightScore = lightScore;
        this.sharpnessScore = sharpnessScore;
        this.motionScore = motionScore;
        this.angleScore = angleScore;
        this.distanceScore = distanceScore;
        this.occlusionScore = occlusionScore;
        this.blurScore = blurScore;
        this.hasFace = hasFace;
        this.brightness = brightness;
        this.isSteady = isSteady;
        this.contrast = contrast;
        this.exposure = exposure;
        this.noiseLevel = noiseLevel;
        this.isCentered = isCentered;
        this.pitch = pitch;
        this.yaw = yaw;
        this.roll = roll;
        this.isFrontal = isFrontal;
        this.hasGlasses = hasGlasses;
        this.isLit = isLit;
        this.quality = quality;
        this.isValid = isValid;
        this.isComplete = isComplete;
        this.timestamp = completedAt;
        this.minFaceSize = minFaceSize;
        this.maxFaceSize = maxFaceSize;
        this.minYaw = minYaw;
        this.maxYaw = maxYaw;
        this.minPitch = minPitch;
        this.maxPitch = maxPitch;
        this.minRoll = minRoll;
        this.maxRoll = maxRoll;
        this.minBrightness = minLightScore;
        this.maxBrightness = maxLightScore;
        this.minSharpness = minSharpness;
        this.maxSharpness = maxSharpness;
        this.minBlur = minBlur;
        this.maxBlur = maxBlur;
    }
    /**
     * Like isFlagged, it stays false until a caller assigns it, even though it is declared after
     * the constructor.
     */
    public boolean nonLegacyCamera;
}
