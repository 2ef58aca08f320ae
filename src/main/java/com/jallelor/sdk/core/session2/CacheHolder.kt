package com.jallelor.sdk.core.session2

import android.graphics.Color

/**
 * The screen colour of a flash step's colour character (FlashColour asks
 * it): '0' black, '1' white, 'b' blue, 'c' cyan, 'g' green, 'm' magenta, 'r' red, 'y' yellow;
 * any other character gives black.
 */
object CacheHolder {

    @JvmStatic
    fun colourOf(colour: Char): Int = when (colour) {
        '1' -> Color.WHITE
        'b' -> Color.BLUE
        'c' -> Color.CYAN
        'g' -> Color.GREEN
        'm' -> Color.MAGENTA
        'r' -> Color.RED
        'y' -> Color.YELLOW
        else -> Color.BLACK
    }

    /** Every selector gives the colour of the character in args[0]. */
    @JvmStatic
    fun dispatch(args: Array<Any?>, key: Int, offset: Int, seed: Int): Any? = colourOf(args[0] as Char)
}
