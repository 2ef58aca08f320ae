package com.jallelor.sdk.core.state

/**
 * Sealed, so a when over AnimationBase, CropRect or Variant can be exhaustive without an else
 * branch.
 */
sealed class AnimationBase {

    sealed class CropRect : AnimationBase() {

        object ByteKeyword : CropRect()

        object TryKeyword : CropRect()

        object ForKeyword : CropRect()

        object IntKeyword : CropRect()

        object ElseKeyword : CropRect()

        object CaseKeyword : CropRect()

        class NewKeyword : CropRect() {

            /**
             * Always 4, so every NewKeyword equals every other and all share one hash code, even
             * though each construction makes a new instance.
             */
            val visibility: Int = 4

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is NewKeyword) return false

                if (visibility != other.visibility) return false

                return true
            }

            override fun hashCode(): Int {
                return visibility.hashCode()
            }

            override fun toString(): String {
                return "GpaHeaderVisible(visibility=$visibility)"
            }
        }
    }

    sealed class Variant : AnimationBase() {
        class IntClause(
            @get:JvmName("enabled")
            val enabled: Boolean?,

            @get:JvmName("byteValue")
            val byteValue: Int?,

            @get:JvmName("forValue")
            val forValue: Transition?,

            @get:JvmName("offset")
            val offset: Int?,

            @get:JvmName("elseValue")
            val elseValue: Int?,

            @get:JvmName("newValue")
            val newValue: Int?,

            @get:JvmName("intValue")
            val intValue: Long?
        ) : Variant() {

            /**
             * Equal only when all seven fields match under ==, where null matches only null.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is IntClause) return false

                if (enabled != other.enabled) return false
                if (byteValue != other.byteValue) return false
                if (forValue != other.forValue) return false
                if (offset != other.offset) return false
                if (elseValue != other.elseValue) return false
                if (newValue != other.newValue) return false
                if (intValue != other.intValue) return false

                return true
            }

            /**
             * A null field adds 0, so null and 0 hash alike while equals still tells them apart.
             * An Int adds its own value: with only byteValue = 5 set, the hash is 5 * 31^5.
             */
            override fun hashCode(): Int {
                var result = enabled?.hashCode() ?: 0
                result = 31 * result + (byteValue ?: 0)
                result = 31 * result + (forValue?.hashCode() ?: 0)
                result = 31 * result + (offset ?: 0)
                result = 31 * result + (elseValue ?: 0)
                result = 31 * result + (newValue ?: 0)
                result = 31 * result + (intValue?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                return "int(do=$enabled, byte=$byteValue, for=$forValue, if=$offset, else=$elseValue, new=$newValue, int=$intValue)"
            }
        }
    }
}
