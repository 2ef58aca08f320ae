/*
 * Returns whatever ConfigValue.instance.value() yields, on each call, unchanged.
 */
package app.analytics

object ConfigProvider : Function0<Any?> {
    override fun invoke(): Any? {
        return ConfigValue.instance.value()
    }
}
