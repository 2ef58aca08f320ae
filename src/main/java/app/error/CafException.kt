/*
 * An exception that carries a message, an optional cause and an optional error code.
 */
package app.error

data class CafException(override val message: String?, override val cause: Throwable? = null, val errorCode: Int? = null) :
    Exception()
