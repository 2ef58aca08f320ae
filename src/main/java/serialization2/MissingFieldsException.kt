package serialization2

import kotlinx.serialization.SerializationException

/**
 * Thrown when required fields are missing from the input; [missingFields] holds their names.
 */
public class MissingFieldsException(
    public val missingFields: List<String>,
    message: String?,
    cause: MissingFieldsException?
) : SerializationException(message, cause)
