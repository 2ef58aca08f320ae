/*
 * Builds sensor checks from optional luminosity, orientation and stability settings and starts
 * listening for them. Each present setting becomes a SensorRule, and rules are grouped by sensor
 * type into SensorSpecs. For each spec whose default sensor exists, a SensorGroup is added to
 * checks and the shared SensorEventRouter is registered for it. The router then updates passed,
 * message and failure under lock as readings arrive.
 */
package app.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.dorlemex.priveto.PriveToActivity;
import com.dorlemex.priveto.input.PriveTo;
import com.dorlemex.priveto.input.SensorLuminositySettings;
import com.dorlemex.priveto.input.SensorOrientationSettings;
import com.dorlemex.priveto.input.SensorStabilitySettings;

import java.util.ArrayList;

import app.detection.SensorFailureType;

public final class SensorMonitor {

    public final SensorManager sensorManager;
    /**
     * Held by SensorEventRouter while it evaluates rules and writes passed, message and failure.
     */
    public final Object lock = new Object();
    /**
     * Created during field initialization, before the constructor body runs, so it already exists
     * when registration happens below.
     */
    public final SensorEventRouter listener = new SensorEventRouter(this);

    public boolean passed = false;
    public String message;
    public ArrayList<SensorGroup> checks;
    public SensorFailureType failure;

    public SensorMonitor(
            Context context,
            SensorLuminositySettings luminositySettings,
            SensorOrientationSettings orientationSettings,
            SensorStabilitySettings stabilitySettings,
            PriveToActivity activity,
            PriveTo detector) {

        this.message = activity.getString(2131952581);
        ArrayList<SensorSpec> specs = new ArrayList<SensorSpec>();
        ArrayList<SensorGroup> accumulator = new ArrayList<SensorGroup>();
        this.checks = accumulator;

        // Starting failure type. The stability rule below is built from this field's value, so it
        // reports SENSOR_STABILITY_FAILURE.
        this.failure = SensorFailureType.SENSOR_STABILITY_FAILURE;

        if (luminositySettings != null) {
            // Luminosity passes when the reading is at least the threshold, with no upper limit;
            // e.g. threshold 10 rejects 5 and accepts 40. SensorGroup separately accepts readings
            // below 1.0 on type 5.
            SensorRule[] rules = new SensorRule[]{
                    new SensorRule(
                            1,
                            activity.getString(detector.getSensorMessages().luminosityMessage.intValue()),
                            new double[]{luminositySettings.getLuminosityThreshold()},
                            new double[]{Double.MAX_VALUE},
                            1,
                            new boolean[]{false},
                            null,
                            SensorFailureType.SENSOR_LUMINOSITY_FAILURE)
            };

            specs.add(new SensorSpec(5, rules));
        }

        if (orientationSettings != null || stabilitySettings != null) {

            ArrayList<SensorRule> list = new ArrayList<SensorRule>();
            if (orientationSettings != null) {
                // Orientation: x and y magnitudes must lie within the threshold, and z within the
                // threshold of 9.81, standard gravity; e.g. threshold 1.5 gives a z range of
                // [8.31, 11.31].
                list.add(new SensorRule(
                        1,
                        activity.getString(
                                detector
                                        .getSensorMessages()
                                        .orientationMessage
                                        .intValue()),
                        new double[]{
                                -orientationSettings.getOrientationThreshold(),
                                -orientationSettings.getOrientationThreshold(),
                                9.81 - orientationSettings.getOrientationThreshold()
                        },
                        new double[]{
                                orientationSettings.getOrientationThreshold(),
                                orientationSettings.getOrientationThreshold(),
                                9.81 + orientationSettings.getOrientationThreshold()
                        },
                        3,
                        new boolean[]{true, true, true},
                        null,
                        SensorFailureType.SENSOR_ORIENTATION_FAILURE));
            }

            if (stabilitySettings != null) {
                // Stability: the summed absolute axis change between readings must lie in [0,
                // threshold] for the configured number of milliseconds.
                list.add(new SensorRule(
                        2,
                        activity.getString(
                                detector
                                        .getSensorMessages()
                                        .stabilityMessage
                                        .intValue()),
                        new double[]{0.0},
                        new double[]{stabilitySettings.getStabilityThreshold()},
                        3,
                        new boolean[]{true, true, true},
                        stabilitySettings.getStabilityStabledMillis(),
                        failure));
            }

            SensorRule[] rules = list.toArray(new SensorRule[0]);
            // Both rules share sensor type 1, so a single group evaluates them on every reading
            // from that sensor.
            specs.add(new SensorSpec(1, rules));

        }

        accumulator = new ArrayList<SensorGroup>();
        this.checks = accumulator;

        SensorManager manager = (SensorManager) context.getSystemService("sensor");
        this.sensorManager = manager;

        for (SensorSpec spec : specs) {

            int type = spec.sensorType;
            Sensor sensor = manager.getDefaultSensor(type);

            // Settings for a sensor the device lacks are skipped, and their rules are dropped.
            if (sensor == null) {
                continue;
            }

            SensorRule[] rules = spec.rules;
            SensorGroup group = new SensorGroup(sensor, rules);
            accumulator.add(group);
            SensorEventRouter router = this.listener;
            // The group is added before registration, so the router can find it when readings
            // arrive.
            manager.registerListener(router, sensor, 0);
        }

        // With no usable sensor there is nothing to check, so the monitor reports passed at once.
        if (accumulator.size() == 0) {
            this.passed = true;
        }

    }
}
