/*
 * Small helpers for hashing, joining strings and building a map keyed by property names, with
 * Kotlin's null checks run through Intrinsics.
 */
@file:JvmName("CommonUtils")

package app.parcel3

import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.ReflectionFactory
import kotlin.reflect.KProperty

/**
 * hashCode of an Int is the Int itself, so (3, 4, 31) gives (3 + 4) * 31 = 217, and overflow wraps
 * silently.
 */
fun combineHash(hash3: Int, hash2: Int, factor: Int): Int = (hash3.hashCode() + hash2) * factor

fun concat(string: String, string2: String): String = string + string2

fun createMap(kt: String?, stackTrace: String?, id: String?, tag: String?, mutable: String?): HashMap<String?, Any?> {
    Intrinsics.checkNotNullParameter(kt, stackTrace)
    Intrinsics.checkNotNullParameter(id, tag)
    val map = hashMapOf<String?, Any?>()
    Intrinsics.checkNotNullParameter(map, mutable)
    return map
}

fun mutableProperty(localNullableReceiverType: ReflectionFactory, clazz: Class<*>, javaClass: String, name2: String): MutablePropertyReference1Impl = MutablePropertyReference1Impl(clazz, javaClass, name2, 0)

/**
 * The map is written before force is checked, so a null force throws after the entry is already
 * stored.
 */
fun putProperty(name: KProperty<*>, map: HashMap<String?, Any?>, value: String?, force: String?, kProperty: String?) {
    map[name.name] = value
    Intrinsics.checkNotNullParameter(force, kProperty)
}
