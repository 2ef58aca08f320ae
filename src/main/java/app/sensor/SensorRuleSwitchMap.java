package app.sensor;

/**
 * Maps a rule kind's index (kind 1 = every axis within its range, kind 2 = change between
 * readings within range for the required time) to its case in SensorGroup.evaluate.
 */
final class SensorRuleSwitchMap {
    static final int[] ordinals = {1, 2};

    private SensorRuleSwitchMap() {
    }
}
