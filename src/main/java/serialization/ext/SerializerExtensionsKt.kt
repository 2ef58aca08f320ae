/*
 * Extension helpers over kotlinx.serialization that reach its internal serializers, which the
 * file-level suppression permits.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package serialization.ext

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.NullableSerializer
import kotlinx.serialization.internal.StringSerializer
import kotlin.jvm.internal.StringCompanionObject

/**
 * Wraps only non-nullable serializers, so an already nullable one is returned as is rather than
 * wrapped twice.
 */
public fun <T : Any> KSerializer<T>.makeNullable(): KSerializer<T?> =
    if (descriptor.isNullable) this as KSerializer<T?> else NullableSerializer(this)

internal fun StringCompanionObject.initStringCompanion() {
    // Only touches the built-in String serializer; nothing is returned
    StringSerializer
}
