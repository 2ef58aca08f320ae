/*
 * Declares the view side of a capture session: it takes raw camera frames with sensor samples and
 * boxes, shows dialogs, notices, progress, messages and overlays, and reports state through the
 * nested Callback. The nested Timer sends each call to one of three static helpers, chosen only by
 * selector plus mask. The helpers share two static step counters. Each helper rewrites the
 * counters before and after its single call on the view and may throw depending on their parity.
 */
package com.jallelor.sdk.core.report;

import config.Config;

import android.annotation.SuppressLint;
import android.graphics.RectF;
import android.support.v4.media.session.SharedOutlines;

import com.jallelor.sdk.api.exception.JalleLorException;
import com.jallelor.sdk.core.cache.AssuranceSource;
import com.jallelor.sdk.core.cache.CaptureSource;
import com.jallelor.sdk.core.cache.FrameType;
import com.jallelor.sdk.core.camera.LensFacing;
import com.jallelor.sdk.core.capture2.FrameInfo;
import com.jallelor.sdk.core.codec3.Capabilities;
import com.jallelor.sdk.core.events2.Content;
import com.jallelor.sdk.core.events2.Drawable2;
import com.jallelor.sdk.core.flow.Feedback;
import com.jallelor.sdk.core.flow3.SensorSample;
import com.jallelor.sdk.core.logging.SessionStatus;
import com.jallelor.sdk.core.session2.SessionParams;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public interface SessionView {

    /**
     * Takes one frame's bytes with an optional timestamp, sensor samples, target and assurance
     * boxes and token; only image, caps and frameType are marked non-null.
     */
    @SuppressLint({"DefaultLocale"})
    void processFrame(
            @NotNull final byte[] image,
            Long timestamp,
            List<SensorSample> sensorSamples,
            RectF targetBox,
            RectF assuranceBox,
            String token,
            @NotNull final Capabilities caps,
            @NotNull final FrameType frameType,
            boolean emulatorCamera);

    void showDialog(@NotNull final Config dialog);

    void showNotice(final String notice);

    void setProgress(final int progress);

    void showMessage(String message);

    void onFinished(@NotNull SessionStatus status);

    void clearView();

    /**
     * The listener may be null, since Timer's captureHelper passes null here.
     */
    void startCapture(@NotNull Drawable2 asset,
            Function1<? super Content.Binding, Unit> listener);

    void updateOverlay(LensFacing lensFacing, int bigFaceRoi2D);

    void hideOverlay();

    void showState(@NotNull FrameInfo currentState);

    void setCameraResult(@NotNull AssuranceSource cameraResult);

    void applyConfig(@NotNull Feedback.Listener sessionConfig);

    /** What the socket session reports to its streamer (flow3's StateCallback). */
    interface Callback {
        void onIdle();

        void onReady();

        void onStopped();

        void onPaused();

        void onSessionParams(@NotNull SessionParams params);

        void onProgress(double progress);

        void onCancelled();

        void onError(@NotNull JalleLorException error);

        void onCaptureSource(@NotNull CaptureSource cameraSource);
    }

    // Runs the helpers through an opaque selector and updates the step counters around each call.
    final class Timer {
        /**
         * Both counters are static, so every SessionView and every helper share them; stepIndex
         * starts at 1 and stepResult at 0.
         */
        private static int stepIndex = 1;
        private static int stepResult = 0x0;

        /**
         * Sum 1 goes to noticeHelper, sum 2 to clearHelper, and every other value to
         * captureHelper. Because the seed cancels out, the clock time passed by the callers does
         * not affect the choice. The args array goes through unchanged, and the helper's result,
         * always null here, is returned.
         */
        public static Object dispatch(Object[] args, int selector, int mask, int seed) {
            int notMask = ~mask, notSel = ~selector, notSeed = ~seed;
            // Evaluates to selector + mask for any seed.
            int hash = (~(notSel | mask) | ~(notSeed | notSel)) * 983
                    + ((~(notMask | notSeed) | notSel) * -983
                    + ((selector | notMask) * 983 + (mask * 984 + selector * -1965)));
            // For startCapture's pair, 1857947518 plus -1857947518 is 0, so it lands in default.
            switch (hash) {
                case 1:
                    return noticeHelper(args);
                case 2:
                    return clearHelper(args);
                default:
                    return captureHelper(args);
            }
        }

        /**
         * The sum is 0, so this reaches captureHelper, which calls startCapture(asset, null) on
         * the view.
         */
        public static void startCapture(SessionView self, Drawable2 asset) {
            dispatch(new Object[]{self, asset},
                    1857947518,
                    -1857947518,
                    (int) System.currentTimeMillis());
        }

        /**
         * Reached for sum 1 (showStateStep); calls showNotice(null) on the view between counter
         * updates.
         */
        private static Object noticeHelper(Object[] args) {
            SessionView self = (SessionView) args[0];
            stepIndex = (stepResult + 77) % 128;
            self.showNotice(null);
            int index = stepIndex;
            int shared = index & 0x53;
            int combined = index ^ 0x53 | shared;
            // The and/xor/or combination adds 0x53, so next is stepIndex + 83. From the start
            // state, stepIndex becomes 77, next 160 and stepResult 32, and the even 160 does not
            // throw.
            int next = ((shared | combined) << 1) - (combined ^ shared);
            stepResult = next % 128;
            // Throws on an unexpected counter state.
            if (next % 2 != 0) {
                throw null;
            }
            return null;
        }

        /**
         * Reached for sum 2 (noticeStep and start); calls clearView on the view between counter
         * updates.
         */
        private static Object clearHelper(Object[] args) {
            SessionView self = (SessionView) args[0];
            int index = stepIndex;
            int shared = index & 0x27;
            stepResult = SharedOutlines.differenceModulo(shared, ~-(-(index ^ 0x27 | shared)), 1, 128);
            self.clearView();
            int result = stepResult;
            // The and plus the or with 0x45 equals result + 69, so the throw below fires exactly
            // when stepResult is odd.
            int next = (result & 0x45) + (result | 0x45);
            stepIndex = next % 128;
            // Throws on an unexpected counter state.
            if (next % 2 == 0) {
                throw null;
            }
            return null;
        }

        /**
         * Default branch, reached with startCapture's sum 0; it needs args[1] to be the Drawable2.
         */
        private static Object captureHelper(Object[] args) {
            SessionView self = (SessionView) args[0];
            Drawable2 asset = (Drawable2) args[1];
            int index = stepIndex;
            // Reduces to (stepIndex + 27) % 128, because xor plus twice the and adds 0x1c and -2 -
            // ~x equals x - 1; from stepIndex 1 this gives 28.
            stepResult = (-2 - ~((index ^ 0x1c) + ((index & 0x1c) << 1))) % 128;
            self.startCapture(asset, null);
            int result = stepResult;
            // Likewise next is stepResult + 15: 28 gives 43, so stepIndex becomes 43, and the odd
            // 43 throws nothing.
            int next = (result ^ 0xf) + ((result & 0xf) << 1);
            stepIndex = next % 128;
            // Throws on an unexpected counter state.
            if (next % 2 == 0) {
                throw null;
            }
            return null;
        }

        /** Starts the view's watchdog (clearView). */
        public static void start(SessionView self) {
            // Goes through noticeStep, which dispatches on sum 2 and so ends in clearView.
            noticeStep(self);
        }

        /**
         * Selector plus mask is 2, so this runs clearHelper and calls clearView, not showNotice.
         */
        public static void noticeStep(SessionView self) {
            dispatch(new Object[]{self}, 1949919961, -1949919959,
                    (int) System.currentTimeMillis());
        }

        /**
         * Selector plus mask is 1, so this runs noticeHelper and calls showNotice(null); showState
         * is not called from here.
         */
        public static void showStateStep(SessionView self) {
            dispatch(new Object[]{self}, -1555168667, 1555168668,
                    (int) System.currentTimeMillis());
        }
    }
}
