/*
 * Picks one size from a list of candidate sizes.
 */
package com.jallelor.sdk.core.camera;

import android.util.Size;

import java.util.List;

public interface SizeSelector {
    Size selectSize(List<Size> list);
}
