package caf.capture

/**
 * Represents a successful capture with the [filePath] of its result
 */
class CaptureSuccess(val filePath: String) : CaptureOutcome {
  /**
   * Two successes are equal when their filePath strings match by value.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CaptureSuccess) return false

    if (filePath != other.filePath) return false

    return true
  }

  override fun hashCode(): Int = filePath.hashCode()

  override fun toString(): String = "Success(filePath=$filePath)"
}
