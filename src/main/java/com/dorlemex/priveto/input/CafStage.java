/*
 * Lists the three stages BETA, PROD and DEV, with ordinals 0, 1 and 2.
 */
package com.dorlemex.priveto.input;

import androidx.annotation.Keep;

@Deprecated
@Keep
public enum CafStage {
    BETA,
    PROD,
    DEV
}
