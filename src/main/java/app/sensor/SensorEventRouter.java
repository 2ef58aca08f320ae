/*
 * Receives sensor readings for a SensorMonitor while holding the monitor's lock. Each reading goes
 * to the first SensorGroup whose sensor type matches. The router then recomputes the monitor's
 * passed, message and failure from the satisfied flags of every rule in every group. Accuracy
 * changes are ignored.
 */
package app.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import java.util.ArrayList;

public final class SensorEventRouter implements SensorEventListener {

    public final SensorMonitor owner;

    public SensorEventRouter(SensorMonitor owner) {
        this.owner = owner;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {

        synchronized (this.owner.lock) {
            SensorMonitor monitor = this.owner;
            Sensor sensor = event.sensor;
            int type = sensor.getType();

            ArrayList<SensorGroup> list = monitor.checks;
            SensorGroup group = null;

            for (SensorGroup item : list) {
                int subType = item.sensor.getType();
                int type2 = type;

                if (subType == type2) {
                    group = item;
                    break;
                }

            }

            // Readings from a sensor type with no group are dropped without touching the result.
            if (group == null) {
                return;
            }

            Sensor sensor2 = event.sensor;
            group.evaluate(sensor2, event.values);
            ArrayList<SensorGroup> checks = this.owner.checks;

            // The first unsatisfied rule decides the reported failure
            for (SensorGroup group2 : checks) {
                for (SensorRule rule : group2.rules) {
                    if (!rule.satisfied) {
                        this.owner.message = rule.label;
                        this.owner.failure = rule.failure;
                        this.owner.passed = false;
                        return;
                    }
                }
            }

            // This is reached only when every rule is satisfied. Rules start unsatisfied, so
            // passing needs each group to have been evaluated at least once.
            this.owner.passed = true;
        }
    }
}
