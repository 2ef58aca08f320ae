package exception

/**
 * Failure of an SDK request; errorCode is the HTTP status or an ErrorCode code.
 */
class SdkException(
    message: String?,
    cause: Throwable? = null,
    val errorCode: Int? = null
) : Exception(message, cause)
