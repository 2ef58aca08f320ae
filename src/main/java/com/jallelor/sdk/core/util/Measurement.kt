/*
 * Holds three doubles and an int as an immutable value, whose equality, hash and text form all
 * cover every field.
 */
package com.jallelor.sdk.core.util

class Measurement(
  val firstValue: Double,
  val secondValue: Double,
  val thirdValue: Double,
  val intValue: Int
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    return other is Measurement &&
      firstValue == other.firstValue &&
      secondValue == other.secondValue &&
      thirdValue == other.thirdValue &&
      intValue == other.intValue
  }

  override fun hashCode(): Int {
    // Folds each field into the hash with a multiply-by-31 step, in the same order that equals
    // compares them.
    var result = firstValue.hashCode()
    result = 31 * result + secondValue.hashCode()
    result = 31 * result + thirdValue.hashCode()
    result = 31 * result + intValue
    return result
  }

  override fun toString(): String {
    return "goto(for=$firstValue, do=$secondValue, if=$thirdValue, int=$intValue)"
  }

  companion object {
    fun createDefault() = Measurement(20.0, 20.0, 20.0, 0)
  }
}
