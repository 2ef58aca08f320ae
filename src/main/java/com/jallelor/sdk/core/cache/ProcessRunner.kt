/*
 * Exposes file checks and command execution through public wrappers. Each wrapper packs its
 * arguments into an array and calls dispatch with a constant pair, and that pair picks the private
 * implementation. The wrappers cast the untyped result back, so each pair must keep matching an
 * implementation whose result fits that cast.
 */
package com.jallelor.sdk.core.cache

import java.io.File
import java.io.IOException
import java.util.Scanner

object ProcessRunner {

    @JvmStatic
    fun fileExists(dir: String, path: String): Boolean {
        return dispatch(arrayOf(dir, path), -1475806792, 1475806792, System.currentTimeMillis().toInt()) as Boolean
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun execute(command: String, env: Array<String>?): Array<String>? {
        return dispatch(arrayOf(command, env), 1612732424, -1612732423, System.currentTimeMillis().toInt()) as Array<String>?
    }

    @JvmStatic
    fun anyTrue(`in`: List<Boolean>): Boolean {
        return dispatch(arrayOf(`in`), 242043916, -242043914, System.currentTimeMillis().toInt()) as Boolean
    }

    /** Routes a call to one of the implementations below, selected by [a] and [b]. */
    @JvmStatic
    fun dispatch(args: Array<Any?>, a: Int, b: Int, seed: Int): Any? {
        val notB = b.inv()
        val masked = (notB or seed).inv()
        // The seed cancels out bit by bit, so selector always equals a + b; fileExists passes
        // -1475806792 and 1475806792, summing to 0, which falls to checkFileExists, while execute
        // sums to 1.
        val selector = (a or masked) * 245 + (masked * -245 +
                (((seed.inv() or notB).inv() or (notB or a).inv()) * -245 + (b * 246 + a * -244)))
        return when (selector) {
            1 -> runProcess(args)
            2 -> containsTrue(args)
            3 -> executeSimple(args)
            else -> checkFileExists(args)
        }
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun executeCommand(command: String): Array<String>? {
        return dispatch(arrayOf(command), -1301049668, 1301049671, System.currentTimeMillis().toInt()) as Array<String>?
    }

    /** Runs the command and returns its whole output split into lines, or null on failure or no lines. */
    @Suppress("UNCHECKED_CAST")
    private fun runProcess(args: Array<Any?>): Any? {
        val osCommand: String = args[0] as String
        val env: Array<String>? = args[1] as Array<String>?
        return try {
            val process = Runtime.getRuntime().exec(osCommand, env)
            try {
                // The \A delimiter makes next() return the entire stream as one token; it throws
                // NoSuchElementException when the process prints nothing, which the outer catch
                // turns into null.
                val ret: Array<String> = Scanner(process.inputStream).use { scanner ->
                    scanner.useDelimiter("\\A").next().split("\n").toTypedArray()
                }
                if (ret.isEmpty()) null else ret
            } finally {
                // Runs after reading, so the process is released whether or not reading succeeded.
                process.destroy()
            }
        } catch (e: IOException) {
            null
        } catch (e: NoSuchElementException) {
            null
        }
    }

    private fun checkFileExists(args: Array<Any?>): Any? {
        val dir: String = args[0] as String
        val path: String = args[1] as String
        return File(dir, path).exists()
    }

    @Suppress("UNCHECKED_CAST")
    private fun containsTrue(args: Array<Any?>): Any? {
        val x: List<Boolean> = args[0] as List<Boolean>
        // firstOrNull yields true or null, so the elvis turns an empty or all-false list into
        // false.
        return x.firstOrNull { it } ?: false
    }

    private fun executeSimple(args: Array<Any?>): Any? {
        val command: String = args[0] as String
        // Reuses the runProcess path with a null environment, since 1612732424 + -1612732423 is 1.
        return dispatch(arrayOf(command, null), 1612732424, -1612732423, System.currentTimeMillis().toInt()) as Array<*>?
    }
}
