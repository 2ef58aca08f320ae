package app.json.types

import com.google.gson.reflect.TypeToken as a_2

/**
 * Type token for `HashMap<String, String>`; unlike StringMapToken, values are non-null.
 */
@Suppress("unused")
class StringMapTokenB : a_2<HashMap<String, String>>()
