package errors

/** A failure the backend reports for a service call: its answer carries an error instead of a result. */
class ServiceException(message: String? = null) : RuntimeException(message)
