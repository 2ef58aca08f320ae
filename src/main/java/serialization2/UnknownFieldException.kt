package serialization2

import kotlinx.serialization.SerializationException

/**
 * Thrown during deserialization when an unknown field is encountered.
 */
public open class UnknownFieldException(message: String) : SerializationException(message) {
    /**
     * Builds the message from the element index alone; index 3 gives "An unknown field for index
     * 3".
     */
    internal constructor(index: Int) : this("An unknown field for index $index")
}
