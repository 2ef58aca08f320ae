/*
 * Reads the whole file named by ConfigFilePath as UTF-8, trimming surrounding whitespace.
 */
package app.analytics

import java.io.File

object ReadConfigFile : Function0<String> {
    override fun invoke(): String {
        return String(File(ConfigFilePath.instance.value()).readBytes(), Charsets.UTF_8).trim()
    }
}
