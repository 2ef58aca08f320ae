/*
 * Single-method sink that receives a failure as hold-checkpoint data.
 */
package com.jallelor.sdk.core.callbacks;

import com.jallelor.sdk.core.checkpoint.HoldCheckpointData;

import org.jetbrains.annotations.NotNull;

public interface ErrorListener {

    void onError(@NotNull HoldCheckpointData failure);
}
