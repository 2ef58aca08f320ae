package app.connection

/** A connection to the server that could not be made. */
typealias ConnectionException = java.net.ConnectException
