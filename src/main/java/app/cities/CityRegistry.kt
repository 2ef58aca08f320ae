/*
 * Maps flavor names to list providers or to plain values. Kind 1 starts with an empty map that is
 * filled through putAll. Any other kind preloads provider entries, one for each flavor name.
 * getFlavorItems reads a provider back as a typed list. putAll stores primitive wrappers, strings
 * and their arrays, and boxes primitive arrays first.
 */
package app.cities

class CityRegistry(kind: Int) {

    /**
     * getFlavorItems expects a ListProvider under a key, but putAll can also store other value
     * types or null here.
     */
    val cityMap = HashMap<String, Any?>()

    init {
        // Any kind other than 1, including 0 or a negative number, gets the full preset.
        when (kind) {
            // Empty map, filled through putAll
            1 -> Unit
            else -> cityMap.apply {
                put("driver", CodeListProvider(15))
                put("sjcWalletMob", CodeListProvider(28))
                put("marica", CodeListProvider(19))
                put("recife", CodeListProvider(25))
                put("riobranco", CodeListProvider(26))
                put("saojosedoscampos", CodeListProvider(27))
                put("santos", CodeListProvider(29))
                put("pelotas", CodeListProvider(5))
                put("mobfacil", CodeListProvider(20))
                put("bicicletar", CodeListProvider(2))
                put("pesqueira", CodeListProvider(22))
                // Five entries use IdListProvider, numbered 0 to 4, and the rest use
                // CodeListProvider, so the same number can appear under both types.
                put("saopaulo", IdListProvider(0))
                put("fortaleza", CodeListProvider(17))
                put("curitiba", CodeListProvider(14))
                put("braganca", CodeListProvider(11))
                put("bikesanja", CodeListProvider(7))
                put("zaepelotas", IdListProvider(3))
                put("crato", CodeListProvider(13))
                put("caruaru", CodeListProvider(12))
                put("petrolina", CodeListProvider(23))
                put("bikevitoria", CodeListProvider(9))
                put("zaeserra", IdListProvider(4))
                put("zaearacaju", IdListProvider(1))
                put("zaefozdoiguacu", IdListProvider(2))
                put("bikebh", CodeListProvider(3))
                put("integraufrj", CodeListProvider(18))
                put("bikesjc", CodeListProvider(6))
                put("bikes", CodeListProvider(10))
                put("bikesantos", CodeListProvider(8))
                put("ufjf", CodeListProvider(16))
                put("zaepiracicaba", CodeListProvider(24))
                put("zaebarueri", CodeListProvider(1))
                put("zaepalmares", CodeListProvider(21))
                put("zaebarretos", CodeListProvider(0))
                put("bikeniteroi", CodeListProvider(4))
            }
        }
    }

    fun <T> getFlavorItems(flavor: String): List<T> {
        // An unknown flavor or a null entry yields a new empty list, but a value that is not a
        // ListProvider, such as a String stored by putAll, throws ClassCastException.
        val cityItems = cityMap[flavor] as ListProvider<*>? ?: return ArrayList()
        // If list<T>() returns null, the caller still gets an empty list.
        return cityItems.list<T>() ?: ArrayList()
    }

    // Stores supported values as they are and boxes primitive arrays
    fun putAll(values: Map<String, Any?>) {
        for ((key, value) in values) {
            // Null is stored as an explicit entry, so containsKey reports true, unlike for a key
            // that was never put.
            if (value == null) {
                cityMap[key] = null
                continue
            }
            val type = value.javaClass
            // Matching is on the exact runtime class, so a Short, a Char or a List falls to the
            // else branch and throws; entries stored before the failing key remain in the map.
            when (type) {
                Boolean::class.javaObjectType, Byte::class.javaObjectType, Int::class.javaObjectType,
                Long::class.javaObjectType, Float::class.javaObjectType, Double::class.javaObjectType,
                String::class.java, Array<Boolean>::class.java, Array<Byte>::class.java,
                Array<Int>::class.java, Array<Long>::class.java, Array<Float>::class.java,
                Array<Double>::class.java, Array<String>::class.java -> cityMap[key] = value
                BooleanArray::class.java -> cityMap[key] = (value as BooleanArray).toTypedArray()
                ByteArray::class.java -> cityMap[key] = (value as ByteArray).toTypedArray()
                // For example, intArrayOf(1, 2) is stored as an Array<Int> holding boxed 1 and 2.
                IntArray::class.java -> cityMap[key] = (value as IntArray).toTypedArray()
                LongArray::class.java -> cityMap[key] = (value as LongArray).toTypedArray()
                FloatArray::class.java -> cityMap[key] = (value as FloatArray).toTypedArray()
                DoubleArray::class.java -> cityMap[key] = (value as DoubleArray).toTypedArray()
                else -> throw IllegalArgumentException("Key $key has invalid type $type")
            }
        }
    }
}
