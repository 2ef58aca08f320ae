/*
 * Declares one operation that maps non-null capture settings to a non-null Feedback result.
 */
package com.jallelor.sdk.core.transform;

import com.jallelor.sdk.core.flow.CaptureSettings;
import com.jallelor.sdk.core.flow.Feedback;

import org.jetbrains.annotations.NotNull;

public interface Transformer {
   @NotNull
   Feedback transform(@NotNull CaptureSettings settings);
}
