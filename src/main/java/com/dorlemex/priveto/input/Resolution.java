/*
 * Lists three resolution levels, with ordinals 0, 1 and 2.
 */
package com.dorlemex.priveto.input;

public enum Resolution {
    FULL_HD,
    QUAD_HD,
    ULTRA_HD
}
