/*
 * Wraps one sensor read as a Callable whose settings come from the SensorSettings held in the
 * owner DataStore's second field. Slot 0 checks active and passes minCount, timeoutMillis and
 * maxCount to DataStore.readSamples. Any other slot checks repeating and passes priority,
 * intervalMillis and retries instead. When the checked flag is false, call returns an empty list
 * and the sensor is not read.
 */
package app.analytics;

import android.hardware.Sensor;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.collections.CollectionsKt;

import app.store.DataStore;

public final class SensorCallable implements Callable {
    public final int slot;
    public final DataStore owner;
    public final Sensor sensor;

    public SensorCallable(DataStore owner, Sensor sensor, int slot) {
        this.slot = slot;
        this.owner = owner;
        this.sensor = sensor;
    }

    @Override
    public final Object call() {
        // Any slot other than 0, negatives included, takes the default branch.
        switch (slot) {
            case 0: {
                DataStore owner = this.owner;
                // Settings are read on each call rather than at construction; a value of another
                // type in owner.second throws ClassCastException.
                SensorSettings s = (SensorSettings) owner.second;
                List list;
                if (s.active) {
                    int minCount = s.minCount;
                    long timeoutMillis = s.timeoutMillis;
                    int maxCount = s.maxCount;
                    list = DataStore.readSamples(owner, this.sensor, minCount, timeoutMillis, maxCount);
                } else {
                    list = CollectionsKt.emptyList();
                }
                return list;
            }
            default: {
                DataStore owner = this.owner;
                SensorSettings s = (SensorSettings) owner.second;
                List list;
                if (s.repeating) {
                    int priority = s.priority;
                    long intervalMillis = s.intervalMillis;
                    int retries = s.retries;
                    list = DataStore.readSamples(owner, this.sensor, priority, intervalMillis, retries);
                } else {
                    list = CollectionsKt.emptyList();
                }
                return list;
            }
        }
    }
}
