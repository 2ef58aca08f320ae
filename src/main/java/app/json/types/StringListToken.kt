package app.json.types

import com.google.gson.reflect.TypeToken as a_2

/**
 * Type token for `ArrayList<String>`, with non-null list and elements.
 */
@Suppress("unused")
class StringListToken : a_2<ArrayList<String>>()
