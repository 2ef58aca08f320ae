package caf.capture

/**
 * @param image the captured image, if any
 */
class CaptureResult(
  val image: String? = null,
  val executeFaceAuth: Boolean? = false,
) {
  /**
   * Builds the result from decoded fields; bits of [seen] tell which fields were present,
   * missing ones take their defaults
   */
  constructor(seen: Int, image: String?, executeFaceAuth: Boolean?) : this(
    if ((seen and 1) == 0) null else image,
    if ((seen and 2) == 0) false else executeFaceAuth,
  )

  /**
   * Equal when image and executeFaceAuth both match, so a decoded result equals one built with the
   * same values.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CaptureResult) return false

    if (image != other.image) return false
    if (executeFaceAuth != other.executeFaceAuth) return false

    return true
  }

  override fun hashCode(): Int {
    var result = image?.hashCode() ?: 0
    result = 31 * result + (executeFaceAuth?.hashCode() ?: 0)
    return result
  }

  /**
   * Prints the name CafCaptureResult rather than the class name.
   */
  override fun toString(): String = "CafCaptureResult(image=$image, executeFaceAuth=$executeFaceAuth)"

  companion object {
    fun serializer(): kotlinx.serialization.KSerializer<CaptureResult> = CaptureResultSerializer
  }
}
