package com.jallelor.sdk.core.implements_

import android.content.Context
import android.content.SharedPreferences

/**
 * The SDK's developer settings, kept in the app's private preferences: a master switch for the
 * debug features (beeps, region overlays, restart after a natural stop) and, while it is on,
 * overrides of the capture and flash timing values. Everything is off by default.
 */
class ConfigFlag(context: Context) {

    private val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /** True while the debug features are switched on. */
    fun isEnabled(): Boolean = preferences.getBoolean(KEY_ENABLED, false)

    fun resolveWidth(value: Int): Int = preferences.getInt("width", value)

    fun resolveHeight(value: Int): Int = preferences.getInt("height", value)

    fun resolveQuality(value: Int): Int = preferences.getInt("quality", value)

    fun resolveEnabled(value: Boolean): Boolean = preferences.getBoolean("enabled", value)

    fun resolveTimeout(value: Int): Int = preferences.getInt("timeout", value)

    fun resolveVerbose(value: Boolean): Boolean = preferences.getBoolean("verbose", value)

    /** False once StrongBox keys were turned off for this device. */
    private fun isStrongBoxAllowed(): Boolean = preferences.getBoolean(KEY_STRONGBOX, true)

    /** Notes that the key pair lives in StrongBox. */
    private fun markStrongBoxUsed() {
        preferences.edit().putBoolean(KEY_STRONGBOX_USED, true).apply()
    }

    /** The stored override of [key], or [value] while the debug features are off. */
    private fun resolveInt(key: String, value: Int): Int =
        if (isEnabled()) preferences.getInt(key, value) else value

    companion object {
        private const val PREFERENCES = "jallelor_config_flag"
        private const val KEY_ENABLED = "debug"
        private const val KEY_STRONGBOX = "strongbox"
        private const val KEY_STRONGBOX_USED = "strongbox_used"

        /** True where a flag is given and switched on. */
        @JvmStatic
        fun check(flag: ConfigFlag?): Boolean = flag?.isEnabled() ?: false

        @JvmStatic
        fun isEnabled(flag: ConfigFlag?): Boolean = check(flag)

        /**
         * Runs the operation named by selector + offset; noise takes no part. 6 reads whether
         * StrongBox may be used, 23 and 41 whether the debug features are on, 37 notes that
         * StrongBox holds the keys.
         */
        @JvmStatic
        fun dispatch(args: Array<out Any?>, selector: Int, offset: Int, noise: Int): Any? {
            val flag = args[0] as ConfigFlag?
            return when (selector + offset) {
                6 -> flag!!.isStrongBoxAllowed()
                23, 41 -> check(flag)
                37 -> flag!!.markStrongBoxUsed()
                else -> throw IllegalArgumentException("No operation ${selector + offset}")
            }
        }

        /**
         * The value in args[1] through the flag in args[0]: 13 resolves the mid flash delay, 38
         * the max flash delay.
         */
        @JvmStatic
        fun resolveValue(args: Array<out Any?>, selector: Int, offset: Int, noise: Int): Any {
            val flag = args[0] as ConfigFlag?
            val value = args[1] as Int
            return when (selector + offset) {
                13 -> flag?.resolveInt("mid_delay", value) ?: value
                38 -> flag?.resolveInt("max_delay", value) ?: value
                else -> throw IllegalArgumentException("No operation ${selector + offset}")
            }
        }
    }
}
