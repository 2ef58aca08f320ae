/*
 * Pairs a Size with an Orientation, size first, doing nothing else.
 */
package com.jallelor.sdk.core.flow3

import android.util.Size
import app.error2.Orientation

private class SizePairLambda {
    suspend fun combine(size: Size, data: Orientation): Pair<Size, Orientation> = size to data
}
