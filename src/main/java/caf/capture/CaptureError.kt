/*
 * Wraps a capture error message as a capture outcome that compares by that message.
 */
package caf.capture

import caf.errors.CaptureErrorMessage

/**
 * Represents an error that occurs during image capture
 */
class CaptureError(val errorMessage: CaptureErrorMessage) : CaptureOutcome {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CaptureError) return false

    if (errorMessage != other.errorMessage) return false

    return true
  }

  /**
   * Two objects that are equal under equals must have the same errorMessage.value, or hash-based
   * collections will not match them.
   */
  override fun hashCode(): Int = errorMessage.value.hashCode()

  override fun toString(): String = "Error(errorMessage=$errorMessage)"
}
