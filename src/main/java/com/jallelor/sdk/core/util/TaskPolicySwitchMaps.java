/*
 * Builds a table from ThreadPoolConfig.TaskQueuePolicy ordinals to case numbers when the class
 * initializes: RUN_TASK_ONLY_IF_IDLE gives 1, QUEUE_MAX_ONE_TASK_REPLACING_IF_BUSY 2,
 * QUEUE_TASKS_FIFO 3, and any other constant keeps 0. Each assignment has its own try block, so a
 * constant missing at run time leaves only that slot at 0.
 */
package com.jallelor.sdk.core.util;

final class TaskPolicySwitchMaps {
    static final int[] taskQueuePolicyMap;
    // Scratch counters, updated as the map is filled; they do not affect the map.
    private static int stateThrows;
    private static int stateFinally;

    static {
        stateFinally = 1;
        // Sized from values(), so every ordinal present at run time is a valid index.
        taskQueuePolicyMap = new int[ThreadPoolConfig.TaskQueuePolicy.values().length];
        try {
            taskQueuePolicyMap[ThreadPoolConfig.TaskQueuePolicy.RUN_TASK_ONLY_IF_IDLE.ordinal()] = 1;
            int state = stateFinally;
            int low = state & 0x1b;
            int mixed = state ^ 0x1b | low;
            // With stateFinally at its seeded 1, low is 1 and mixed is 27, giving 26 + 2 = 28.
            stateThrows = ((low ^ mixed) + ((mixed & low) << 1)) % 128;
        } catch (NoSuchFieldError unused) {
            // Constant missing at run time: leave the slot unset.
        }
        try {
            taskQueuePolicyMap[ThreadPoolConfig.TaskQueuePolicy.QUEUE_MAX_ONE_TASK_REPLACING_IF_BUSY.ordinal()] = 2;
            int state = stateThrows;
            stateFinally = android.support.v4.media.session.SharedOutlines.differenceModulo((state | 0x19) << 1,
                    ~-(~state & 0x19 | state & ~0x19), 1, 128);
        } catch (NoSuchFieldError unused) {
        }
        try {
            taskQueuePolicyMap[ThreadPoolConfig.TaskQueuePolicy.QUEUE_TASKS_FIFO.ordinal()] = 3;
            int state = stateThrows;
            int low = state & 0x57;
            int mixed = state ^ 0x57 | low;
            stateFinally = (((low | mixed) << 1) - (mixed ^ low)) % 128;
        } catch (NoSuchFieldError unused) {
        }
    }
}
