package app.analytics

object SharedInstanceProvider : () -> Any {

    /**
     * SharedValue is read on every call, so nothing is captured when the object is created.
     */
    override fun invoke(): Any = SharedValue.INSTANCE.value()
}
