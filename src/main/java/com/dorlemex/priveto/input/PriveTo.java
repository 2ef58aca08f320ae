package com.dorlemex.priveto.input;

import io.caf.sdk.commons.CafColorConfiguration;

import java.io.Serializable;

import platform.Platform;

/**
 * The document detector's parameters: built by {@link Builder} and handed to PriveToActivity
 * as a serializable Intent extra.
 */
public final class PriveTo implements Serializable {

    private final String mobileToken;
    private final String personId;
    private final CafStage stage;
    public final CafColorConfiguration colorConfiguration;
    private final PriveToStep[] steps;
    private final int requestTimeout;
    private final CaptureOptions uploadSettings;
    private final CaptureStage[] captureStages;
    private final int quality;
    private final boolean soundEnabled;
    private final ProxySettings proxySettings;
    private final PreviewSettings previewSettings;
    private final String language;
    private final Serializable[] documentOptions;
    private final Platform platform;
    private final boolean analyticsEnabled;
    private final boolean debugEnabled;
    private final boolean emulatorCheckEnabled;
    private final int compressionQuality;
    private final Object globalSettings;
    private final String sdkName;

    private PriveTo(Builder builder) {
        this.mobileToken = builder.mobileToken;
        this.personId = builder.personId;
        this.stage = builder.stage;
        this.colorConfiguration = builder.colorConfiguration;
        this.steps = builder.steps;
        this.requestTimeout = builder.requestTimeout;
        this.uploadSettings = builder.uploadSettings;
        this.captureStages = builder.captureStages;
        this.quality = builder.quality;
        this.soundEnabled = builder.soundEnabled;
        this.proxySettings = builder.proxySettings;
        this.previewSettings = builder.previewSettings;
        this.language = builder.language;
        this.documentOptions = builder.documentOptions;
        this.platform = builder.platform;
        this.analyticsEnabled = builder.analyticsEnabled;
        this.debugEnabled = builder.debugEnabled;
        this.emulatorCheckEnabled = builder.emulatorCheckEnabled;
        this.compressionQuality = builder.compressionQuality;
        this.globalSettings = builder.globalSettings;
        this.sdkName = builder.sdkName;
        this.uploadConfig = new UploadConfig(builder.exifEnabled);
    }

    private final UploadConfig uploadConfig;

    /** The upload's settings. */
    public static final class UploadConfig implements Serializable {
        /** Whether the picture's EXIF is left as it is (no signature written into it). */
        public final boolean exifEnabled;

        UploadConfig(boolean exifEnabled) {
            this.exifEnabled = exifEnabled;
        }
    }

    public UploadConfig config() {
        return uploadConfig;
    }

    /** Seconds each document server call may take. */
    public int requestTimeout() {
        return requestTimeout;
    }

    public ProxySettings proxySettings() {
        return proxySettings;
    }

    /** The attestation endpoint's path for this stage: the stage's name. */
    public String endpointSuffix() {
        return stage.name().toLowerCase(java.util.Locale.ROOT);
    }

    /** The parameters carry no picture: an upload sends the picked file. */
    public byte[] capturedImage() {
        return null;
    }

    /** The mobile token the requests are made with. */
    public String token() {
        return mobileToken;
    }

    /** The person the documents belong to; null when not given. */
    public String userId() {
        return personId;
    }

    /** The server stage the requests go to. */
    public CafStage environment() {
        return stage;
    }

    /** Upload from a file instead of the camera; null when not given. */
    public CaptureOptions uploadSettings() {
        return uploadSettings;
    }

    /** Title, subtitle and button labels of the preview screen. */
    public PreviewSettings previewSettings() {
        return previewSettings;
    }

    /**
     * Visibility of the preview's retry button: gone when the image comes from an uploaded file,
     * which cannot be taken again; visible for camera captures.
     */
    public int showRetry() {
        return uploadSettings != null && Boolean.TRUE.equals(uploadSettings.enabled) ? 8 : 0;
    }

    /** Whether an accepted image goes through the server's quality check (a minimum is set). */
    public boolean verifyDocument() {
        return quality > 0;
    }

    /**
     * Collects the detector's options; unset options keep the defaults below.
     */
    public static final class Builder {
        public final String mobileToken;
        public String personId = null;
        CafStage stage = CafStage.PROD;
        public CafColorConfiguration colorConfiguration = null;
        public PriveToStep[] steps = new PriveToStep[0];
        /** Request timeout in seconds. */
        public int requestTimeout = 60;
        public CaptureOptions uploadSettings = null;
        public CaptureStage[] captureStages = new CaptureStage[]{
                new CaptureStage(CameraIdleHandler.AUTOMATIC, null, true)
        };
        /** Minimum quality the server check must give, 0 for none. */
        public int quality = 0;
        public boolean soundEnabled = true;
        public ProxySettings proxySettings = null;
        public PreviewSettings previewSettings = new PreviewSettings(false);
        public String language = null;
        public Serializable[] documentOptions = null;
        public Platform platform = Platform.NATIVE_ANDROID;
        public boolean analyticsEnabled = true;
        public boolean debugEnabled = false;
        public boolean emulatorCheckEnabled = false;
        /** JPEG quality of the pictures sent. */
        public int compressionQuality = 100;
        public Object globalSettings = null;
        public String sdkName = null;
        public boolean exifEnabled = false;

        public Builder(String mobileToken) {
            this.mobileToken = mobileToken;
        }

        public Builder setStage(CafStage stage) {
            this.stage = stage;
            return this;
        }

        public PriveTo build() {
            return new PriveTo(this);
        }
    }
    /** Capture or upload; null lets uploadSettings decide. */
    public mode.CaptureMode getMode() {
        return uploadSettings == null ? mode.CaptureMode.CAPTURE : null;
    }

    /** The theme the detector's screens take. */
    public int themeRes() {
        return androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar;
    }

    /** The capture screen's layout. */
    public int layoutRes() {
        return com.dorlemex.priveto.R.layout.activity_document_detector;
    }

    /** Whether analytics and crash reports are sent. */
    public boolean analyticsConfig() {
        return analyticsEnabled;
    }

    public Object getAnalyticsOptions() {
        return globalSettings;
    }

    public TextSettings textSettings() {
        return new TextSettings();
    }

    /** The upload options, or disabled ones when none were given. */
    public CaptureOptions getOptions() {
        return uploadSettings != null ? uploadSettings : new CaptureOptions(false);
    }

    public PriveToStep[] steps() {
        return steps;
    }

    public CaptureStage[] captureStages() {
        return captureStages;
    }

    public int compressionQuality() {
        return compressionQuality;
    }

    public SensorMessages getSensorMessages() {
        return new SensorMessages();
    }

    /** Messages shown when a sensor check fails (string resources). */
    public static final class SensorMessages implements Serializable {
        public final Integer luminosityMessage = com.dorlemex.priveto.R.string.priveto_sensor_luminosity;
        public final Integer orientationMessage = com.dorlemex.priveto.R.string.priveto_sensor_orientation;
        public final Integer stabilityMessage = com.dorlemex.priveto.R.string.priveto_sensor_stability;
    }

    /** Texts of the capture screen (string resources). */
    public static final class TextSettings implements Serializable {
        public final int loadingMessage = com.dorlemex.priveto.R.string.priveto_loading_message;
        /** The step dialog's button and its subtitle. */
        public final int stepConfirmLabel = com.dorlemex.priveto.R.string.priveto_step_confirm;
        public final int stepSubtitle = com.dorlemex.priveto.R.string.priveto_step_subtitle;
    }
}
