package app.resultvalue

/** The value of a successful result, or null for a failed one. */
fun <T> Result<T>.valueOrNull(): T? = getOrNull()
